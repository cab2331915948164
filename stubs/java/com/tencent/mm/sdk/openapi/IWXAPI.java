/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk, not served by a registry): only what the app calls.
 * It plays a WeChat app that is installed: registration succeeds and every request is accepted and
 * kept as the last one sent.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** The app's handle on WeChat. */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    void unregisterApp();
}
