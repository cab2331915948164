/*
 * Maps cursor rows to Homework objects using column indices cached in the instance; buildList
 * refreshes them and loops over the rows, while build reads only the current row.
 */
package com.ef.parents.models.mappers;

import android.database.Cursor;

import com.ef.parents.api.model.Homework;

import java.util.ArrayList;
import java.util.List;

public class HomeworkMapper {

   private static final int DEFAULT = -1;

   private int typeIdx = -1;
   private int detailIdx = -1;
   private int commentIdx = -1;
   private int homeworkTypeIdx = -1;

   public Homework build(Cursor cursor) {
      // Readiness is judged by typeIdx alone, so if the homework_type column is absent, the
      // indices are re-read on every call.
      if (!isInitialized()) {
         initIdx(cursor);
      }
      Homework result = new Homework();
      result.homeworkType = cursor.getString(typeIdx);
      result.detail = cursor.getString(detailIdx);
      result.comment = cursor.getString(commentIdx);
      return result;
   }

   public List<Homework> buildList(Cursor cursor) {
      List<Homework> result = new ArrayList<>();
      // Always refreshes the indices so that a reused mapper picks up a new cursor's layout; the
      // cursor must not be null here.
      initIdx(cursor);
      while (cursor.moveToNext()) {
         Homework homework = build(cursor);
         result.add(homework);
      }

      return result;
   }

   private void initIdx(Cursor cursor) {
      if (cursor != null) {
         typeIdx = cursor.getColumnIndex("homework_type");
         detailIdx = cursor.getColumnIndex("detail");
         commentIdx = cursor.getColumnIndex("comment");
         homeworkTypeIdx = cursor.getColumnIndex("homework_type_resource_id");
      }
   }

   private boolean isInitialized() {
      return typeIdx != DEFAULT;
   }
}
