/*
 * Stand-in for the IM SDK's item providers (not served): a MessageProvider makes and fills the
 * view of one content type in the conversation screen, gives its summary for the conversation
 * list, and handles a click on it. Register one with RongIM.registerMessageTemplate.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider<T> {

    View newView(Context context, ViewGroup group);

    abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider<T> {

        public abstract void bindView(View view, int position, T content, UIMessage message);

        public abstract Spannable getContentSummary(T data);

        public Spannable getContentSummary(Context context, T data) {
            return getContentSummary(data);
        }

        public abstract void onItemClick(View view, int position, T content, UIMessage message);
    }
}
