/*
 * Shows the media list screen: it makes the toolbar visible, logs the media menu event, and puts a
 * newly created list fragment into the container on every create, even if the state has already
 * been saved.
 */
package com.ef.parents.ui.activities;

import android.os.Bundle;

import com.ef.parents.R;
import com.ef.parents.ui.fragments.media.NewMediaListFragment;
import com.ef.parents.utils.Analytics;

public class MediaActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        makeToolbarVisible(true);

        Analytics.track(this, R.string.category_new_menu, R.string.action_new_menu_media);

        NewMediaListFragment newMediaListFragment = NewMediaListFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, newMediaListFragment,
                NewMediaListFragment.FTAG).commitAllowingStateLoss();
    }

}
