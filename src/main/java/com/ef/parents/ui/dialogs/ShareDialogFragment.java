/*
 * Shows a dialog for sharing one media item and prepares that item after the SD card permission is
 * granted. The ShareArgs passed to newInstance are read back in onCreateView to set up a
 * ShareController and a view holder, which start out showing a placeholder. Each onResume asks for
 * the permission. Once it is granted, video and audio only hide the placeholder, while other media
 * are converted to FileParams and copied by a PrepareShareMediaTask that reports back to this
 * fragment. Permission prompts and copy errors open a DialogActivity with a numeric code, and the
 * click callbacks act on that code.
 */
package com.ef.parents.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ef.parents.Logger;
import com.ef.parents.Permissions;
import com.ef.parents.R;
import com.ef.parents.backcompatibility.PermissionGuard;
import com.ef.parents.convertors.FileShareConverter;
import com.ef.parents.domain.media.ShareController;
import com.ef.parents.domain.media.share.PrepareShareMediaTask;
import com.ef.parents.domain.media.share.processors.DebugListener;
import com.ef.parents.models.DialogArgs;
import com.ef.parents.models.Status;
import com.ef.parents.models.file.FileParams;
import com.ef.parents.models.share.ShareArgs;
import com.ef.parents.presenters.ShareActivityViewHolder;
import com.ef.parents.ui.activities.DialogActivity;

import java.util.List;

public class ShareDialogFragment extends DialogFragment implements PrepareShareMediaTask.Listener, PermissionGuard.Listener, AppDialogFragment.ClickListener {
    private static final String ARG_SHARE_ARGS = ".ARG_SHARE_ARGS";
    private static final String TAG = ShareDialogFragment.class.getName();
    private ShareActivityViewHolder viewHolder;
    private ShareController shareController;
    private PermissionGuard permissionGuard;

    /**
     * Stores the share arguments as a Parcelable so that onCreateView can read them again after
     * the fragment is recreated.
     */
    public static ShareDialogFragment newInstance(ShareArgs shareArgs) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_SHARE_ARGS, shareArgs);
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Checks for a fragment with the same tag first, so a second call while the dialog is already
     * showing adds no duplicate.
     */
    public final void show(FragmentManager fragmentManager) {
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            show(fragmentManager, TAG);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_chooser, container, false);
        // The ShareArgs must be read before the controller and view holder are built, because both
        // are set up from them here.
        ShareArgs shareArgs = getArguments().getParcelable(ARG_SHARE_ARGS);

        shareController = new ShareController(getContext());
        shareController.setShareArgs(shareArgs);
        viewHolder = new ShareActivityViewHolder(view, shareController, getContext(),this);
        // Shows the placeholder until permission handling or media preparation reports a result
        // that hides it.
        viewHolder.showPlaceholder(true);
        viewHolder.prepareDataSource(getActivity(), shareArgs);
        viewHolder.updateDataSource();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        permissionGuard = PermissionGuard.newInstance();
        DebugListener.getInstance(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature works only before the window gets its content view, and DialogFragment
        // sets that later in its lifecycle, so the title bar is removed here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the permission prompt or the explanation dialog
        // starts the check again.
        permissionGuard.register("", this);
        permissionGuard.askForPermissions(getActivity(), this, "", Permissions.getPermissionForSDcardAccess());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        permissionGuard.unregister("");
    }

    @Override
    public void onAction(Status status) {
        viewHolder.showPlaceholder(status.isInProgress());
    }

    @Override
    public void onMediaPrepared(Status status) {
        if (status.isFailed()) {
            DialogArgs args = new DialogArgs();
            args.setTitle(getString(R.string.dialog_title_error));
            args.setMessage(getResources().getString(R.string.dialog_msg_media_failed_copy));
            args.setTag(TAG);
            args.setCode(13);
            args.setCancelMessage(getContext().getString(R.string.btn_no));

            DialogActivity.start(getActivity(), args);
            return;
        }

        switch (status.getStatusCode()) {
            case 0:
                viewHolder.showPlaceholder(false);
                break;
            case 1:
                // The task can report back after the fragment's state has been saved, and
                // dismissAllowingStateLoss does not throw in that case.
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onFailed(Status status) {
        viewHolder.showPlaceholder(status.isInProgress());
    }

    @Override
    public void onShouldShowAnExplanation(int code) {
        Logger.d("EFParents", "onShouldShowAnExplanation");

        DialogArgs args = new DialogArgs();
        args.setTitle(getString(R.string.dialog_title_permission));
        args.setMessage(getString(R.string.dialog_msg_media_permission));
        args.setCode(30);
        args.setTag(TAG);

        DialogActivity.start(getActivity(), args);
    }

    @Override
    public void onSomePermissionsGranted(List<Integer> list) {

    }

    @Override
    public void onAllPermissionsGranted(String[] strings) {
        Logger.d("EFParents", "onAllPermissionsGranted");

        ShareArgs shareArgs = shareController.getShareArgs();
        // Video and audio need no copy, so the placeholder is hidden right away. Other types pass
        // through FileShareConverter and PrepareShareMediaTask, whose results arrive in onAction,
        // onMediaPrepared and onFailed.
        if (shareArgs.isVideo() || shareArgs.isAudio()) {
            viewHolder.showPlaceholder(false);
        } else {
            FileShareConverter converter = new FileShareConverter();
            FileParams params = converter.convert(shareArgs);

            PrepareShareMediaTask prepareMediaTask = new PrepareShareMediaTask(getContext(), 0, shareArgs, params, this);
            prepareMediaTask.execute();
        }
    }

    @Override
    public void onPermissionsDenied() {
        Logger.d("EFParents", "onPermissionsDenied");
        // Without the permission the media cannot be prepared, so the dialog closes.
        dismiss();
    }

    @Override
    public boolean onNeutralClick(int code) {
        Logger.d("EFParents", "onNeutralClick");

        // Code 30 comes from the explanation dialog and asks for the permission again. Code 13
        // comes from the copy error dialog and returns true with no further action. Any other code
        // returns false.
        switch (code) {
            case 30:
                permissionGuard.askForPermissionsAgain(getActivity(), this, Permissions.getPermissionForSDcardAccess());
                return true;
            case 13:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onCancelClick(int code) {
        // Any cancel click closes the share dialog, whatever its code.
        dismiss();
        return true;
    }

}
