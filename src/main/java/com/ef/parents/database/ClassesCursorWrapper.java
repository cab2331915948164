package com.ef.parents.database;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.ef.parents.Logger;
import com.ef.parents.models.ClassItem;
import com.ef.parents.models.CoveredContent;
import com.ef.parents.utils.DBUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds one ClassItem per lesson id from consecutive rows; each row adds one covered content
 * entry to its lesson.
 */
public class ClassesCursorWrapper extends BaseCursorWrapper<ClassItem> {
  /**
   * Row where the next lesson starts; the next getNextItem call resumes there.
   */
  private int lastCursorPosition = 0;
  /**
   * Insertion order becomes cache order, so item positions follow the order in which lessons first
   * appear in the cursor.
   */
  private final Map<Long, ClassItem> classItemsById = new LinkedHashMap<>();

  public ClassesCursorWrapper(Cursor cursor) {
    super(cursor);
  }

  @Override
  public void swapCursor(Cursor cursor) {
    super.swapCursor(cursor);
    if (!classItemsById.isEmpty()) {
      classItemsById.clear();
    }
    lastCursorPosition = 0;
  }

  @Override
  protected ArrayList<ClassItem> onCreateCache() {
    return new ArrayList<>(classItemsById.values());
  }

  protected void reloadCache() {
    cache = new ArrayList<>(classItemsById.values());
  }

  @Override
  protected ClassItem getNextItem(@NonNull Cursor cursor) {
    // Only reached after getCount found rows, so the cursor is not empty. lastCursorPosition
    // starts at 0, so both branches begin at the first row on the first call.
    if (cursor.getPosition() == -1) {
      //go to the starting point
      cursor.moveToFirst();
    } else {
      //move cursor to the last position to start from there
      if (cursor.moveToPosition(lastCursorPosition)) {
        Logger.d("[lazy] cursor.moveToPosition: " + lastCursorPosition);
      } else {
        Logger.d("[lazy] can't move: " + lastCursorPosition);
      }
    }
    ClassItem classItem = null;
    do {
      long classId = DBUtils.getLong(cursor, DbSchema2.CoveredView2.ClassTable.LESSON_ID);
      //current class is not in the map yet
      if (!classItemsById.containsKey(classId)) {
        if (classItem != null) {
          //one class is accumulated, remember where the next one starts
          lastCursorPosition = cursor.getPosition();
          //update the cache for lazy loading
          reloadCache();
          // Breaks before covered content is added, so this row is left for the next call.
          break;
        } else {
          //first accumulating data for a single class
          classItem = new ClassItem(cursor);
          classItemsById.put(classId, classItem);
        }
      } else {
        //just updating
        classItem = classItemsById.get(classId);
      }
      classItem.coveredContent.add(CoveredContent.getFromCoveredView(cursor));
    } while (cursor.moveToNext());
    // Needed for the last lesson, which ends when the rows run out rather than at a break.
    reloadCache();
    return classItem;
  }

  @Override
  protected String getUniqueViewColumn() {
    return DbSchema2.CoveredView2.ClassTable.LESSON_ID;
  }
}
