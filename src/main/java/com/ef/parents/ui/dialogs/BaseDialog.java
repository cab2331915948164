/*
 * Each constructor runs `init`, which removes the title bar and keeps the window's layout params.
 * `setFullScreen` sets those params to match parent and writes them back to the window.
 */
package com.ef.parents.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/** The app's plain dialogs: no title, and a full-screen window when asked. */
public class BaseDialog extends android.app.Dialog {

    protected WindowManager.LayoutParams mLayoutParams;

    public BaseDialog(Context context) {
        super(context);
        init();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        // A window feature must be requested before content is set, so it is done in the
        // constructors ahead of any `setContentView`.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window's own params object is kept so `setFullScreen` and subclasses can edit it and
        // reapply it with `setAttributes`.
        mLayoutParams = getWindow().getAttributes();
    }

    public void setFullScreen() {
        mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(mLayoutParams);
    }
}
