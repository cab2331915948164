/*
 * Maps the current cursor row to a News item. Columns are resolved with getColumnIndexOrThrow. A
 * cursor that lacks any expected column, including the ones that are only checked, fails with an
 * IllegalArgumentException instead of reading index -1.
 */
package com.ef.parents.models.functions.timeline;

import android.database.Cursor;
import android.net.Uri;

import com.ef.parents.models.News;
import com.google.common.base.Function;

import java.util.List;

import javax.annotation.Nullable;

public class NewsMapper implements DataMapper<News>, Function<Cursor, News> {

    @Override
    public News createFromCursor(Cursor cursor, Uri uri) {
        return null;
    }

    @Override
    public News createFromCursorForPosition(int pos, Cursor cursor, Uri uri) {
        throw new UnsupportedOperationException(
                "Did you forget to implement this method?"
        );
    }

    @Override
    public List<News> createListFromCursor(Cursor cursor, Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public News apply(@Nullable Cursor cursor) {
        News news;
        // A null cursor gives an empty News rather than null.
        if (cursor == null) {
            news = new News();
        } else {

            // Only checked for presence; these columns are not mapped
            cursor.getColumnIndexOrThrow("COL_6");
            cursor.getColumnIndexOrThrow("COL_7");
            // apply does not move the cursor, so the caller must have placed it on a row.
            int studentIdIdx = cursor.getColumnIndexOrThrow("COL_8");
            int newsIdIdx = cursor.getColumnIndexOrThrow("COL_9");
            cursor.getColumnIndexOrThrow("COL_10");
            int titleIdIdx = cursor.getColumnIndexOrThrow("COL_11");
            int contentIdx = cursor.getColumnIndexOrThrow("COL_12");
            int publishedDateIdx = cursor.getColumnIndexOrThrow("COL_13");
            int imageUrlIdx = cursor.getColumnIndexOrThrow("COL_14");

            news = new News();
            news.studentId = cursor.getInt(studentIdIdx);
            news.id = cursor.getInt(newsIdIdx);
            news.title = cursor.getString(titleIdIdx);
            news.content = cursor.getString(contentIdx);
            // The published date is read as a long, while ClassReportMapper reads its report date
            // as a string.
            news.publishedDate = cursor.getLong(publishedDateIdx);
            news.imageUrl = cursor.getString(imageUrlIdx);
        }

        return news;
    }
}
