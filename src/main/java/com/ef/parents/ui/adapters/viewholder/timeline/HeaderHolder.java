/*
 * Hosts the timeline header, a LifeClubViewPager whose pages come from a LifeClubPagerAdapter fed
 * by a Cursor. The holder listens to its own pager and logs an analytics event on each page
 * change. setAdapter must run before swapCursor or setDataSource, because both use the adapter
 * field and throw NullPointerException while it is unset.
 */
package com.ef.parents.ui.adapters.viewholder.timeline;

import android.database.Cursor;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ef.parents.R;
import com.ef.parents.datasource.LifeClubDataSource;
import com.ef.parents.ui.adapters.LifeClubPagerAdapter;
import com.ef.parents.ui.views.LifeClubViewPager;
import com.ef.parents.utils.Analytics;

public final class HeaderHolder extends TimelineViewHolder implements ViewPager.OnPageChangeListener {
    public final LifeClubViewPager pager;
    private LifeClubPagerAdapter adapter;

    public HeaderHolder(View itemView) {
        super(itemView);
        pager = (LifeClubViewPager) itemView.findViewById(R.id.timeline_header);
        // Registering here, once per holder, keeps rebinding from stacking duplicate listeners.
        pager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // Every page the pager reports as selected sends one timeline analytics event, using the
        // item view's context.
        Analytics.track(itemView.getContext(), R.string.category_timeline, R.string.action_timeline_switch_lifeclub);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //do nothing
    }

    public void setAdapter(FragmentManager supportFragmentedManager) {
        // The adapter starts with a null cursor; pages appear only after swapCursor or
        // setDataSource provides data.
        adapter = new LifeClubPagerAdapter(supportFragmentedManager, null);
        pager.setAdapter(adapter);
    }

    public void swapCursor(Cursor cursor) {
        adapter.swapCursor(cursor);
    }

    public void setDataSource(LifeClubDataSource mDataSource) {
        // Same as swapCursor, but reads the cursor from the data source.
        adapter.swapCursor(mDataSource.getCursor());
    }

}
