/*
 * Shares a WeChat mini program card into a chat. It creates and registers the API client and
 * reports through ShareCallback if WeChat is not installed. Otherwise it builds the mini program
 * object and message, captures the given activity as a thumbnail kept under 32 KB, and sends the
 * request. The outcome of sendReq is not observed here.
 */
package com.x.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxShare {

    public interface ShareCallback {
        void onUnavailable();
    }

    public void shareMiniProgram(Context context, String miniProgramPagePath, String title, String description, Activity activity, ShareCallback shareCallback) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        // When WeChat is missing, only onUnavailable fires and nothing is built or sent.
        if (!api.isWXAppInstalled()) {
            shareCallback.onUnavailable();
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "https://www.app.example"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始ID
        miniProgramObj.path = miniProgramPagePath;            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = description;               // 小程序消息desc

        /* 设置缩略图 */
        Bitmap bmp = BitmapUtil.captureScreen(activity);
        // The screenshot is passed through BitmapUtil.scaleBitmap with 480 and 800 before
        // compression, which keeps the byte loop short.
        Bitmap thumbBmp = BitmapUtil.scaleBitmap(bmp, 480, 800);
        int quality = 100;
        byte[] bytes = BitmapUtil.bitmapToBytes(thumbBmp, quality);
        // Quality starts at 100 and drops by 5 per pass until the bytes fit 32768. For example, 50
        // KB at 100 leads to tries at 95, 90 and so on.
        while (bytes.length > 32 * 1024) {
            quality = quality - 5;
            bytes = BitmapUtil.bitmapToBytes(thumbBmp, quality);
        }
        msg.thumbData = bytes;                      // 小程序消息thumbData

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp gives each call its own transaction string, which is how a response can be
        // matched to this request.
        req.transaction = "miniProgram_" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
        api.sendReq(req);
    }

}
