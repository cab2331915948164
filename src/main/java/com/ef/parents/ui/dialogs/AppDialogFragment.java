package com.ef.parents.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.ef.parents.Logger;
import com.ef.parents.R;
import com.ef.parents.ui.activities.BaseActivity;

import java.util.Iterator;
import java.util.List;

/**
 * A fragment that shows a dialog window with a textual message and
 * an OK button to confirm and an optional Cancel button
 *
 * Dialog does NOT handle the clicks in any way, so implement
 * {@link AppDialogFragment.ClickListener} in one of the target Activity, Fragments
 * so the logic will be handled in the listener callback and not here
 *
 */
@Deprecated
public class AppDialogFragment extends DialogFragment {

    public static final String TAG = "AppDialogFragment";

    /**
     * These keys are only used inside this class's own argument bundle.
     */
    private static final String EXTRA_TITLE = ".EXTRA_TITLE";
    private static final String EXTRA_MESSAGE = ".EXTRA_MESSAGE";
    private static final String EXTRA_LAYOUT = ".EXTRA_LAYOUT";
    private static final String EXTRA_ACTIVITY_TAG = ".EXTRA_ACTIVITY_TAG";
    private static final String EXTRA_FRAGMENT_CANCEL_BTN = ".EXTRA_FRAGMENT_CANCEL_BTN";
    private static final String EXTRA_FRAGMENT_TAG = ".EXTRA_FRAGMENT_TAG";
    private static final String EXTRA_CODE = ".EXTRA_CODE";
    private static final String EXTRA_OK_BTN = ".EXTRA_OK_BTN";
    private static final String EXTRA_CANCEL_BTN = ".EXTRA_CANCEL_BTN";
    private static final String EXTRA_CANCELABLE = ".EXTRA_CANCELABLE";

    /**
     * The framework needs a public no-arg constructor to recreate the fragment. All state
     * therefore travels in the arguments.
     */
    public AppDialogFragment() { /* EMPTY */ }

