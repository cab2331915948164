/*
 * Spinner decorator used below Lollipop; its decorSpinner has an empty body.
 */
package com.ef.parents.backcompatibility;

import android.view.View;

class PreLollipopDecorView extends DecorView {

    public PreLollipopDecorView(View view) {
        super(view);
    }


    @Override
    public void decorSpinner() {
    }
}
