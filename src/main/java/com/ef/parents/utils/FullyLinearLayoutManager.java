package com.ef.parents.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** A vertical list that measures all its items, for lists nested in scrolling views. */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
        setAutoMeasureEnabled(true);
    }
}
