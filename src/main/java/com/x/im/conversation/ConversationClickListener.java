/*
 * Handles taps in the Rong conversation list. A click on a conversation opens a private chat with
 * its target, and a portrait click routes to the user detail screen. Long clicks return false and
 * are not handled here.
 */
package com.x.im.conversation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.x.base.AppData;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

/**
 * 消息事件监听
 */
public class ConversationClickListener implements RongIM.ConversationListBehaviorListener {

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        String otherId = uiConversation.getConversationTargetId();
        String title = uiConversation.getUIConversationTitle();
        // 点击列表开启聊天
        Bundle bundle = new Bundle();
        // These extras travel with the started conversation; on this path im_business_id is always
        // 0.
        bundle.putString("im_userId", otherId);
        bundle.putString("im_title", title);
        bundle.putInt("im_business_id", 0);
        // Always opens as PRIVATE, whatever type the clicked conversation has, using the target id
        // and list title read above.
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, otherId, title, bundle);
        return true;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public boolean onConversationPortraitClick(Context context,
                                               Conversation.ConversationType conversationType, String userId) {
        // userId is the clicked user's id. parseInt throws NumberFormatException if, after trimming, it
        // is not a whole number.
        ARouter.getInstance().build("/mainui/MyDetailActivity")
                .withInt(AppData.userIdKey, Integer.parseInt(userId.trim())).navigation();
        return true;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context,
                                                   Conversation.ConversationType conversationType, String userId) {
        return false;
    }
}
