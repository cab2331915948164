/*
 * Static helpers for reading cursor columns by name and for turning a list of ContentValues into
 * an insert-or-update batch against a content provider. getBatchForReplace only builds operations;
 * the caller runs them later, for example through applyBatch, which passes them to the resolver as
 * one batch. The opt readers differ from the plain ones by returning null or 0 for SQL NULL
 * columns.
 */
package com.ef.parents.utils;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ef.parents.Logger;
import com.getbase.android.db.provider.ProviderAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DBUtils {

    private DBUtils() {

    }

    /**
     * The plain readers look the column up by name on every call and do not check for SQL NULL;
     * use the opt variants when the column may be NULL.
     */
    public static String getString(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    public static int getInteger(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndex(columnName));
    }

    public static long getLong(Cursor cursor, String columnName) {
        return cursor.getLong(cursor.getColumnIndex(columnName));
    }

    public static List<ContentProviderOperation> getBatchForReplace(Context context,
                                                                    Uri uri, long parentId,
                                                                    String parentColumn, String valueColumn, ContentValues value) {
        // Wraps the single row in a one-element list and reuses the list version.
        List<ContentValues> values = new ArrayList<>(1);
        values.add(value);

        return getBatchForReplace(context, uri, parentId, parentColumn, valueColumn, values);
    }

    /**
     * Should be called only by parent object and if want to process to db sometime later.
     *
     * @param context
     * @param uri
     * @param parentId
     * @param parentColumn
     * @param valueColumn
     * @param values
     * @return
     */
    public static List<ContentProviderOperation> getBatchForReplace(Context context,
                                                                    Uri uri, long parentId,
                                                                    String parentColumn, String valueColumn, @Nullable List<ContentValues> values) {

        // Returns null, not an empty list, when there is nothing to write, so callers must check
        // before adding the result to a batch.
        if (values == null || values.size() <= 0) return null;

        ContentResolver cr = context.getContentResolver();
        // valueColumn is the key that decides insert versus update among the rows belonging to
        // parentId.
        List<String> valueList = new ArrayList<String>(values.size());
        for (int i = 0; i < values.size(); i++) {
            valueList.add(values.get(i).getAsString(valueColumn));
        }

        // bind the values as arguments instead of embedding them in the selection
        List<Object> selectionArgs = new ArrayList<Object>(valueList.size() + 1);
        selectionArgs.add(parentId);
        for (String item : valueList) {
            selectionArgs.add(String.valueOf(item));
        }
        String placeholders = TextUtils.join(", ", Collections.nCopies(valueList.size(), "?"));
        // Finds which of the given keys already have a row under this parent; e.g. keys A, B and C
        // with only B stored returns B.
        Cursor cursor = ProviderAction.query(uri)
                .where(parentColumn + "=? AND " + valueColumn + " IN (" + placeholders + ")", selectionArgs.toArray())
                .perform(cr);

        List<String> existedValues = new ArrayList<String>();
        if (cursor.moveToFirst()) {
            int valueIndex = cursor.getColumnIndex(valueColumn);
            do {
                existedValues.add(cursor.getString(valueIndex));
            } while (cursor.moveToNext());
        }
        cursor.close();

        // filter valueList, then get the the values to be inserted.
        valueList.removeAll(existedValues);

        ArrayList<ContentProviderOperation> batch = new ArrayList<>(valueList.size() + existedValues.size());
        // Operations follow the input order: A and C become inserts, and B an update limited to
        // the same parent and key. Rows sharing a key all take the same branch, so two new rows
        // with one key are both inserted.
        for (ContentValues value : values) {
            if (valueList.contains(value.getAsString(valueColumn))) {
                // insert
                batch.add(ContentProviderOperation.newInsert(uri).withValues(value).build());
            } else {
                // update
                int index = existedValues.indexOf(value.getAsString(valueColumn));
                if (index > -1) {
                    batch.add(ContentProviderOperation.newUpdate(uri).withValues(value).withSelection(
                            parentColumn + "=? AND " + valueColumn + "=?", new String[]{String.valueOf(parentId),
                                    existedValues.get(index)}).build());
                } else {
                    // this should never happen, neither inserted, nor updated.
                    Logger.e("Missed row. Neither inserted not updated! in" + DBUtils.class.getName());
                }
            }
        }

        return batch;
    }

    public static ContentProviderResult[] applyBatch(ContentResolver contentResolver, String authority,
                                                     ArrayList<ContentProviderOperation> operations) {
        ContentProviderResult[] contentProviderResult = null;
        try {
            contentProviderResult = contentResolver.applyBatch(authority, operations);
        } catch (RemoteException | OperationApplicationException e) {
            // Checked failures are rethrown unchecked, so the caller sees an exception instead of
            // a null result.
            throw new RuntimeException(e);
        }
        return contentProviderResult;
    }

    public static String optString(Cursor cursor, String columnName) {
        return cursor.isNull(cursor.getColumnIndex(columnName)) ? null :
                cursor.getString(cursor.getColumnIndex(columnName));
    }

    public static long optLong(Cursor cursor, String columnName) {
        // SQL NULL reads as 0, the same as a stored zero.
        return cursor.isNull(cursor.getColumnIndex(columnName)) ? 0 :
                cursor.getLong(cursor.getColumnIndex(columnName));
    }

    public static int optInt(Cursor cursor, String columnName) {
        return cursor.isNull(cursor.getColumnIndex(columnName)) ? 0 :
                cursor.getInt(cursor.getColumnIndex(columnName));
    }

}
