/* Stand-in for the WeChat OpenSDK's SendMessageToWX (not served): the request to send a card to a chat. */
package com.tencent.mm.opensdk.modelmsg;

public class SendMessageToWX {

    public static class Req {

        /** Send to a chat the user picks. */
        public static final int WXSceneSession = 0;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
