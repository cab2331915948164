/*
 * Wraps a database row as a model by handing the cursor to the BaseDbModel constructor, which does
 * the reading.
 */
package com.ef.parents.models;

import android.content.ContentValues;
import android.database.Cursor;

public class ClassDetails extends BaseDbModel implements ContentValuesModel
{
    public ClassDetails(Cursor cursor) {
        super(cursor);
    }

    @Override
    public ContentValues toValues() {
        return null;
    }
}
