/*
 * Reads every row of a cursor into a list of games, one per row in cursor order, built from the
 * name, progress, total activity count and completed activity count. A null or empty cursor gives
 * an empty list, never null.
 */
package com.ef.parents.convertors.functions;

import android.database.Cursor;

import com.ef.parents.models.Game;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class GameListFunction implements Function<Cursor, List<Game>> {

  @Nullable @Override public List<Game> apply(@Nullable Cursor input) {
    List<Game> list = new ArrayList<>();
    if (input != null && input.getCount() > 0) {
      // Get indexes
      int nameIdx = input.getColumnIndex("name");
      int progressIdx = input.getColumnIndex("progress");
      int totalCountIdx = input.getColumnIndex("total_activity_count");
      int completeCountIdx = input.getColumnIndex("completed_activity_count");

      // Create games from cursor
      if (input.moveToFirst()) {
        do {
          list.add(new Game(input.getString(nameIdx), input.getFloat(progressIdx),
              input.getInt(totalCountIdx), input.getInt(completeCountIdx)));
        } while (input.moveToNext());
      }
    }
    return list;
  }
}
