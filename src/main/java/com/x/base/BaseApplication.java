/*
 * Sets up the process when it starts. It stores itself as the static instance, then initialises
 * the API client, ARouter, the analytics scenario and the Rong IM SDK. The IM setup registers the
 * custom business message and its template, replaces the extension panel and sets the conversation
 * listeners. It then reconnects with the IM token saved in preferences, if there is one.
 */
package com.x.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.analytics.MobclickAgent;
import com.x.im.conversation.ConnectHelper;
import com.x.im.conversation.ConversationClickListener;
import com.x.im.conversation.ConversationListBehaviorListener;
import com.x.im.message.BusinessMessage;
import com.x.im.message.BusinessMessageListener;
import com.x.im.message.BusinessMessageProvider;
import com.x.im.plugin.BusinessExtensionModule;
import com.x.network.api.ApiClient;
import com.x.util.PrefUtils;

import io.rong.imkit.RongIM;

public class BaseApplication extends Application {

    public static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        /* 初始化单例 */
        if (instance == null) {
            instance = this;
        }
        // ARouter is initialised before initIm because the business-message click handler
        // navigates through it.
        ApiClient.init(this);
        ARouter.init(this);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        initIm();
    }

    /**
     * 融云：客户端、商情消息及其模板（点开对应的采购或供应详情）、"商情"扩展面板、会话监听；
     * 上次保存的 im_userToken 在启动时直接连接（新的 token 由"我的"页获取）。
     */
    private void initIm() {
        // The SDK must be initialised before message types, templates and listeners are registered
        // on it.
        RongIM.init(this);
        RongIM.registerMessageType(BusinessMessage.class);
        RongIM.registerMessageTemplate(new BusinessMessageProvider(new BusinessMessageListener() {
            @Override
            public void onBusinessClick(BusinessMessage message) {
                // Type 1 opens the buy detail with buy_id, type 2 opens the sell detail with
                // sell_id; any other type is ignored.
                if (message.getmBusinessType() == 1) {
                    ARouter.getInstance().build("/mainui/CaigouxiangqingActivity")
                            .withInt("buy_id", message.getmBusinessId()).navigation();
                } else if (message.getmBusinessType() == 2) {
                    ARouter.getInstance().build("/mainui/HuopinxiangqingActivity")
                            .withInt("sell_id", message.getmBusinessId()).navigation();
                }
            }
        }));
        BusinessExtensionModule.replaceDefaultExtensionModule();
        RongIM.setConversationListBehaviorListener(new ConversationClickListener());
        RongIM.setConversationClickListener(new ConversationListBehaviorListener());
        // PrefUtils.getString returns "" for a missing key, and clearUserData writes "", so in
        // both cases no connection is attempted. The callback ignores the user id it receives.
        String token = PrefUtils.getString(this, "im_userToken");
        if (!token.equals("")) {
            ConnectHelper.connect(this, token, new ConnectHelper.ConnectListener() {
                @Override
                public void onTokenReceived(String userId) {
                }
            });
        }
    }

}
