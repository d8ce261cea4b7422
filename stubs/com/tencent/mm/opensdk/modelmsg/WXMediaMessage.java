/* Stand-in for the WeChat OpenSDK's WXMediaMessage (not served): a shared card with its title, text and thumbnail. */
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {

    public final WXMiniProgramObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(WXMiniProgramObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
