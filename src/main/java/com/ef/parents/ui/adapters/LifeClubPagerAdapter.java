/*
 * Builds one page fragment per row of a cursor. For each row, it reads a LifeClub from the current
 * cursor position and copies its fields into a Bundle for the fragment. `swapCursor` replaces the
 * data and asks the pager to rebuild its pages.
 */
package com.ef.parents.ui.adapters;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ef.parents.models.LifeClub;
import com.ef.parents.ui.fragments.LifeClubPageFragment;

/** One LifeClubPageFragment per life club row of the cursor, for the timeline header. */
public class LifeClubPagerAdapter extends FragmentStatePagerAdapter {

    private Cursor cursor;

    public LifeClubPagerAdapter(FragmentManager fm, Cursor cursor) {
        super(fm);
        this.cursor = cursor;
    }

    public void swapCursor(Cursor cursor) {
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or closed cursor reports zero pages, so `getItem` is not asked to read rows it
        // cannot reach.
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page after `notifyDataSetChanged`,
        // so a swapped cursor never leaves old fragments on screen.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // This moves the shared cursor; LifeClub reads whatever row the cursor is on at that
        // moment.
        cursor.moveToPosition(position);
        LifeClub club = new LifeClub(cursor);
        Bundle values = new Bundle();
        values.putLong("_id", club.id);
        // student_id is read straight from the cursor column, not through LifeClub.
        values.putLong("student_id", cursor.getLong(cursor.getColumnIndex("student_id")));
        values.putString("image_url", club.imageUrl);
        values.putString("title", club.title);
        values.putLong("date", club.date);
        values.putInt("spots", club.spots);
        // The boolean is stored as 1 or 0.
        values.putInt("has_joined", club.hasJoined ? 1 : 0);
        values.putString("member_status", club.status);
        return LifeClubPageFragment.newInstance(new LifeClubPageFragment.ValuesHolder(values));
    }
}
