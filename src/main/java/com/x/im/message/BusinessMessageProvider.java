/*
 * Shows BusinessMessage items in the Rong chat view and gives their conversation-list summary.
 * newView inflates the item layout and stores its child views in a ViewHolder set as the view's
 * tag. bindView reads that holder back to fill the image, title, price and bubble background. Taps
 * go to the BusinessMessageListener given at construction, if it is non-null. The tag hides send
 * progress and shows the read state.
 */
package com.x.im.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.x.im.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 自定义消息
 * 商情消息，类似图片消息界面
 */
@ProviderTag(messageContent = BusinessMessage.class, showProgress = false, showReadState = true)
public class BusinessMessageProvider extends IContainerItemProvider.MessageProvider<BusinessMessage> {

    /**
     * May be null; taps are then ignored.
     */
    private BusinessMessageListener businessListener = null;

    public BusinessMessageProvider(BusinessMessageListener listener) {
        this.businessListener = listener;
    }

    @Override
    public Spannable getContentSummary(BusinessMessage data) {
        return buildSummary(data);
    }

    @Override
    public Spannable getContentSummary(Context context, BusinessMessage data) {
        return buildSummary(data);
    }

    @Override
    public void onItemClick(View view, int position, BusinessMessage content, UIMessage message) {
        handleItemClick(view, position, content, message);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with a null parent, so the root's layout_* attributes are not applied from a
        // parent.
        View view = LayoutInflater.from(context).inflate(R.layout.im_conversion_business_message_layout, null);
        ViewHolder holder = new ViewHolder();
        holder.avatarView = (AsyncImageView) view.findViewById(R.id.im_business_message_img);
        holder.titleView = (TextView) view.findViewById(R.id.im_business_message_title);
        holder.priceView = (TextView) view.findViewById(R.id.im_business_message_price);
        holder.layoutContainer = (LinearLayout) view.findViewById(R.id.im_business_message_layout);
        // bindContent casts getTag() back to ViewHolder, so bound views must come from newView.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, BusinessMessage content, UIMessage message) {
        bindContent(view, position, content, message);
    }

    private Spannable buildSummary(BusinessMessage content) {
        if (content != null) {
            // The int sender id is turned into a string and compared with the current user id.
            // Sender 42 with current user "42" gives the sent text; any other value, including a
            // null current id, gives the received text.
            if (String.valueOf(content.getmSendUserId()).equals(RongIM.getInstance().getCurrentUserId())) {
                return new SpannableString("[你发送了一条商情信息]");
            } else {
                return new SpannableString("[你收到了一条商情信息]");
            }
        }
        // Reached only when the content is null.
        return new SpannableString("[商情信息]");
    }

    private void bindContent(View view, int position, BusinessMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();

        // An empty or null field leaves that child view as it was; nothing is cleared.
        if (!TextUtils.isEmpty(content.getmImageUrl())) {
            holder.avatarView.setAvatar(content.getmImageUrl(), R.drawable.rc_ic_def_msg_portrait);
        }

        if (!TextUtils.isEmpty(content.getmTitle())) {
            SpannableStringBuilder title = new SpannableStringBuilder(content.getmTitle());
            // Emoji in the title and price are handled by AndroidEmoji before the text is set.
            AndroidEmoji.ensure(title);
            holder.titleView.setText(title);
        }

        if (!TextUtils.isEmpty(content.getmPrice())) {
            SpannableStringBuilder price = new SpannableStringBuilder(content.getmPrice());
            AndroidEmoji.ensure(price);
            holder.priceView.setText(price);
        }

        // Received messages get the left bubble; every other direction gets the right one.
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            holder.layoutContainer.setBackgroundResource(R.drawable.rc_ic_bubble_left_file);
        } else {
            holder.layoutContainer.setBackgroundResource(R.drawable.rc_ic_bubble_right_file);
        }
    }

    private void handleItemClick(View view, int position, BusinessMessage content, UIMessage message) {
        // Only the content is passed on; the view, position and UIMessage are not used.
        if (businessListener != null)
            businessListener.onBusinessClick(content);
    }

    /**
     * Holds the views found once in newView, so bindView needs no repeated findViewById.
     */
    private static class ViewHolder {
        AsyncImageView avatarView;
        TextView titleView;
        TextView priceView;
        LinearLayout layoutContainer;
    }
}
