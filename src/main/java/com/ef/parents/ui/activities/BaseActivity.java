/*
 * Base screen that registers itself in the application's activity list for its lifetime, replaces
 * fragments in R.id.container, and routes request errors to a dialog. showError maps a
 * RequestError to a message and a code, then opens DialogActivity for a result. onActivityResult
 * reads the click back and forwards it to the fragment whose tag the dialog carries, or else to
 * this screen, whose own handler signs the user out for code 10. Permission results go on to
 * PermissionGuard, and the listener methods are empty hooks for subclasses.
 */
package com.ef.parents.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ef.parents.EFParentsApplication;
import com.ef.parents.R;
import com.ef.parents.backcompatibility.PermissionGuard;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.database.Storage;
import com.ef.parents.models.DialogArgs;
import com.ef.parents.ui.dialogs.AppDialogFragment;
import com.ef.parents.utils.Analytics;
import com.ef.parents.utils.SpeedTracker;

import java.util.List;

/**
 * Base of the app's screens: kept in EFParentsApplication.activities while alive, shows errors
 * through DialogActivity and hands its clicks back by code (to the fragment the dialog names, or
 * to this screen), and passes permission results on to PermissionGuard.
 */
public abstract class BaseActivity extends AppCompatActivity
        implements AppDialogFragment.ClickListener, PermissionGuard.Listener {

    protected SpeedTracker speedTracker = new SpeedTracker();

    /**
     * Set by each showError call and read once the dialog's result arrives; a second showError
     * before then overwrites the first call's choice.
     */
    private boolean finishOnErrorClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after super.onCreate and removed in onDestroy before super, so the list holds the
        // screen only while it is alive.
        EFParentsApplication.activities.add(this);
    }

    @Override
    protected void onDestroy() {
        EFParentsApplication.activities.remove(this);
        super.onDestroy();
    }

    protected EFParentsApplication getApp() {
        return (EFParentsApplication) getApplication();
    }

    protected void trackView(int viewName) {
        Analytics.trackName(getString(viewName));
    }

    /** Hook for screens that build their views after setContentView. */
    protected void setupUI() {
    }

    public void showProgressBar(boolean show) {
    }

    public void replaceByNewFragment(Fragment next, String tag) {
        // commitAllowingStateLoss lets the swap happen after state is saved instead of throwing,
        // though the change may then be missing after a restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, next, tag).commitAllowingStateLoss();
    }

    public void replaceWithBackStack(Fragment next, String tag, Bundle extra) {
        // A null extra keeps whatever arguments the fragment already has.
        if (extra != null) {
            next.setArguments(extra);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, next, tag)
                .addToBackStack(tag).commitAllowingStateLoss();
    }

    /** Opens the sign-in screen as the only screen of the task. */
    public void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK drops every other screen of the task, so leaving the
        // sign-in screen leaves the app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void showError(BaseCommand.RequestError error) {
        showError(error, false);
    }

    public void showError(BaseCommand.RequestError error, boolean finishOnClose) {
        // An expired session (code 10) sends the user back to sign in once the dialog is closed.
        int code = error == BaseCommand.RequestError.UNAUTHORIZED ? 10 : 0;
        // A null error reaches errorMessage and shows the unknown-error text with code 0.
        showError(getString(errorMessage(error)), finishOnClose, code);
    }

    public void showError(String message, boolean finishOnClose, int code) {
        finishOnErrorClose = finishOnClose;
        DialogArgs args = new DialogArgs();
        args.setTitle(getString(R.string.error_title));
        args.setMessage(message);
        args.setCode(code);
        // With this screen as the context, DialogActivity.start uses startActivityForResult, so
        // the click comes back through onActivityResult.
        DialogActivity.start(this, args);
    }

    /**
     * Null, and any value not listed, map to error_unknown.
     */
    static int errorMessage(BaseCommand.RequestError error) {
        if (error == null) {
            return R.string.error_unknown;
        }
        switch (error) {
            case NETWORK:
                return R.string.error_network;
            case BAD_REQUEST:
                return R.string.error_bad_request;
            case UNAUTHORIZED:
                return R.string.error_unauthorized;
            case UNAUTHORIZED_LOGIN:
                return R.string.error_unauthorized_login;
            case NOT_FOUND:
                return R.string.error_not_found;
            case SERVER_SIDE_ERROR:
                return R.string.error_server;
            default:
                return R.string.error_unknown;
        }
    }

    /** Told when an error dialog of this screen is closed. */
    public boolean isErrorClosed() {
        // Returns true and does nothing else; DialogActivity overrides it to close itself.
        return true;
    }

    @Override
    public boolean onNeutralClick(int code) {
        if (code == 10) {
            // The cache is cleared asynchronously before the sign-in screen replaces the task;
            // returning true marks the click as handled.
            new Storage(this).edit().cleanCache().applyAsync();
            startLoginActivity();
            return true;
        }
        return false;
    }

    @Override
    public boolean onCancelClick(int code) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to subclasses, and a result without data forwards no click.
        if (requestCode != DialogActivity.REQUEST_CODE || data == null) {
            return;
        }
        DialogArgs args = new DialogArgs(data.getBundleExtra(DialogActivity.EXTRA_ARGS));
        AppDialogFragment.ClickListener listener = this;
        // If the tagged fragment is gone or does not implement ClickListener, the click falls back
        // to this screen.
        if (args.hasFragmentTag()) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(args.getTag());
            if (fragment instanceof AppDialogFragment.ClickListener) {
                listener = (AppDialogFragment.ClickListener) fragment;
            }
        }
        // Only an OK state is checked, so any result not marked OK counts as cancel.
        if (args.isOkClick()) {
            listener.onNeutralClick(args.getCode());
        } else {
            listener.onCancelClick(args.getCode());
        }
        // Finishing happens after the listener has run, so a code-10 click has already started
        // sign-in. The flag is cleared so a later dialog does not inherit it.
        if (finishOnErrorClose) {
            finishOnErrorClose = false;
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result is passed to PermissionGuard, whatever its request code.
        PermissionGuard.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onShouldShowAnExplanation(int code) {
    }

    @Override
    public void onSomePermissionsGranted(List<Integer> granted) {
    }

    @Override
    public void onAllPermissionsGranted(String[] permissions) {
    }

    @Override
    public void onPermissionsDenied() {
    }
}
