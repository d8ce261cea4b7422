/*
 * Stand-in for the IM SDK's conversation (not served): the other party, its type, the latest
 * message and how many received messages are unread.
 */
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        /**
         * Only PRIVATE exists in this stub, while the real SDK's ConversationType also has other
         * kinds such as GROUP and SYSTEM.
         */
        PRIVATE(1, "private");

        private final int value;
        private final String name;

        ConversationType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final Message latestMessage;
    private final int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId, Message latestMessage, int unreadMessageCount) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.latestMessage = latestMessage;
        this.unreadMessageCount = unreadMessageCount;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public Message getLatestMessage() {
        return latestMessage;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public long getSentTime() {
        return latestMessage == null ? 0 : latestMessage.getSentTime();
    }
}
