package com.ef.parents.utils;

import android.content.Context;

/** The same nested-list layout manager under the name the report views use. */
public class MyLinearLayoutManager extends FullyLinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
