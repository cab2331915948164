/*
 * Chooses between two timeline list fragment classes by App.REFACTORING_MODE, so callers create,
 * look up and tag the fragment the same way. All three methods read the same flag. findByTag casts
 * whatever it finds to the class the flag selects, so the fragment must have been created and
 * tagged under the same flag value.
 */
package com.ef.parents.test;

import android.support.v4.app.FragmentManager;

import com.ef.parents.App;
import com.ef.parents.test.timeline.NewTimelineListFragment;
import com.ef.parents.ui.fragments.BaseFragment;

public class ListFragmentBuilder {
    public static BaseFragment getFragment() {
        return App.REFACTORING_MODE
                ? NewTimelineListFragment.newInstance(System.currentTimeMillis())
                : com.ef.parents.ui.fragments.TimelineListFragment.newInstance();
    }


    public static BaseFragment findByTag(FragmentManager fragmentManager) {
        return App.REFACTORING_MODE
                ? (NewTimelineListFragment) fragmentManager.findFragmentByTag(TimelineListFragment.FTAG)
                : (com.ef.parents.ui.fragments.TimelineListFragment) fragmentManager.findFragmentByTag(com.ef.parents.ui.fragments.TimelineListFragment.FTAG);
    }


    public static String getTimelineFragmentTag() {
        return App.REFACTORING_MODE
                ? TimelineListFragment.FTAG
                : com.ef.parents.ui.fragments.TimelineListFragment.FTAG;
    }
}
