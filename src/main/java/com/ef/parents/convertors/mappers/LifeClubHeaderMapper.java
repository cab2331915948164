/*
 * Copies life club rows from a cursor into Bundles keyed by column names. Column indexes are
 * looked up once per instance in initIdx, with idLifeClubIdx acting as the not-yet-loaded marker.
 * createFromCursor reads the row at the cursor's current position, the positional variant moves
 * the cursor first, and the list variant walks every remaining row. A null cursor gives
 * Bundle.EMPTY or an empty list.
 */
package com.ef.parents.convertors.mappers;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.ef.parents.convertors.functions.DataMapper;

import java.util.ArrayList;
import java.util.List;

public class LifeClubHeaderMapper implements DataMapper<Bundle> {

    /**
     * Stays -1 until initIdx runs, and the other indexes are only valid once this one is set.
     */
    private int idLifeClubIdx = -1;
    private int idStudentIdx;
    private int imageUrlIdx;
    private int titleIdx;
    private int dateIdx;
    private int spotsIdx;
    private int hasJoinedIdx;
    private int memberStatusIdx;

    @Override
    public Bundle createFromCursor(Cursor cursor, Uri uri) {
        if(cursor == null){
            return Bundle.EMPTY;
        }

        initIdx(cursor);

        Bundle lifeClub = new Bundle();
        // The life_club_id column is stored under "_id", so readers of the Bundle use that key for
        // the club id.
        lifeClub.putLong("_id", cursor.getLong(idLifeClubIdx));
        lifeClub.putLong("student_id", cursor.getLong(idStudentIdx));
        lifeClub.putString("image_url", cursor.getString(imageUrlIdx));
        lifeClub.putString("title", cursor.getString(titleIdx));
        lifeClub.putLong("date", cursor.getLong(dateIdx));
        lifeClub.putInt("spots", cursor.getInt(spotsIdx));
        // has_joined is kept as an int rather than turned into a boolean.
        lifeClub.putInt("has_joined", cursor.getInt(hasJoinedIdx));
        lifeClub.putString("member_status", cursor.getString(memberStatusIdx));


        return lifeClub;
    }

    @Override
    public Bundle createFromCursorForPosition(int position, Cursor cursor, Uri uri) {
        if(cursor == null){
            return Bundle.EMPTY;
        }

        // The result of the move is not checked, so the row read is whatever position the cursor
        // ends on.
        cursor.moveToPosition(position);

        return createFromCursor(cursor, uri);
    }

    @Override
    public List<Bundle> createListFromCursor(Cursor cursor, Uri uri) {
        if (cursor == null) {
            return new ArrayList<>();
        }

        List<Bundle> lifeClubs = new ArrayList<>();

        initIdx(cursor);

        // moveToNext starts from the cursor's current position, so rows before it are left out
        // unless the cursor sits before the first row.
        while(cursor.moveToNext()) {
            lifeClubs.add(createFromCursor(cursor, uri));
        }

        return lifeClubs;
    }

    private void initIdx(Cursor cursor) {
        // Indexes from the first cursor are reused for all later ones.
        if (idLifeClubIdx != -1) {
            return;
        }

        idLifeClubIdx = cursor.getColumnIndex("life_club_id");
        idStudentIdx = cursor.getColumnIndex("student_id");
        imageUrlIdx = cursor.getColumnIndex("image_url");
        titleIdx = cursor.getColumnIndex("title");
        dateIdx = cursor.getColumnIndex("date");
        spotsIdx = cursor.getColumnIndex("spots");
        hasJoinedIdx = cursor.getColumnIndex("has_joined");
        memberStatusIdx = cursor.getColumnIndex("member_status");

    }
}
