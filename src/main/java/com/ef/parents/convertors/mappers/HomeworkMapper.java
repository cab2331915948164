/*
 * Builds Homework objects from cursor rows by reading three text columns whose indexes are looked
 * up by name. buildList refreshes the indexes from the given cursor and then calls build for each
 * row. A direct build call looks them up only if they have not been set yet.
 */
package com.ef.parents.convertors.mappers;

import android.database.Cursor;

import com.ef.parents.api.model.Homework;

import java.util.ArrayList;
import java.util.List;

public class HomeworkMapper {
    private static final int DEFAULT = -1;

    private int typeIdx = DEFAULT;
    private int detailIdx = DEFAULT;
    private int commentIdx = DEFAULT;
    /**
     * Filled with the index of the resource-id column, but build does not read it.
     */
    private int homeworkType = DEFAULT;

    public Homework build(Cursor cursor) {
        // typeIdx acts as the marker: once it is not -1, build keeps the indexes from an earlier
        // cursor.
        if(!isInitialized()) {
            initIdx(cursor);
        }

        Homework homework = new Homework();
        homework.homeworkType = cursor.getString(typeIdx);
        homework.detail = cursor.getString(detailIdx);
        homework.comment = cursor.getString(commentIdx);

        return homework;
    }

    public List<Homework> buildList(Cursor cursor) {
        List<Homework> list = new ArrayList<>();

        // Looked up again for every list, so a cursor with a different column order is read
        // correctly.
        initIdx(cursor);

        while(cursor.moveToNext()) {
            list.add(build(cursor));
        }

        return list;
    }

    private void initIdx(Cursor cursor) {
        if(cursor == null) {
            return;
        }

        typeIdx = cursor.getColumnIndex("homework_type");
        detailIdx = cursor.getColumnIndex("detail");
        commentIdx = cursor.getColumnIndex("comment");
        homeworkType = cursor.getColumnIndex("homework_type_resource_id");
    }

    private boolean isInitialized() {
        return typeIdx != DEFAULT;
    }
}
