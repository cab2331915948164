/*
 * Connects a ViewPager to a TBv3ProgressReportPagerAdapter built on the given fragment manager and
 * passes new report lists to that adapter.
 */
package com.ef.parents.presenters;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ef.parents.R;
import com.ef.parents.models.TBv3ProgressReport;
import com.ef.parents.ui.adapters.TBv3ProgressReportPagerAdapter;

import java.util.List;

public class TBv3PagerViewHolder {
    private ViewPager viewPager;

    public TBv3PagerViewHolder(final View view, final FragmentManager supportFragmentManager) {
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        viewPager.setAdapter(new TBv3ProgressReportPagerAdapter(supportFragmentManager));
    }

    /**
     * The cast works only because the constructor set this adapter type; setting a different
     * adapter on the pager would make it throw ClassCastException.
     */
    public void updateModel(List<TBv3ProgressReport> reports) {
        ((TBv3ProgressReportPagerAdapter) viewPager.getAdapter()).setModel(reports);
    }
}
