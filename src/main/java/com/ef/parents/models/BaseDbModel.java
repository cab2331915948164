/*
 * Serializable base for cursor-built models; its constructor ignores the cursor, so subclasses may
 * pass null.
 */
package com.ef.parents.models;

import android.database.Cursor;

import java.io.Serializable;

public abstract class BaseDbModel implements Serializable {
    public BaseDbModel(Cursor cursor) {}
}
