/*
 * Pages through the rows of a cursor that arrives later through `swapCursor`. Each page request
 * and each lookup moves the cursor to the position and reads a Media from that row. The same
 * PicassoImageLoader is handed to every page fragment and is also asked for already cached
 * bitmaps.
 */
package com.ef.parents.ui.adapters;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.ef.parents.models.Media;
import com.ef.parents.ui.fragments.MediaDetailsPageFragment;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

/** The full-screen media pager: one page per media row of the cursor. */
public class MediaPagerAdapter extends FragmentStatePagerAdapter {

    private final PicassoImageLoader imageLoader;
    private Cursor cursor;

    public MediaPagerAdapter(FragmentManager fm, PicassoImageLoader imageLoader) {
        super(fm);
        this.imageLoader = imageLoader;
    }

    public void swapCursor(Cursor cursor) {
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The cursor is null until `swapCursor` runs, which gives zero pages.
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putParcelable(MediaDetailsPageFragment.ARG_MEDIA_OBJECT, getMediaForPosition(position));
        return MediaDetailsPageFragment.newInstance(args, imageLoader);
    }

    public Media getMediaForPosition(int position) {
        // This repositions the shared cursor, so it needs a non-null cursor and a position inside
        // it.
        cursor.moveToPosition(position);
        return new Media(cursor);
    }

    public String getUrl(int position) {
        return getMediaForPosition(position).shareUrl;
    }

    public String getDescription(int position) {
        return getMediaForPosition(position).description;
    }

    /** The image of that page as it is already shown, from the loader's memory cache. */
    public Bitmap getImageByKeyForPosition(ViewPager pager, int position) {
        // The lookup is keyed by the media's full url, not its thumbnail.
        return imageLoader.getImage(getMediaForPosition(position).url);
    }

    /** The page fragment the pager already holds for that position. */
    public Fragment getExistingItem(ViewPager pager, int position) {
        // FragmentStatePagerAdapter's `instantiateItem` returns the fragment it already holds for
        // that position, or creates one through `getItem`.
        return (Fragment) instantiateItem(pager, position);
    }
}
