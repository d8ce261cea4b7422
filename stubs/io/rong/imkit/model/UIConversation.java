/*
 * Stand-in for the IM SDK's conversation row model (not served): target, title and portrait
 * (from the user info cache, else the target id), summary of the latest message, time, unread.
 */
package io.rong.imkit.model;

import android.net.Uri;

import io.rong.imlib.model.Conversation;

public class UIConversation {

    private final Conversation conversation;
    private final String title;
    private final Uri portrait;
    private final CharSequence content;

    public UIConversation(Conversation conversation, String title, Uri portrait, CharSequence content) {
        this.conversation = conversation;
        this.title = title;
        this.portrait = portrait;
        this.content = content;
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getUIConversationTitle() {
        return title;
    }

    public Uri getIconUrl() {
        return portrait;
    }

    public CharSequence getConversationContent() {
        return content;
    }

    public long getUIConversationTime() {
        return conversation.getSentTime();
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }
}
