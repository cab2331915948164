package com.ef.parents.ui.adapters;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ef.parents.models.ProgressReport;
import com.ef.parents.ui.fragments.report.detailed.ProgressDetailsFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adapter for {@link com.ef.parents.ui.fragments.report.detailed.ProgressDetailsFragment}.<br>
 * Performs as a ViewPager adapter.
 *
 * @see android.support.v4.view.ViewPager
 */

public class ProgressPagerAdapter extends FragmentStatePagerAdapter {

    private List<ProgressReport> list;
    /**
     * Report ids that already had a fragment built. Only the first fragment for an id is created
     * with the flag set to true.
     */
    private Set<Long> updatedSet;

    /**
     * Constructs adapter with list of item.
     *
     * @param fm See {@link FragmentStatePagerAdapter#FragmentStatePagerAdapter(FragmentManager)} for description.
     * @see FragmentStatePagerAdapter
     */
    public ProgressPagerAdapter(FragmentManager fm, @Nullable List<ProgressReport> list) {
        // A null list is replaced by an empty one, so getCount and getItem never see null.
        super(fm);

        if (list == null) {
            this.list = new ArrayList<>(0);
        } else {
            this.list = list;
        }

        updatedSet = new HashSet<>();
    }

    /**
     * Returns the index of an equal ProgressReport. Anything else is rebuilt from the current list.
     */
    @Override
    public int getItemPosition(Object object) {
        if (object instanceof ProgressReport) {
            for (int i = 0; i < list.size(); i++) {
                if (object.equals(list.get(i))) {
                    return i;
                }
            }
        }
        return FragmentStatePagerAdapter.POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        ProgressReport rawData = list.get(position);
        ProgressDetailsFragment fragment = ProgressDetailsFragment.newInstance(rawData,
                !updatedSet.contains(rawData.reportId));
        updatedSet.add(rawData.reportId);
        return fragment;
    }


    public long getProgressReportNumber(int position) {
        if (list != null && list.size() > 0) {
            return list.get(position).progressReportNumber;
        }

        // Returned when there are no reports.
        return -1;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Set the new data for the pager adapter.
     *
     * @param list New data as a list instead old one.
     */
    public void setItems(List<ProgressReport> list) {
        // A null list becomes an empty list, as in the constructor. updatedSet is kept, so ids
        // seen before stay marked.
        if (list == null) {
            this.list = new ArrayList<>(0);
        } else {
            this.list = list;
        }
        notifyDataSetChanged();
    }
}
