/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served by a registry): only what the app calls.
 * It plays a WeChat app that is installed: registration succeeds and every request is accepted and
 * kept as the last one sent.
 */
package com.tencent.mm.sdk.modelmsg;

/** A link to a web page. */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
