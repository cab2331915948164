/*
 * Builds WeChat media messages from share arguments and sends them through an IWXAPI. Every send
 * path first calls Auth.signIn(). signIn() creates and registers a new API object and stores it in
 * the shared api field, and send() then uses it, so send() must follow a successful signIn(). The
 * three share methods differ only in the target scene: a chat, the timeline or favourites. When
 * registration fails, nothing is sent and only an error is logged.
 */
package com.ef.parents.wechat;

import android.content.Context;
import android.graphics.Bitmap;

import com.ef.parents.Logger;
import com.ef.parents.R;
import com.ef.parents.convertors.NewBitmapConverter;
import com.ef.parents.models.share.AudioSocialShareArgs;
import com.ef.parents.models.share.ImageSocialShareArgs;
import com.ef.parents.models.share.SocialShareArgs;
import com.ef.parents.models.share.VideoSocialShareArgs;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

public class WechatManager {
    /**
     * Held weakly so the manager does not keep the context alive; Auth reads it through get().
     */
    private WeakReference<Context> link;
    /**
     * Null until the first signIn(), then replaced on every later one.
     */
    private IWXAPI api;

    public WechatManager(Context link) {
        this.link = new WeakReference<Context>(link);
    }

    public void shareWithContact(SocialShareArgs args) {
        share(args, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareWithMoments(SocialShareArgs args) {
        share(args, SendMessageToWX.Req.WXSceneTimeline);
    }

    public void shareWithFavourite(SocialShareArgs args) {
        share(args, SendMessageToWX.Req.WXSceneFavorite);
    }

    /** Sends the media as a web page link to a chat, with the downloaded bitmap as its thumbnail. */
    public void sendWebpage(WechatMediaArgs args) {
        if (new Auth().signIn()) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = String.valueOf(args.getUrl());
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = args.getTitle();
            msg.description = args.getDesc();
            if (args.getBitmap() != null) {
                // The thumbnail is the bitmap encoded as PNG at the converter's maximum quality.
                msg.thumbData = new NewBitmapConverter(Bitmap.CompressFormat.PNG, NewBitmapConverter.MAXIMUM_QUALITY)
                        .convert(args.getBitmap());
            }
            send(msg, SendMessageToWX.Req.WXSceneSession);
        } else {
            Logger.e("Failed to sign in in wechat");
        }
    }

    /**
     * The media object depends on the runtime type of args; the thumbnail, title and description
     * are copied from args unchanged.
     */
    protected void share(SocialShareArgs args, int scene) {
        Auth auth = new Auth();
        if (auth.signIn()) {
            WXMediaMessage msg = new WXMediaMessage(getMediaObject(args));

            msg.thumbData = args.getThumbnailImageAsBytes();
            msg.title = args.getTitle();
            msg.description = args.getDesc();

            send(msg, scene);

        } else {
            Logger.e("Failed to sign in in wechat");
        }
    }

    private void send(WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds, as text, serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;

        // Uses the API object registered by the signIn() that ran just before.
        api.sendReq(req);
    }

    /**
     * Checks run in the order image, video, audio; any other subtype throws
     * IllegalArgumentException out of share(), after signIn() has already registered.
     */
    private WXMediaMessage.IMediaObject getMediaObject(SocialShareArgs args) {
        if (args instanceof ImageSocialShareArgs) {
            return new WXImageObject(((ImageSocialShareArgs) args).getMajorImage());
        } else if (args instanceof VideoSocialShareArgs) {
            WXVideoObject video = new WXVideoObject();
            video.videoUrl = ((VideoSocialShareArgs) args).getLinkAsString();

            return video;
        } else if (args instanceof AudioSocialShareArgs) {
            WXMusicObject music = new WXMusicObject();
            music.musicUrl = ((AudioSocialShareArgs) args).getLinkAsString();

            return music;
        } else {
            throw new IllegalArgumentException("This type of SocialShareArgs is unsupported");
        }
    }

    private class Auth {
        public boolean signIn() {
            String appId = link.get().getString(R.string.weixin_app_id);
            // Each sign-in creates a new API object; logOut() unregisters only the latest one.
            api = WXAPIFactory.createWXAPI(link.get(), appId, true);

            // The result of registerApp() alone decides whether the caller sends or logs an error.
            return api.registerApp(appId);
        }

        public void logOut() {
            api.unregisterApp();
        }
    }

}
