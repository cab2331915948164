/*
 * Turns cursor rows into items of type T only when they are asked for. getItem creates the cache
 * with onCreateCache on first use and answers from it when the position is already cached;
 * otherwise onLazyLoad keeps calling getNextItem until the cache covers the position. That loop
 * only checks the cache size, so a subclass's getNextItem must add each item it reads to cache.
 * swapCursor resets the count and clears the cache for the new cursor.
 */
package com.ef.parents.test;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.ef.parents.Logger;

import java.util.ArrayList;

public abstract class BaseCursorWrapper<T> {
    protected ArrayList<T> cache;
    protected Cursor cursor;
    protected int itemCount;


    public BaseCursorWrapper(@NonNull Cursor cursor) {
        // -1 means the count has not been read; getCount then reads it from the cursor once and
        // reuses it, and it stays -1 while the cursor is null.
        itemCount = -1;
        this.cursor = cursor;
    }


    public Cursor getCursor() {
        return cursor;
    }


    public T getItem(int position) {
        if (cache == null) {
            cache = onCreateCache();
        }

        if (!cache.isEmpty()) {
            if (cache.size() > position) {
                return cache.get(position);
            }
        }
        return onLazyLoad(position);
    }


    protected T onLazyLoad(int position) {
        T item;
        // Bounded by the cursor count. For example, with 10 rows and an empty cache, position 4
        // calls getNextItem five times until the cache holds 5 items, then returns index 4.
        // Position 10 or beyond logs and returns null.
        if (position < getCount()) {
            // Read cursor rows until the requested position is cached.
            do {
                getNextItem(getCursor());
            } while (cache.size() <= position);
            item = cache.get(position);
        } else {
            Logger.d("[lazy cursor wrapper] something went wrong...");
            item = null;
        }
        return item;
    }


    public ArrayList<T> getItems() {
        return cache;
    }


    public void swapCursor(Cursor cursor) {
        this.cursor = cursor;
        // Reset so the next getCount reads the new cursor's row count instead of the old one.
        itemCount = -1;
        invalidateCache();
    }


    protected void invalidateCache() {
        if (cache != null && !cache.isEmpty()) {
            cache.clear();
        }
    }


    protected abstract T getNextItem(Cursor cursor);


    protected abstract ArrayList<T> onCreateCache();


    public int getCount() {
        if (itemCount == -1){
            if (cursor != null) {
                itemCount = cursor.getCount();
            }
        }
        return itemCount;
    }


    protected abstract String getUniqueViewColumn();
}
