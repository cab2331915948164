package com.ef.parents.models.functions;

import android.database.Cursor;

import com.ef.parents.models.UnitComment;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class UnitCommentListFunction implements Function<Cursor, List<UnitComment>> {
    @Nullable
    @Override
    public List<UnitComment> apply(@Nullable Cursor cursor) {
        // The list is sized to the row count up front. A null cursor yields an empty list.
        if (cursor == null) {
            return new ArrayList<>();
        }
        List<UnitComment> unitList = new ArrayList<>(cursor.getCount());

        if (cursor.moveToFirst()) {
            do {

                unitList.add(new UnitComment(cursor));
            } while (cursor.moveToNext());
        }

        return unitList;
    }
}
