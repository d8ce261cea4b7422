/*
 * Stand-in for the IM SDK's push payload (not served): who the message came from (the
 * conversation target), their name and the text to show.
 */
package io.rong.push.notification;

import android.content.Intent;

public class PushNotificationMessage {

    private final String targetId;
    private final String targetUserName;
    private final String pushContent;

    /**
     * This stub carries only three fields, while the real payload also holds the conversation
     * type, the sender, a push title and extra data.
     */
    public PushNotificationMessage(String targetId, String targetUserName, String pushContent) {
        this.targetId = targetId;
        this.targetUserName = targetUserName;
        this.pushContent = pushContent;
    }

    static PushNotificationMessage from(Intent intent) {
        return new PushNotificationMessage(intent.getStringExtra("targetId"),
                intent.getStringExtra("targetUserName"), intent.getStringExtra("pushContent"));
    }

    void putInto(Intent intent) {
        intent.putExtra("targetId", targetId);
        intent.putExtra("targetUserName", targetUserName);
        intent.putExtra("pushContent", pushContent);
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public String getPushContent() {
        return pushContent;
    }
}
