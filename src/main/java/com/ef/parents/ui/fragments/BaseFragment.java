/*
 * Base for the app's fragments, giving them shared dialog handling, error display, title setup,
 * analytics and access to the current student and group. The canShowFragment flag is true from
 * onActivityCreated or onResume until onSaveInstanceState, and the error helpers show nothing
 * while it is false. Default dialog click handling cancels the app dialog, and code 10 clears
 * cached storage and returns to login.
 */
package com.ef.parents.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ef.parents.EFParentsApplication;
import com.ef.parents.R;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.database.Storage;
import com.ef.parents.models.DialogArgs;
import com.ef.parents.ui.activities.BaseActivity;
import com.ef.parents.ui.activities.DialogActivity;
import com.ef.parents.ui.dialogs.AppDialogFragment;
import com.ef.parents.utils.Analytics;
import com.ef.parents.utils.SpeedTracker;

public abstract class BaseFragment extends Fragment implements AppDialogFragment.ClickListener {
    public static final String UPDATE_MANAGER_KEY = "UPDATE_MANAGER_KEY";
    /**
     * Started in onCreateView. Subclasses that override onCreateView without calling super must
     * start it themselves.
     */
    protected SpeedTracker speedTracker = new SpeedTracker();
    protected boolean canShowFragment;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here as well as in onResume, so a fragment counts as showable once its activity
        // exists, before it first resumes.
        canShowFragment = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        speedTracker.start();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        canShowFragment = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected boolean canShowFragment() {
        return canShowFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Cleared before super saves state, so that errors raised after this point, for example by
        // late network callbacks, do not try to show UI.
        canShowFragment = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onNeutralClick(int code) {
        // Code 10 clears the cache asynchronously, then opens the login screen. Any other code
        // only cancels the AppDialogFragment found in this fragment's manager. Both paths return
        // true.
        switch (code) {
            case 10:
                new Storage(getContext()).edit().cleanCache().applyAsync();
                getBaseActivity().startLoginActivity();

                return true;
            default:
                AppDialogFragment.cancel(getFragmentManager());
                return true;
        }
    }

    @Override
    public boolean onCancelClick(int code) {
        return false;
    }

    public BaseActivity getBaseActivity() {
        // Throws ClassCastException if the host activity is not a BaseActivity.
        return (BaseActivity) getActivity();
    }

    protected void trackView(int viewName) {
        String name = getString(viewName);
        Analytics.trackName(name);
    }

    protected void setTitle(String title) {

        // The host must be an AppCompatActivity. When it has no support action bar, the title is
        // left unchanged.
        AppCompatActivity activity = (AppCompatActivity) getActivity();

        ActionBar actionBar = activity.getSupportActionBar();

        if (actionBar != null) {
            // Elevation is set to 0 along with the title, so the action bar draws no shadow while
            // this fragment sets it.
            actionBar.setElevation(0);
            actionBar.setTitle(title);
        }
    }

    protected EFParentsApplication getApplication() {
        return (EFParentsApplication) getContext().getApplicationContext();
    }

    protected long getStudentId() {
        return getApplication().getStudentId();
    }

    protected int getGroupId() {
        return new Storage(getContext()).getGroupId();
    }

    protected void showError(BaseCommand.RequestError error) {
        // Shows nothing after the state is saved or when the host is not a BaseActivity.
        if (canShowFragment && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showError(error, false);
        }
    }

    protected void showError(int errorId) {
        if (canShowFragment && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showError(getString(errorId), false, 0);
        }
    }

    protected void showProgressBar(boolean isShow) {
    }

    protected void showMessage(int messageId) {
        showMessage(getString(messageId));
    }

    protected void showMessage(String message) {
        // TextUtils.isEmpty covers null as well, so a null or empty message opens no dialog.
        if (!TextUtils.isEmpty(message)) {
            DialogArgs args = new DialogArgs();
            args.setMessage(message);
            args.setCancelMessage(getContext().getString(R.string.btn_no));

            DialogActivity.start(getActivity(), args);
        }
    }

    protected String getFragTag() {
        return "";
    }
}
