package com.ef.parents.convertors.functions;

import android.database.Cursor;
import android.net.Uri;

import java.util.List;

/**
 * Maps cursor rows to T. Callers own cursor positioning for the single-object methods.
 */
public interface DataMapper<T> {

  int NOT_INITIALIZED = -1;
  /**
   * SQLite has no boolean type, so flags are stored as integers. Callers compare against 1, so any
   * other value reads as false.
   */
  int SQLITE_TRUE_VALUE = 1;

  /**
   * Creates an object instance from a cursor. This method does not deal with cursor and will
   * not do operations like cursor.moveToFirst(). This is dealt with by the client code.
   *
   * @param cursor the cursor object, should not be null
   * @param uri the uri the cursor data belongs to
   * @return the object instantiated
   */
  T createFromCursor(Cursor cursor, Uri uri);

  /**
   * Creates an object instance from a cursor at position index. This method is only to init a
   * single object from a cursor, so it will never iterate the cursor. Client code controls
   * iterations.
   *
   * @param position the position inside cursor.
   * @param cursor the cursor object, should not be null
   * @param uri the uri the cursor data belongs to
   * @return the object instantiated
   */
  T createFromCursorForPosition(int position, Cursor cursor, Uri uri);

  /**
   * Creates a list of objects from a cursor.
   *
   * @param cursor the cursor object, should not be null
   * @param uri the uri the cursor data belongs to
   * @return the list of objects
   */
  List<T> createListFromCursor(Cursor cursor, Uri uri);
}
