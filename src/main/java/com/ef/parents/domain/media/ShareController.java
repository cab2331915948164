/*
 * Starts media shares. share with a FragmentManager shows a dialog for the given arguments. share
 * with a ShareOption cancels Groundy tasks in group 1000, then hands the option and the stored
 * ShareArgs to a processor picked by the option's action and sub-action. setShareArgs must run
 * before that second share, since the processor reads the field rather than a parameter.
 */
package com.ef.parents.domain.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ShareCompat;

import com.ef.parents.Logger;
import com.ef.parents.R;
import com.ef.parents.domain.media.share.PrepareShareMediaTask;
import com.ef.parents.domain.media.share.processors.IShareProcessor;
import com.ef.parents.domain.media.share.processors.ProcessorFactory;
import com.ef.parents.models.share.ShareArgs;
import com.ef.parents.models.share.ShareOption;
import com.ef.parents.ui.dialogs.ShareDialogFragment;
import com.ef.parents.utils.MimeTypeUtil;
import com.peltadex.groundy.GroundyManager;
import com.peltadex.groundy.GroundyService;

@SuppressWarnings("unused")
public class ShareController {

    private IShareProcessor processor;
    private ShareArgs shareArgs;
    private Context context;
    private MimeTypeUtil mimeTypeUtil;

    public ShareController(Context context) {
        this.context = context;
        mimeTypeUtil = new MimeTypeUtil();
    }

    public Intent buildShareIntent(Activity activity, ShareArgs shareArgs) {
        // Only the share URL is used, to pick the MIME type; the intent gets just that type and
        // the chooser title.
        String mimeType = mimeTypeUtil.getShareType(shareArgs.getShareUrl());
        Logger.d("SHARE", "Share type: " + mimeType);

        return ShareCompat.IntentBuilder.from(activity)
                .setChooserTitle(R.string.app_name)
                .setType(mimeType)
                .getIntent();
    }

    public ShareArgs getShareArgs() {
        return shareArgs;
    }

    public void setShareArgs(ShareArgs shareArgs) {
        this.shareArgs = shareArgs;
        // Overwrites any title the caller set with the app name.
        this.shareArgs.setTitle(context.getString(R.string.app_name));
    }

    public void share(FragmentManager fragmentManager, ShareArgs shareArgs) {
        ShareDialogFragment fragment = ShareDialogFragment.newInstance(shareArgs);
        fragment.show(fragmentManager);
    }

    public void share(Context context, ShareOption shareOption, PrepareShareMediaTask.Listener callback) {
        // Cancelling first keeps earlier share work in that group from running alongside the new
        // one. The cancel result arrives in a listener and is only logged.
        cancelPreviousCommands();
        shareMedia(context, shareOption, callback);
    }

    private void cancelPreviousCommands() {
        GroundyManager.cancelTasksByGroup(context, 1000, new GroundyManager.CancelListener() {
            @Override
            public void onCancelResult(int cancelCode, GroundyService.CancelGroupResponse cancelResult) {
                Logger.e("cancel groups: " + cancelResult.getInterruptedTasks().size() +
                        " " + cancelResult.getNotExecutedTasks().size());
            }
        });
    }

    private void shareMedia(Context context, ShareOption shareOption, PrepareShareMediaTask.Listener callback) {
        Logger.d("SHARE", "Start share media");
        processor = ProcessorFactory.getProcessor(shareOption.getAction(), shareOption.getSubAction(), callback);
        // The processor is kept in a field and replaced on each share.
        processor.process(context, shareOption, shareArgs);
    }
}
