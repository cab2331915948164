/*
 * Opens the news list screen. It shows the toolbar, logs a news-menu analytics event, and puts a
 * new NewsListFragment in the container view under that fragment's FTAG tag.
 */
package com.ef.parents.ui.activities;

import android.os.Bundle;

import com.ef.parents.R;
import com.ef.parents.ui.fragments.NewsListFragment;
import com.ef.parents.utils.Analytics;

public class NewsActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeToolbarVisible(true);
        Analytics.track(this, R.string.category_new_menu, R.string.action_new_menu_news);

        NewsListFragment fragment = NewsListFragment.newInstance();
        String fragTag = NewsListFragment.FTAG;

        // commitAllowingStateLoss does not throw if the activity state is already saved, but the
        // change can then be lost.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, fragTag).commitAllowingStateLoss();
    }

}
