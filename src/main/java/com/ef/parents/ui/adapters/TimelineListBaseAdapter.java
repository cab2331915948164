package com.ef.parents.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.ef.parents.models.BaseDbModel;
import com.ef.parents.models.Media;
import com.ef.parents.test.NewTimelineListBaseAdapter;
import com.ef.parents.utils.image.ImageLoader;

/**
 * The timeline list under the adapter API of the fragments that predate NewTimelineListBaseAdapter:
 * a cursor swap and a header swap that also shows or hides the life club header.
 */
public class TimelineListBaseAdapter extends NewTimelineListBaseAdapter {

    public TimelineListBaseAdapter(Context context, ImageLoader imageLoader, TimelineClickListener listener) {
        super(forNewAdapter(listener), imageLoader, ((FragmentActivity) context).getSupportFragmentManager());
    }

    private static com.ef.parents.test.TimelineListBaseAdapter.TimelineClickListener forNewAdapter(final TimelineClickListener listener) {
        if (listener instanceof com.ef.parents.test.TimelineListBaseAdapter.TimelineClickListener) {
            return (com.ef.parents.test.TimelineListBaseAdapter.TimelineClickListener) listener;
        }
        return new com.ef.parents.test.TimelineListBaseAdapter.TimelineClickListener() {
            @Override
            public void onClick(BaseDbModel item, int position) {
                listener.onClick(item, position);
            }

            @Override
            public void onMedia(BaseDbModel item, Media media) {
                listener.onMedia(item, media);
            }
        };
    }

    public void swapCursor(Cursor cursor) {
        swapBaseCursor(cursor);
    }

    public void swapHeaderCursor(FragmentManager fm, Cursor cursor) {
        showHeader(cursor != null && cursor.getCount() > 0);
        swapHeaderCursor(cursor);
    }

    /** The number after the last '-' of a widget id such as "ClassReport-1001". */
    public static long getWidgetId(String widgetId) {
        return Long.parseLong(widgetId.substring(widgetId.lastIndexOf('-') + 1));
    }

    public interface TimelineClickListener {
        void onClick(BaseDbModel item, int position);

        void onMedia(BaseDbModel item, Media media);
    }
}
