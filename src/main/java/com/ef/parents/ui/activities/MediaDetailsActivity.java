/*
 * Shows one media item in a toolbar screen. Starters pass a date and an item id, plus an update
 * flag in one case. onCreate builds one Picasso image loader and hands it to whichever fragment it
 * adds: the page fragment when NEED_UPDATE is set, otherwise the details fragment. The same loader
 * is shut down in onDestroy, so the fragments share its lifetime with this activity. The fragment
 * is added only when the container is empty.
 */
package com.ef.parents.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.ef.parents.Logger;
import com.ef.parents.R;
import com.ef.parents.ui.fragments.MediaDetailsPageFragment;
import com.ef.parents.ui.fragments.media.MediaDetailsFragment;
import com.ef.parents.utils.image.picasso.CustomPicassoCache;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

public class MediaDetailsActivity extends ToolbarActivity{

    /**
     * Shared by the fragment created in onCreate; valid from onCreate until onDestroy shuts it
     * down.
     */
    private PicassoImageLoader imageLoader;

    /**
     * The date and an int id go under the fragment keys; there is no update flag, so onCreate
     * picks MediaDetailsFragment.
     */
    public static void start(Context context, long articleDate, int widgetId) {
        Intent intent = new Intent(context, MediaDetailsActivity.class);
        intent.putExtra(MediaDetailsFragment.MEDIA_DATE_KEY, articleDate);
        intent.putExtra(MediaDetailsFragment.WIDGET_ID_KEY, widgetId);
        context.startActivity(intent);
    }

    /** From the timeline: the month of that timeline date, on that media item. */
    public static void startFromTimeline(FragmentActivity activity, long timelineDate, long mediaId) {
        // The id is narrowed with a plain cast, so a value above Integer.MAX_VALUE wraps, for
        // example 2147483648 becomes -2147483648.
        start(activity, timelineDate, (int) mediaId);
    }

    /**
     * Adds NEED_UPDATE so onCreate picks MediaDetailsPageFragment. setFlags replaces any existing
     * flags with new-task only, which allows starting from a context that is not an activity.
     */
    public static void startWithUpdate(Context context, long articleDate, long md5) {
        Intent intent = new Intent(context, MediaDetailsActivity.class);
        intent.putExtra(MediaDetailsFragment.MEDIA_DATE_KEY, articleDate);
        intent.putExtra(MediaDetailsFragment.WIDGET_ID_KEY, md5);
        intent.putExtra("NEED_UPDATE", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("SHARE", "MediaDetailsActivity is run");
        setTitle(R.string.media_title);
        makeToolbarVisible(true);
        // The loader must exist before the fragment is created, since it is passed into
        // newInstance.
        CustomPicassoCache cache = new CustomPicassoCache(this);
        imageLoader = new PicassoImageLoader(this, cache);
        setupUI();
        // Fragments are added whenever none is present, since fragment state is not saved.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment) == null) {
            // The update flag is read from the launching Intent, not from the saved state, so a
            // recreated screen keeps the same fragment type.
            if(getIntent().getBooleanExtra("NEED_UPDATE", false)) {
                Logger.d("SHARE", "MediaDetailsPageFragment is run");
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment, MediaDetailsPageFragment.newInstance(getIntent().getExtras(), this.imageLoader), MediaDetailsPageFragment.FTAG).commit();
            } else {
                Logger.d("SHARE", "MediaDetailsFragment is run");
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment, MediaDetailsFragment.newInstance(getIntent().getExtras(), this.imageLoader), MediaDetailsFragment.FTAG).commit();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Leaving this empty, without calling super, means the activity saves none of its state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The loader is shut down before super.onDestroy, while this activity still exists.
        imageLoader.shutdown();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_details;
    }

}
