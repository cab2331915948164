package com.ef.parents.test;

import android.content.Context;

import com.ef.parents.utils.image.ImageLoader;

/** The timeline adapter under the name the test package's fragments and view holders use. */
public class TimelineListBaseAdapter extends com.ef.parents.ui.adapters.TimelineListBaseAdapter {

    public TimelineListBaseAdapter(Context context, ImageLoader imageLoader, TimelineClickListener listener) {
        super(context, imageLoader, listener);
    }

    public interface TimelineClickListener extends com.ef.parents.ui.adapters.TimelineListBaseAdapter.TimelineClickListener {
    }
}
