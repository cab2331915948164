/*
 * Spinner decorator for Lollipop and later; decorSpinner leaves the view untouched.
 */
package com.ef.parents.backcompatibility;

import android.view.View;

class LollipopDecorView extends DecorView {

    public LollipopDecorView(View view) {
        super(view);
    }


    @Override
    public void decorSpinner() {
        // DO NOTHING
    }
}
