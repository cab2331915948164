/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served by a registry): only what the app calls.
 * It plays a WeChat app that is installed: registration succeeds and every request is accepted and
 * kept as the last one sent.
 */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** An image, sent as PNG bytes. */
public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;

    public WXImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        imageData = out.toByteArray();
    }
}
