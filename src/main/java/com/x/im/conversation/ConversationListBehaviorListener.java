/*
 * Opens the tapped user's detail screen through ARouter and leaves every other conversation click
 * unhandled.
 */
package com.x.im.conversation;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.x.base.AppData;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * 会话界面事件监听：点击对方头像打开其详情，其余事件交给 SDK 处理。
 */
public class ConversationListBehaviorListener implements RongIM.ConversationClickListener {

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType,
                                       UserInfo user, String targetId) {
        // targetId is trimmed and parsed as an int; a value that is not an integer throws
        // NumberFormatException here, and no detail screen opens.
        ARouter.getInstance().build("/mainui/MyDetailActivity")
                .withInt(AppData.userIdKey, Integer.parseInt(targetId.trim())).navigation();
        // true reports the portrait click as handled here.
        return true;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType,
                                           UserInfo user, String targetId) {
        // Each false leaves the event unhandled here; none of these three methods does anything
        // else.
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }
}
