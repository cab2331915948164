/*
 * After the base analytics, logs the start, converts the share args to SocialShareArgs, runs
 * checkArgs on them, and hands them to WechatManager.shareWithContact, with a fresh manager built
 * from the context on every call.
 */
package com.ef.parents.domain.media.share.processors;

import android.content.Context;

import com.ef.parents.Logger;
import com.ef.parents.convertors.SocialShareConverter;
import com.ef.parents.models.share.ShareArgs;
import com.ef.parents.models.share.ShareOption;
import com.ef.parents.models.share.SocialShareArgs;
import com.ef.parents.wechat.WechatManager;

class WeixinProcessor extends BaseProcessor{
    @Override
    public void process(Context context, ShareOption shareOption, ShareArgs shareArgs) {
        super.process(context, shareOption, shareArgs);

        Logger.d("SHARE", "Start process weixin action");
        SocialShareArgs args  = new SocialShareConverter().convert(shareArgs);
        args.checkArgs();
        new WechatManager(context).shareWithContact(args);
    }
}
