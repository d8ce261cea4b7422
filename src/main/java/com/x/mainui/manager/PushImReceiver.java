package com.x.mainui.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.x.util.ApkUtil;

import io.rong.imlib.model.Conversation;
import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.util.Locale;

/**
 * 融云消息推送点击外部广播
 */
public class PushImReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        // Returning false leaves an arrived notification to the push library's own handling.
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        // The package name is hard-coded, and the launch intent in the not-running branch uses the
        // same one.
        int appState = ApkUtil.getAppRunState(context, "com.x.xproject");
        if (appState != 0) { //app正在运行，进入IM聊天界面
            String id = pushNotificationMessage.getTargetId();
            String title = pushNotificationMessage.getTargetUserName();

            Bundle bundle = new Bundle();
            bundle.putString("im_userId", id); //用户id区分聊天对象
            bundle.putString("im_title", title); //聊天对象昵称
            // Chats opened from a push always carry business id 0.
            bundle.putInt("im_business_id", 0);

            if (context == null || TextUtils.isEmpty(id)) {
                return true; //没有聊天对象，不打开会话
            } else {
                Uri uri = Uri.parse("rong://" + context.getApplicationInfo().processName).buildUpon()
                        .appendPath("conversation")
                        .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US))
                        .appendQueryParameter("targetId", id)
                        .appendQueryParameter("title", title)
                        .build();
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // Required because the receiver's context is not an Activity, so the Activity must
                // start in a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                context.startActivity(intent);
            }
        } else { //app未运行，先启动app，再进入IM聊天界面
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.x.xproject");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            Bundle bundle = new Bundle();
            bundle.putString("im_userId", pushNotificationMessage.getTargetId()); //用户id区分聊天对象
            bundle.putString("im_title", pushNotificationMessage.getTargetUserName());

            if (!TextUtils.isEmpty(pushNotificationMessage.getTargetId())) { //没有聊天对象时只启动app
                // Unlike the running branch, the chat keys are wrapped under "im_push_bundle"
                // instead of being put directly as extras.
                intent.putExtra("im_push_bundle", bundle);
            }
            context.startActivity(intent);
        }
        // The click is always reported as handled, including when no chat is opened.
        return true;
    }
}
