/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served by a registry): only what the app calls.
 * It plays a WeChat app that is installed: registration succeeds and every request is accepted and
 * kept as the last one sent.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

    /** Sends a message to a chat (0), the Moments timeline (1) or the favourites (2). */
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;
        public static final int WXSceneFavorite = 2;

        public WXMediaMessage message;
        public int scene;
    }
}
