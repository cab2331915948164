/*
 * Base for the share processors: process records two analytics events, one for sharing in general
 * and one naming the chosen option's label, so subclasses call super.process first and then do
 * their own sharing.
 */
package com.ef.parents.domain.media.share.processors;

import android.content.Context;

import com.ef.parents.R;
import com.ef.parents.models.share.ShareArgs;
import com.ef.parents.models.share.ShareOption;
import com.ef.parents.utils.Analytics;

class BaseProcessor implements IShareProcessor<ShareOption,ShareArgs>{

    @Override
    public void process(Context context, ShareOption shareOption,ShareArgs shareArgs) {
        String action = String.format(context.getString(R.string.action_media_share_via_another),
                shareOption.getLabel());

        Analytics.track(context,
                R.string.category_media,
                R.string.action_media_share_media);


        Analytics.track(context,
                R.string.category_media,
                action);
    }
}
