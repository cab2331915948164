/*
 * Chooses a spinner decorator from the device SDK level. Below Lollipop it returns
 * PreLollipopDecorView, otherwise LollipopDecorView, and callers see only decorSpinner().
 */
package com.ef.parents.backcompatibility;

import android.os.Build;
import android.view.View;

public abstract class DecorView {

    protected final View view;

    public DecorView(View view) {
        this.view = view;
    }

    public static DecorView getDecorView(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return new PreLollipopDecorView(view);
        }
        return new LollipopDecorView(view);
    }

    public abstract void decorSpinner();
}
