/*
 * Converts timeline cursor rows into Timeline objects. The common columns COL_1, COL_3, COL_4 and
 * COL_5 are copied onto each Timeline, and the row's type string selects one of the shared static
 * widget mappers. That mapper's result, read from the same cursor row, is attached through
 * addItem. apply walks every remaining row, while applyOnce reads only the row the cursor already
 * points at.
 */
package com.ef.parents.models.functions.timeline;

import android.database.Cursor;

import com.ef.parents.models.Timeline;
import com.ef.parents.ui.fragments.TimelineType;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

public class TimelineListFunction implements Function<Cursor, List<Timeline>> {

   /**
    * Keyed by TimelineType name, with CLASS and CLASS_TBV3 mapped to separate ClassReportMapper
    * instances; being static, each mapper is shared by every instance and call.
    */
   private static final HashMap<String, Function> widgetMappers;

   static {
      widgetMappers = new HashMap<>();
      widgetMappers.put(TimelineType.CLASS.getName(), new ClassReportMapper());
      widgetMappers.put(TimelineType.NEWS.getName(), new NewsMapper());
      widgetMappers.put(TimelineType.MEDIA.getName(), new TimelineMediaMapper());
      widgetMappers.put(TimelineType.PROGRESS.getName(), new ProgressReportMapper());
      widgetMappers.put(TimelineType.CLASS_TBV3.getName(), new ClassReportMapper());
   }

   @Override
   @Nullable
   public List<Timeline> apply(Cursor cursor) {
      if (cursor == null) {
         return new ArrayList<>();
      }

      List<Timeline> result = new ArrayList<>();
      // Starts from the cursor's current position, so a cursor already moved past its first row
      // yields only the remaining rows; one unsupported type anywhere aborts the whole call and
      // discards the rows built so far.
      while (cursor.moveToNext()) {
         int idIdx = cursor.getColumnIndex("COL_1");
         int widgetIdIdx = cursor.getColumnIndex("COL_3");
         int typeIdx = cursor.getColumnIndex("COL_4");
         int dateIdx = cursor.getColumnIndex("COL_5");

         Timeline item = new Timeline();
         item.date = cursor.getLong(dateIdx);
         item.widgetId = cursor.getString(widgetIdIdx);
         item.id = cursor.getInt(idIdx);
         item.type = cursor.getString(typeIdx);
         if (!widgetMappers.containsKey(item.type)) {
            throw new IllegalArgumentException("We don't support new course type " + item.type + ". Does server return new course?");
         }
         // The raw Function type means the mapper's result reaches addItem without a type check.
         Function function = widgetMappers.get(item.type);
         item.addItem(function.apply(cursor));
         result.add(item);
      }

      return result;
   }

   // =======================================================================================
   // PUBLIC API (METHODS)
   // =======================================================================================

   public Timeline applyOnce(Cursor cursor) {
      if (cursor == null) {
         return new Timeline();
      }

      // Reads the current row without moving the cursor, so the caller must position it first.
      int idIdx = cursor.getColumnIndex("COL_1");
      int widgetIdIdx = cursor.getColumnIndex("COL_3");
      int typeIdx = cursor.getColumnIndex("COL_4");
      int dateIdx = cursor.getColumnIndex("COL_5");

      Timeline item = new Timeline();
      item.date = cursor.getLong(dateIdx);
      item.widgetId = cursor.getString(widgetIdIdx);
      item.id = cursor.getInt(idIdx);
      item.type = cursor.getString(typeIdx);
      if (!widgetMappers.containsKey(item.type)) {
         throw new IllegalArgumentException("We don't support new course type " + item.type + ". Does server return new course?");
      }
      Function function = widgetMappers.get(item.type);
      item.addItem(function.apply(cursor));

      return item;
   }
}
