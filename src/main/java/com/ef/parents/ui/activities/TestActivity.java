/*
 * A bare activity that only passes onAttachedToWindow on to the platform.
 */
package com.ef.parents.ui.activities;

import android.app.Activity;

public class TestActivity extends Activity {

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
