package com.ef.parents.database;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.ef.parents.Logger;
import com.ef.parents.utils.DBUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Wraps a cursor and turns its rows into cached items that are loaded lazily.
 */
public abstract class BaseCursorWrapper<T> {
  /**
  * Items already built from the cursor. Items beyond the cached ones are loaded on demand.
  * */
  protected ArrayList<T> cache;
  protected Cursor cursor;
  /**
   * -1 means not yet counted. getCount computes the count once and swapCursor resets it.
   */
  protected int itemCount = -1;

  public BaseCursorWrapper(@NonNull Cursor cursor) {
    this.cursor = cursor;
  }

  public Cursor getCursor() {
    return this.cursor;
  }

  /**
   * The cache is created only here, so getItems returns null until the first call.
   */
  public T getItem(int position) {
    //create the cache on first access
    if (cache == null) {
      cache = onCreateCache();
    }
    if (cache.isEmpty()) {
      return onLazyLoad(position);
    } else if (cache.size()>position) {
      //return it from cache
      return cache.get(position);
    } else {
      //use lazy loading. Iterate through the list until the required element is loaded into the cache.
      //and return it.
      return onLazyLoad(position);
    }
  }

  /**
   * Override this if your sub-class should process lazy loading.
   * This method is intended to be called on the condition of not existing objects is cache at the requested position.
   * @param position position in cache
   * @return a loaded object found at that position, or null if the position is out of range
   */
  protected T onLazyLoad(int position) {
    //move cursor up to the requested position
    if (position < getCount()) {
      // Each getNextItem call must grow cache, or this loop never ends.
      do {
        //iterate
        getNextItem(getCursor());
      } while (cache.size() <= position);//will try to store the data to the cache
      //return the item at the right place in cache
      return cache.get(position);
    } else {
      //check your logic your client is trying to access the data in the wrapper outside its bounds
      Logger.d("[lazy cursor wrapper] something went wrong...");
      // Also reached when position equals getCount().
      return null;
    }
  }

  public ArrayList<T> getItems() {
    return cache;
  }

  /**
   * Replaces the wrapped cursor and resets the item count and the cache.
   */
  public void swapCursor(Cursor cursor) {
    // The previous cursor is not closed here.
    this.cursor = cursor;
    this.itemCount = -1;
    invalidateCache();
  }

  protected void invalidateCache() {
    if (cache != null && !cache.isEmpty()) {
      cache.clear();
    }
  }

  /**
   * Returns the number of distinct values of the unique view column in the cursor
   *
   * @return the number of items for the cursor
   */
  public int getCount() {
    // Counts distinct keys, not rows: rows with keys 5, 5, 7 give 2. This leaves the cursor past
    // the last row, so subclasses must not rely on its position after a count.
    if (itemCount == -1) {
      Set<Integer> keys = new HashSet<>();
      // A null or empty cursor gives a count of 0.
      if (cursor != null && cursor.moveToFirst()) {
        do {
          Arrays.toString(cursor.getColumnNames());
          keys.add(DBUtils.getInteger(cursor, getUniqueViewColumn()));
        } while (cursor.moveToNext());
      }
      itemCount = keys.size();
    }
    return itemCount;
  }

  protected abstract String getUniqueViewColumn();

  protected abstract ArrayList<T> onCreateCache();

  /**
   * Must add at least one item to cache per call; onLazyLoad loops until the requested position is
   * filled.
   */
  protected abstract T getNextItem(Cursor cursor);
}
