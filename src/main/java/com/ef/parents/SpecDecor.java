/*
 * Exposes a static method taking a view, marked as targeting Jelly Bean MR2.
 */
package com.ef.parents;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public class SpecDecor {
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static void addSpecificationDecor(View view) {
    }
    
}
