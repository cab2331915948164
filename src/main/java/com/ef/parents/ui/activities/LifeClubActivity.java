/*
 * Shows the life club list inside a toolbar screen and logs a menu analytics event each time the
 * screen is created. The list fragment is kept across recreation: onSaveInstanceState stores it in
 * the bundle under its tag, and onCreate looks it up there before deciding whether to build a new
 * one.
 */
package com.ef.parents.ui.activities;

import android.os.Bundle;

import com.ef.parents.R;
import com.ef.parents.ui.fragments.LifeClubListFragment;
import com.ef.parents.utils.Analytics;

public class LifeClubActivity extends ToolbarActivity {
    /**
     * Holds the fragment restored from the bundle or newly created; it may be null only before
     * onCreate finishes.
     */
    private LifeClubListFragment lifeClubListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        makeToolbarVisible(true);

        if(savedInstanceState != null) {
            lifeClubListFragment = (LifeClubListFragment) getSupportFragmentManager().getFragment(savedInstanceState, LifeClubListFragment.FTAG);
        }
        Analytics.track(this, R.string.category_new_menu, R.string.action_new_menu_life_club);
        // Reuses the restored fragment when present, so a rotation keeps the same list instance
        // instead of creating a second one.
        lifeClubListFragment = this.lifeClubListFragment == null ? LifeClubListFragment.newInstance() : this.lifeClubListFragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.container, lifeClubListFragment, LifeClubListFragment.FTAG).commitAllowingStateLoss();
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the fragment only once it is attached, because putFragment needs a fragment that
        // the manager holds.
        if(lifeClubListFragment != null && lifeClubListFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, LifeClubListFragment.FTAG, lifeClubListFragment);
        }
    }

}
