/*
 * Stand-in for the WeChat OpenSDK's WXAPIFactory (not served). WeChat counts as installed when the
 * package manager knows its package; a request sent is written to the log (tag "WXAPI"), since no
 * WeChat app is here to take it.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

public class WXAPIFactory {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                if (!isWXAppInstalled() || req == null || req.message == null) {
                    return false;
                }
                WXMediaMessage m = req.message;
                Log.i("WXAPI", "sendReq app=" + (registered != null ? registered : appId) + " transaction=" + req.transaction
                        + " scene=" + req.scene + " mini-program=" + m.mediaObject.userName + " path=" + m.mediaObject.path
                        + " title=" + m.title + " description=" + m.description
                        + " thumb=" + (m.thumbData == null ? 0 : m.thumbData.length) + " bytes");
                return true;
            }
        };
    }
}
