/*
 * Derives a month-and-year category text for a media row, and fetches the last row held by a media
 * list adapter.
 */
package com.ef.parents.interactors;

import com.ef.parents.models.MediaRow;
import com.ef.parents.presenters.NewMediaViewHolder;
import com.ef.parents.ui.adapters.NewMediaListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MediaListInteractor {

    public String getMediaCategory(MediaRow rowForAdapter) {
        long dateInMilliSeconds = rowForAdapter.getDate();
        // Pattern MMMM yyyy gives the full month name and four-digit year in the default locale,
        // so rows from the same month get the same category text.
        SimpleDateFormat format = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        Date date = new Date(dateInMilliSeconds);
        return format.format(date);
    }

    /**
     * Reads the row at itemCount - 1, so an empty adapter is asked for position -1.
     */
    public MediaRow getLastItemInList(NewMediaViewHolder mediaViewHolder) {
        NewMediaListAdapter mediaAdapter = mediaViewHolder.getAdapter();
        return mediaAdapter.getDataForPosition(mediaAdapter.getItemCount() - 1);
    }
}
