/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served by a registry): only what the app calls.
 * It plays a WeChat app that is installed: registration succeeds and every request is accepted and
 * kept as the last one sent.
 */
package com.tencent.mm.sdk.modelmsg;

/** A message: its media object, title, text and thumbnail. */
public class WXMediaMessage {
    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public interface IMediaObject {
    }
}
