/* Stand-in for the WeChat OpenSDK's WXMiniProgramObject (not served): the mini-program page a shared card opens. */
package com.tencent.mm.opensdk.modelmsg;

public class WXMiniProgramObject {

    /** The released mini-program (as opposed to a test or preview build). */
    public static final int MINIPROGRAM_TYPE_RELEASE = 0;

    public String webpageUrl;
    public int miniprogramType;
    public String userName;
    public String path;
}
