/*
 * Supplies a fragment pager with one details fragment per progress report, built from the report
 * at that page's position. The report list starts empty and is replaced as a whole by setModel,
 * which then tells the pager to rebuild its pages.
 */
package com.ef.parents.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ef.parents.models.TBv3ProgressReport;
import com.ef.parents.ui.fragments.report.TBv3ProgressDetailsFragment;

import java.util.ArrayList;
import java.util.List;

public class TBv3ProgressReportPagerAdapter extends FragmentStatePagerAdapter {
    private List<TBv3ProgressReport> model;

    public TBv3ProgressReportPagerAdapter(FragmentManager fm) {
        super(fm);
        model = new ArrayList<>();
    }

    /**
     * Creates a new details fragment for the report at this position.
     */
    public Fragment getItem(int position) {
        return TBv3ProgressDetailsFragment.newInstance(model.get(position));
    }


    @Override
    public int getCount() {
        return model.size();
    }


    /**
     * Keeps the given list itself; items must not be null, because getCount calls size on it.
     */
    public void setModel(List<TBv3ProgressReport> items) {
        model = items;
        notifyDataSetChanged();
    }


}
