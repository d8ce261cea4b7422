/*
 * Stand-in for the IM SDK's text message item (not served): the text in a bubble, grey for
 * received and green for sent.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // Builds a plain TextView in code, where the SDK's provider inflates its own message
        // layout with link handling; this stub has no link handling.
        TextView view = new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextSize(16);
        return view;
    }

    @Override
    public void bindView(View view, int position, TextMessage content, UIMessage message) {
        TextView text = (TextView) view;
        text.setText(AndroidEmoji.ensure(new SpannableStringBuilder(content.getContent() == null ? "" : content.getContent())));
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(8 * view.getResources().getDisplayMetrics().density);
        bubble.setColor(message.getMessageDirection() == Message.MessageDirection.RECEIVE ? 0xFFEEEEEE : 0xFFC8E6C9);
        text.setBackground(bubble);
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        return new SpannableString(data.getContent() == null ? "" : data.getContent());
    }

    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
    }
}
