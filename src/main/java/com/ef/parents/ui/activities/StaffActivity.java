/*
 * Opens the staff list screen. It shows the toolbar, logs a staff-menu analytics event, and puts a
 * new StaffListFragment in the container under that fragment's FTAG tag.
 */
package com.ef.parents.ui.activities;

import android.os.Bundle;

import com.ef.parents.R;
import com.ef.parents.ui.fragments.StaffListFragment;
import com.ef.parents.utils.Analytics;

public class StaffActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeToolbarVisible(true);
        Analytics.track(this, R.string.category_new_menu, R.string.action_new_menu_staff);

        StaffListFragment fragment = StaffListFragment.newInstance();
        String fragTag = StaffListFragment.FTAG;

        // commitAllowingStateLoss does not throw if the activity state is already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, fragTag).commitAllowingStateLoss();
    }

}
