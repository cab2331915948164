/*
 * Handles sharing from the media details screen. shareWechat records analytics, fills a
 * WechatMediaArgs from the app name and the media's description, share URL and thumbnail URL, then
 * starts a NewDownloadMediaCommand that reports to resultReceiver. When the returned bundle flags
 * success, the receiver passes the parcelled args to a new WechatManager to send as a webpage.
 * Picking a target in the share action provider only records an analytics event.
 */
package com.ef.parents.ui.fragments.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v7.widget.ShareActionProvider;
import android.util.Log;

import com.ef.parents.R;
import com.ef.parents.commands.NewDownloadMediaCommand;
import com.ef.parents.models.Media;
import com.ef.parents.utils.Analytics;
import com.ef.parents.wechat.WechatManager;
import com.ef.parents.wechat.WechatMediaArgs;
import com.peltadex.groundy.GroundyManager;
import com.peltadex.groundy.GroundyService;

class MenuHandler implements ShareActionProvider.OnShareTargetSelectedListener {

    private MediaDetailsFragment mediaDetailsFragment;

    /**
     * The no-argument Handler binds to the looper of the thread that builds this MenuHandler, so
     * results are delivered on that thread. A null bundle or a false EXTRA_SUCCESS is ignored
     * without any feedback.
     */
    private ResultReceiver resultReceiver = new ResultReceiver(new Handler()) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            if (resultData != null) {
                boolean success = resultData.getBoolean("EXTRA_SUCCESS");
                if (success) {
                    WechatMediaArgs wechatMediaArgs = resultData.getParcelable("EXTRA_RESULT");
                    WechatManager wechatManager = new WechatManager(mediaDetailsFragment.getContext());
                    wechatManager.sendWebpage(wechatMediaArgs);
                }
            }
        }
    };

    public MenuHandler(MediaDetailsFragment mediaDetailsFragment) {
        this.mediaDetailsFragment = mediaDetailsFragment;
    }

    public void cancelPreviousCommands(Media media) {

        // Cancels every Groundy task in group 1000 and only logs how many were interrupted and how
        // many had not started.
        GroundyManager.cancelTasksByGroup(mediaDetailsFragment.getContext(), 1000, new GroundyManager.CancelListener() {
            @Override
            public void onCancelResult(int groupId, GroundyService.CancelGroupResponse tasksCancelled) {
                Log.e("EFParents", "cancel groups: " + tasksCancelled.getInterruptedTasks().size() + " " + tasksCancelled.getNotExecutedTasks().size());
            }
        });
    }

    public void shareWechat(Media media) {
        Context context = mediaDetailsFragment.getContext();
        // Two events are recorded: the general share action and the WeChat-specific one.
        Analytics.track(context, R.string.category_media, R.string.action_media_share_media);
        Analytics.track(context, R.string.category_media, R.string.action_media_share_via_wechat);

        final WechatMediaArgs wechatMediaArgs = new WechatMediaArgs();
        wechatMediaArgs.setTitle(context.getString(R.string.app_name));
        wechatMediaArgs.setDesc(media.description);
        wechatMediaArgs.setUrl(Uri.parse(media.shareUrl));
        wechatMediaArgs.setThumb(Uri.parse(media.thumbnailUrl));

        // Every call reuses the single resultReceiver, so each started command reports to the same
        // handler above.
        new NewDownloadMediaCommand(wechatMediaArgs).start(context, resultReceiver);
    }

    @Override
    public boolean onShareTargetSelected(ShareActionProvider shareActionProvider, Intent intent) {
        Analytics.track(mediaDetailsFragment.getContext(), R.string.category_media, R.string.action_media_share_media);
        return false;
    }
}
