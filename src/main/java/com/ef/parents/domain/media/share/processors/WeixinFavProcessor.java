/*
 * After the base analytics, converts the share args to SocialShareArgs, runs checkArgs on them,
 * and hands them to WechatManager.shareWithFavourite, with a fresh manager built from the context
 * on every call.
 */
package com.ef.parents.domain.media.share.processors;

import android.content.Context;

import com.ef.parents.convertors.SocialShareConverter;
import com.ef.parents.models.share.ShareArgs;
import com.ef.parents.models.share.ShareOption;
import com.ef.parents.models.share.SocialShareArgs;
import com.ef.parents.wechat.WechatManager;

class WeixinFavProcessor extends BaseProcessor{
    @Override
    public void process(Context context, ShareOption shareOption, ShareArgs shareArgs) {
        super.process(context, shareOption, shareArgs);
        SocialShareArgs args  = new SocialShareConverter().convert(shareArgs);
        args.checkArgs();
        new WechatManager(context).shareWithFavourite(args);
    }
}
