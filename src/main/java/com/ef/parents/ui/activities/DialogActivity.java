/*
 * A screen that only hosts a dialog. start packs DialogArgs into the intent, and onCreate shows an
 * AppDialogFragment that reports to this activity. Each way of closing stores the click state in
 * the args and returns them as the result.
 */
package com.ef.parents.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ef.parents.models.DialogArgs;
import com.ef.parents.ui.dialogs.AppDialogFragment;

/**
 * Shows one AppDialogFragment built from DialogArgs over the screen that asked, and hands the
 * click back to it by code (see BaseActivity.onActivityResult).
 */
public class DialogActivity extends BaseActivity {

    /**
     * Matched by BaseActivity.onActivityResult to tell dialog results apart from others.
     */
    static final int REQUEST_CODE = 0xD1A;
    static final String EXTRA_ARGS = "EXTRA_DIALOG_ARGS";

    private DialogArgs args;

    public static void start(Context context, DialogArgs args) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra(EXTRA_ARGS, args.getBundle());
        // Only an activity can receive a result; from any other context the dialog opens in a new
        // task and its click is not reported back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = new DialogArgs(getIntent().getBundleExtra(EXTRA_ARGS));
        // On re-creation the fragment manager restores the shown dialog, so it is not built a
        // second time.
        if (savedInstanceState == null) {
            // A title, when present, goes above the message after a blank line, as in "Error\n\nNo
            // network". A cancel button appears only when a cancel message is set.
            AppDialogFragment.Builder builder = new AppDialogFragment.Builder()
                    .withActivityAsListener()
                    .withExtraCode(args.getCode())
                    .withMessage(TextUtils.isEmpty(args.getTitle()) ? args.getMessage() : args.getTitle() + "\n\n" + args.getMessage())
                    .withCancelBtn(!TextUtils.isEmpty(args.getCancelMessage()));
            builder.build().show(getSupportFragmentManager());
        }
    }

    @Override
    public boolean onNeutralClick(int code) {
        close(true);
        return true;
    }

    @Override
    public boolean onCancelClick(int code) {
        close(false);
        return true;
    }

    @Override
    public boolean isErrorClosed() {
        // Skipped while already finishing, so a close that follows a click does not overwrite that
        // click's OK result.
        if (!isFinishing()) {
            close(false);
        }
        return true;
    }

    private void close(boolean ok) {
        args.setClickStatus(ok);
        // RESULT_OK is sent for both buttons; the choice travels in the args bundle and is read
        // back with isOkClick.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ARGS, args.getBundle()));
        finish();
    }
}
