/*
 * Handles the result of a media download command for a MediaDetailsFragment. A successful result
 * is passed to a WechatManager to share as a webpage. Success hides the fragment's progress bar,
 * and failure also shows the error.
 */
package com.ef.parents.ui.fragments.media;

import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.DownloadMediaCommand;
import com.ef.parents.wechat.WechatManager;
import com.ef.parents.wechat.WechatMediaArgs;

public class DownloadMediaCallback extends DownloadMediaCommand.DownloadMediaCallback<MediaDetailsFragment> {

    private WechatManager wechatManager;

    protected DownloadMediaCallback(MediaDetailsFragment frag) {
        super(frag);
        // The manager is built once, from the fragment's context at construction time, and reused
        // for every success.
        wechatManager = new WechatManager(frag.getContext());
    }

    @Override
    protected void onSuccess(WechatMediaArgs result) {
        wechatManager.sendWebpage(result);
    }

    @Override
    protected void onSuccess(MediaDetailsFragment mediaDetailsFragment) {
        mediaDetailsFragment.showProgressBar(false);
    }

    @Override
    protected void onFailure(MediaDetailsFragment mediaDetailsFragment, BaseCommand.RequestError error) {
        mediaDetailsFragment.showProgressBar(false);
        mediaDetailsFragment.showError(error);
    }
}
