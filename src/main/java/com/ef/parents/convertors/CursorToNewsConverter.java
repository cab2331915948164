package com.ef.parents.convertors;

import android.database.Cursor;

import com.ef.parents.models.News;

import java.util.ArrayList;
import java.util.List;

public class CursorToNewsConverter implements DataConverter<Cursor, List<News>> {
    // Id of the welcome message, which is left out of the list
    private static final int ARG_WELCOME_MESSAGE_ID = 0;

    @Override
    public List<News> convert(Cursor from) {
        // moveToFirst reads from the first row whatever the cursor's prior position. A null or
        // empty cursor gives an empty list.
        if (from == null || !from.moveToFirst()) {
            return new ArrayList<>();
        }
        List<News> news = new ArrayList<>();

        do {
            News news1 = new News(from);
            //skip the welcome message
            if (news1.id != ARG_WELCOME_MESSAGE_ID) {
                news.add(news1);
            }
        }
        while (from.moveToNext());

        return news;
    }
}