    /**
     * Creates a new instance of {@link AppDialogFragment}
     * The users of this method can call {@link #show(FragmentManager) }
     * to open the fragment after getting the instance
     *
     * @param args arguments to pass to dialog
     */
    private static AppDialogFragment newInstance(Bundle args) {
        AppDialogFragment dialog = new AppDialogFragment();
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Cancels the the visible {@link AppDialogFragment} fragment
     */
    public static void cancel(@NonNull FragmentManager fm) {
        // Only a dialog shown under TAG is found. If there is none, nothing happens.
        DialogFragment existingDialog = (DialogFragment) fm.findFragmentByTag(TAG);
        if (existingDialog != null) {
            existingDialog.dismiss();
        }
    }

    /**
     * Adds the {@link AppDialogFragment} dialog to the given {@link FragmentManager}
     * with tag name to be {@link AppDialogFragment#TAG}
     * if no such fragment exists
     */
    public void show(FragmentManager fragmentManager) {
        // The check stops a second dialog from stacking on this manager while one is already
        // registered under TAG.
        if(fragmentManager.findFragmentByTag(TAG) == null) {
            show(fragmentManager, TAG);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The cancelable flag and the button labels depend on the defaults filled in by
        // Builder.build().
        builder.setCancelable(args.getBoolean(EXTRA_CANCELABLE));
        setCancelable(args.getBoolean(EXTRA_CANCELABLE));
        builder.setMessage(args.getString(EXTRA_MESSAGE));
        // OK reports through onNeutralClick with the extra code. Bundle.getInt gives 0 when
        // withExtraCode was never called.
        builder.setPositiveButton(args.getInt(EXTRA_OK_BTN), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener is looked up on each click rather than stored, so it follows the
                // current host after the activity or fragment is recreated.
                ClickListener mListener = findListener();
                if (mListener != null) {
                    mListener.onNeutralClick(args.getInt(EXTRA_CODE));
                }
            }
        });

        // The title is only set when withTitle was called.
        if (args.containsKey(EXTRA_TITLE)) {
            builder.setTitle(args.getInt(EXTRA_TITLE));
        }

        // The cancel button is shown only after withCancelBtn(true). Its label defaults to
        // R.string.btn_no.
        if (args.getBoolean(EXTRA_FRAGMENT_CANCEL_BTN)) {
            builder.setNegativeButton(args.getInt(EXTRA_CANCEL_BTN), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ClickListener mListener = findListener();
                    if (mListener != null) {
                        mListener.onCancelClick(args.getInt(EXTRA_CODE));
                    }
                }
            });
        }

        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Logger.d("AppDialogFragment isAdded = " + isAdded());
        // The activity is only notified while attached. The cast requires the host to be a
        // BaseActivity, otherwise a ClassCastException is thrown.
        if(isAdded() && getActivity() != null) {
            ((BaseActivity)getActivity()).isErrorClosed();
        }
    }

    /**
     * A helper function to find the {@link ClickListener} listeners.
     * Uses the container activity if requested, otherwise the fragment with the given tag,
     * otherwise the first {@link ClickListener} fragment, falling back to the activity.
     */
    private ClickListener findListener() {
        // When detached this returns null, and both click callbacks then do nothing.
        if (getActivity() == null) {
            return null;
        }

        final Bundle args = getArguments();
        final boolean isActivityListener = args.getBoolean(EXTRA_ACTIVITY_TAG);
        final String fragmentTag = args.getString(EXTRA_FRAGMENT_TAG);

        ClickListener mListener = null;

        if (isActivityListener) {
            // If the chosen activity or tagged fragment does not implement ClickListener, the cast
            // throws ClassCastException.
            mListener = ((ClickListener) getActivity());
        }
        //if user has provide us with a specific fragment tag
        else if (!TextUtils.isEmpty(fragmentTag)) {
            Fragment frag = getFragmentManager().findFragmentByTag(fragmentTag);

            // A tag that matches no fragment gives null. In that case there is no fallback to the
            // activity.
            if (frag != null) {
                mListener = (ClickListener)frag;
            }
        } else {
            //do search and fall back to the parent activity if not found
            List<Fragment> fragList = getActivity().getSupportFragmentManager().getFragments();
            boolean isFound = false;
            if (fragList != null) {
                for (Fragment frag : fragList) {
                    if (frag instanceof ClickListener) {
                        mListener = ((ClickListener) frag);
                        isFound = true;
                        break;
                    }
                }
            }

            if (!isFound) {
                // Also reached when the fragment list is null. The activity must then implement
                // ClickListener.
                mListener = ((ClickListener) getActivity());
            }
        }

        return mListener;
    }

    public interface ClickListener {
        /**
         * A call back function to catch the OK button click
         *
         * @param code - the code passed in the arguments
         * @return {@code true} if listener has handled the click {@code false} otherwise
         */
        boolean onNeutralClick(int code);

        /**
         * A call back function to catch the Cancel button click
         *
         * @param code - the code passed in the arguments
         * @return {@code true} if activity has handled the click {@code false} otherwise
         */
        boolean onCancelClick(int code);
    }

    /**
     * A builder to first create the message in case more than parameter will be needed
     * at the end call {@link AppDialogFragment.Builder#build() } to call {@link #newInstance(Bundle)}
     *
     */
    public static final class Builder {
        private final Bundle args = new Bundle();

        /**
         * Sets the arbitrary code that will be returned to the listener
         */
        public Builder withExtraCode(int code) {
            args.putInt(EXTRA_CODE, code);
            return this;
        }

        /**
         * Sets the title of the dialog
         *
         * @param titleRes - the resource of the string
         */
        public Builder withTitle(int titleRes) {
            args.putInt(EXTRA_TITLE, titleRes);
            return this;
        }

        /**
         * Sets the message for that dialog
         */
        public Builder withMessage(String message) {
            args.putString(EXTRA_MESSAGE, message);
            return this;
        }

        /**
         * Sets the layout of the dialog
         */
        public Builder withLayout(int layoutId) {
            args.putInt(EXTRA_LAYOUT, layoutId);
            return this;
        }

        /**
         * Makes the container activity the {@link ClickListener}
         */
        public Builder withActivityAsListener() {
            args.putBoolean(EXTRA_ACTIVITY_TAG, true);
            return this;
        }

        /**
         * Shows cancel button, default is false
         */
        public Builder withCancelBtn(boolean state) {
            args.putBoolean(EXTRA_FRAGMENT_CANCEL_BTN, state);
            return this;
        }

        /**
         * A string tag with the fragment tag to search-up
         */
        public Builder withFragmentTag(String tag) {
            args.putString(EXTRA_FRAGMENT_TAG, tag);
            return this;
        }

        public Builder withCancelableState(boolean isCancelable) {
            args.putBoolean(EXTRA_CANCELABLE, isCancelable);
            return this;
        }

        public Builder withNewOkName(int okBtnName) {
            args.putInt(EXTRA_OK_BTN, okBtnName);
            return this;
        }

        public Builder withNewCancelName(int cancelBtnName) {
            args.putInt(EXTRA_CANCEL_BTN, cancelBtnName);
            return this;
        }

        public AppDialogFragment build() {
            // Defaults are only written for keys that were never set, so the order of the
            // with-calls before build() does not matter.
            if (!args.containsKey(EXTRA_CANCEL_BTN)) {
                args.putInt(EXTRA_CANCEL_BTN, R.string.btn_no);
            }

            if (!args.containsKey(EXTRA_OK_BTN)) {
                args.putInt(EXTRA_OK_BTN, R.string.ok);
            }

            if (!args.containsKey(EXTRA_CANCELABLE)) {
                args.putBoolean(EXTRA_CANCELABLE, false);
            }

            if (!args.containsKey(EXTRA_ACTIVITY_TAG)) {
                args.putBoolean(EXTRA_ACTIVITY_TAG, false);
            }

            return newInstance(args);
        }
    }
}
