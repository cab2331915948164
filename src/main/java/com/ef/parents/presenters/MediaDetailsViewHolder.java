/*
 * Wraps a paged media screen. The constructor finds the pager and the progress placeholder,
 * initViewPager builds the adapter and attaches it, and later calls either feed it cursor rows or
 * read share data, images and pages back from it by position. The adapter exists only after
 * initViewPager, so each adapter-backed method needs that call first.
 */
package com.ef.parents.presenters;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ef.parents.R;
import com.ef.parents.models.share.ShareArgs;
import com.ef.parents.ui.adapters.MediaPagerAdapter;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

public class MediaDetailsViewHolder {

    private static final int CACHED_PAGES_NUMBER = 0;

    private ViewPager pager;
    private MediaPagerAdapter mediaAdapter;
    private View progress;

    public MediaDetailsViewHolder(View v) {
        this.pager = (ViewPager) v.findViewById(R.id.pager);
        this.progress = v.findViewById(R.id.placeholder_no_items);
    }

    public void initViewPager(FragmentManager fm, PicassoImageLoader imageLoader, ViewPager.OnPageChangeListener listener) {
        mediaAdapter = new MediaPagerAdapter(fm, imageLoader);

        pager.setAdapter(mediaAdapter);
        // ViewPager raises any limit below 1 to 1, so one page on each side of the current one
        // stays loaded.
        pager.setOffscreenPageLimit(CACHED_PAGES_NUMBER);
        pager.addOnPageChangeListener(listener);
    }

    /**
     * Hands the whole cursor to the adapter; nothing in the pager or the placeholder changes here.
     */
    public void updateModel(Cursor data) {
        mediaAdapter.swapCursor(data);
    }

    public ShareArgs.Params getShareParams(int position) {
        return new ShareArgs.Params(mediaAdapter.getMediaForPosition(position), mediaAdapter.getUrl(position), mediaAdapter.getDescription(position));
    }

    public Bitmap getShareImage(int position) {
        return mediaAdapter.getImageByKeyForPosition(pager, position);
    }

    public int getTotalMedia() {
        return mediaAdapter.getCount();
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    /**
     * Clamps positions outside the list to its ends. With 5 items, -1 returns item 0 and 5 returns
     * item 4, while 2 goes to getExistingItem with the pager.
     */
    public Fragment getPageForPosition(int position) {
        int totalMedia = getTotalMedia();
        boolean isSwipedToTheRightEdge = position < 0;
        boolean isSwipedToTheLeftEdge = position > totalMedia - 1;

        if (isSwipedToTheRightEdge) {
            return mediaAdapter.getItem(0);
        }

        if (isSwipedToTheLeftEdge) {
            return mediaAdapter.getItem(totalMedia - 1);
        }

        return mediaAdapter.getExistingItem(pager, position);
    }

    public void setCurrentItem(int position) {
        // findViewById gives null when the layout has no pager view, and then this call does
        // nothing.
        if (pager == null) {
            return;
        }

        pager.setCurrentItem(position);
    }

    public void showProgressPlaceholder(boolean show) {
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
