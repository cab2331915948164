/*
 * Turns a cursor of game rows into a list of Game objects, one per row, in cursor order. Column
 * positions are resolved once before the loop. A null or empty cursor gives an empty list rather
 * than null.
 */
package com.ef.parents.models.functions;

import android.database.Cursor;

import com.ef.parents.models.Game;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class GameListFunction implements Function<Cursor, List<Game>> {
    @Nullable
    @Override
    public List<Game> apply(@Nullable Cursor cursor) {
        List<Game> gameList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {

            int nameIdIdx = cursor.getColumnIndex("name");
            int progressIdIdx = cursor.getColumnIndex("progress");
            // Each column is looked up by name only once. A column the query did not select gives
            // -1 from getColumnIndex.
            int tacIdIdx = cursor.getColumnIndex("total_activity_count");
            int cacIdIdx = cursor.getColumnIndex("completed_activity_count");

            if (cursor.moveToFirst()) {
                do {
                    gameList.add(new Game(cursor.getString(nameIdIdx),
                            cursor.getFloat(progressIdIdx),
                            cursor.getInt(tacIdIdx),
                            cursor.getInt(cacIdIdx)));
                } while (cursor.moveToNext());
            }
        }

        return gameList;
    }
}
