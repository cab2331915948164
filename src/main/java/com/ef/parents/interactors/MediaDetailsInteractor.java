/*
 * Supports a paged media detail view. It finds the page index of a media item in a cursor,
 * notifies the pages around the current one that the page has changed, and builds a one-based
 * position title. The view holder supplies the page fragments, and only fragments that implement
 * OnPageChangeListener are notified.
 */
package com.ef.parents.interactors;

import android.database.Cursor;
import android.support.v4.app.Fragment;

import com.ef.parents.models.Media;
import com.ef.parents.presenters.MediaDetailsViewHolder;
import com.ef.parents.ui.listeners.OnPageChangeListener;

import java.util.List;

public class MediaDetailsInteractor {

    /**
     * Returns 0 both for a null cursor and when no item matches. If several items share the id,
     * the last index wins, because the loop does not stop at a match.
     */
    public int getCurrentMediaPosition(long mediaId, Cursor cursor) {
        if (cursor == null) {
            return 0;
        }

        int currentItemPosition = 0;

        List<Media> cursorMedia = Media.get(cursor);
        for (int i = 0; i < cursorMedia.size(); i++) {
            Media media = cursorMedia.get(i);
            if (media.id == mediaId) {
                currentItemPosition = i;
            }
        }

        return currentItemPosition;
    }

    public void notifyListenersAboutPageChange(MediaDetailsViewHolder viewHolder,
            int currentItemPosition) {
        // The neighbours are notified too, so their positions can be -1 or one past the last page.
        // notifyPageHasBeenChanged skips anything that is not a listener, including null.
        int prevItemPosition = currentItemPosition - 1;
        int nextItemPosition = currentItemPosition + 1;

        notifyPageHasBeenChanged(viewHolder.getPageForPosition(prevItemPosition),
                prevItemPosition);
        notifyPageHasBeenChanged(viewHolder.getPageForPosition(currentItemPosition),
                currentItemPosition);
        notifyPageHasBeenChanged(viewHolder.getPageForPosition(nextItemPosition), nextItemPosition);
    }

    /**
     * Example: currentItemPosition 0 with size 5 gives 1/5.
     */
    public String getTitle(int currentItemPosition, int size) {
        int itemPosition = convertPositionInArrayToHumanFormat(currentItemPosition);
        return String.format("%s/%s", itemPosition, size);
    }

    private void notifyPageHasBeenChanged(Fragment fragment, int position) {
        if (fragment instanceof OnPageChangeListener) {
            ((OnPageChangeListener) fragment).onPageChange(position);
        }
    }

    private int convertPositionInArrayToHumanFormat(int currentItemPosition) {
        return currentItemPosition + 1;
    }
}
