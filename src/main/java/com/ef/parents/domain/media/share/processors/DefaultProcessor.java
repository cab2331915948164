/*
 * Shares to the app the user picked through an explicit ACTION_SEND intent. process tracks
 * analytics through the base class, converts and checks the share arguments, and fills in the MIME
 * type, title and subject. It then targets the option's component and adds either an image stream
 * or a text link before starting the activity.
 */
package com.ef.parents.domain.media.share.processors;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.ef.parents.Logger;
import com.ef.parents.convertors.FileUriConverter;
import com.ef.parents.convertors.SocialShareConverter;
import com.ef.parents.models.share.AudioSocialShareArgs;
import com.ef.parents.models.share.ComponentInfoOption;
import com.ef.parents.models.share.ImageSocialShareArgs;
import com.ef.parents.models.share.ShareArgs;
import com.ef.parents.models.share.ShareOption;
import com.ef.parents.models.share.SocialShareArgs;
import com.ef.parents.models.share.VideoSocialShareArgs;
import com.ef.parents.utils.MimeTypeUtil;

import java.util.List;

class DefaultProcessor extends BaseProcessor {

    @Override
    public void process(Context context, ShareOption shareOption, ShareArgs shareArgs) {
        super.process(context, shareOption, shareArgs);
        Logger.d("SHARE", "Social network share: " + shareArgs.getShareUrl() + "\n media url: "+shareArgs.getMediaUrl());
        SocialShareArgs args  = new SocialShareConverter().convert(shareArgs);
        args.checkArgs();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getType(shareArgs.getShareUrl()));
        intent.putExtra(Intent.EXTRA_TITLE, args.getTitle());
        intent.putExtra(Intent.EXTRA_SUBJECT, args.getDesc());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The option must be a ComponentInfoOption, or this cast throws. The component is set
        // before the type-specific step so that the permission query below resolves to this
        // target.
        intent.setComponent(((ComponentInfoOption)shareOption).getComponent());

        addTypeSpecificInformation(context, intent, args, shareArgs);
        context.startActivity(intent);
    }

    private void addTypeSpecificInformation(Context context, Intent intent, SocialShareArgs args, ShareArgs shareArgs) {
        if (args instanceof ImageSocialShareArgs) {
            addImageParams(context, intent, shareArgs);
        } else {
            addMediaParams(context, intent, args);
        }
    }

    /**
     * Video and audio are shared as a link in EXTRA_TEXT rather than as a file; any other
     * non-image args type throws IllegalArgumentException.
     */
    private void addMediaParams(Context context, Intent intent, SocialShareArgs args) {
        String text;
        if (args instanceof VideoSocialShareArgs) {
            text = ((VideoSocialShareArgs) args).getLinkAsString();
        } else if (args instanceof AudioSocialShareArgs) {
            text = ((AudioSocialShareArgs) args).getLinkAsString();
        } else {
            throw new IllegalArgumentException("Unsupported share type: " + args.getClass().getName());
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
    }

    /**
     * Images are sent as a URI in EXTRA_STREAM, built from the share args by FileUriConverter.
     */
    private void addImageParams(Context context, Intent intent, ShareArgs shareArgs) {
        Uri uri = new FileUriConverter(context).convert(shareArgs);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        grantUriPermission(context, intent, uri);
    }

    /**
     * Besides the read flag on the intent, this grants read access on the URI to each package
     * whose activity matches the intent, so the receiving app can open the stream.
     */
    private void grantUriPermission(Context context, Intent intent, Uri uri) {
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    /**
     * The MIME type is derived from the share URL, not from the media URL.
     */
    private String getType(String url) {
        return new MimeTypeUtil().getShareType(url);
    }


}
