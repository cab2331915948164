/*
 * Turns each cursor row into a unit comment, in cursor order. A null cursor gives an empty list.
 */
package com.ef.parents.convertors.functions;

import android.database.Cursor;

import com.ef.parents.models.UnitComment;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class UnitCommentListFunction implements Function<Cursor, List<UnitComment>> {
  @Nullable @Override public List<UnitComment> apply(@Nullable Cursor cursor) {
    if (cursor == null) {
      return new ArrayList<>();
    }
    List<UnitComment> result = new ArrayList<>(cursor.getCount());
    if (cursor.moveToFirst()) {
      do {
        // Each comment reads its fields from the row the cursor currently points at.
        result.add(new UnitComment(cursor));
      } while (cursor.moveToNext());
    }
    return result;
  }
}
