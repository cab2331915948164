/*
 * Turns cursor rows whose json column holds a JSON array of assessment objects into one flat list
 * of ProgressReport.Assessment, one entry per array element across all rows. The column index is
 * looked up once and cached in the instance. createFromCursor returns a blank Assessment without
 * reading the cursor.
 */
package com.ef.parents.models.mappers;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.ef.parents.Logger;
import com.ef.parents.models.ProgressReport;
import com.ef.parents.models.functions.timeline.DataMapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssessmentMapper implements DataMapper<ProgressReport.Assessment> {

   /**
    * -1 means the index has not been looked up yet; once set, it is reused for every later cursor
    * given to this instance.
    */
   private int jsonIdx = -1;

   @Override
   public ProgressReport.Assessment createFromCursor(Cursor cursor, Uri uri) {
      return new ProgressReport.Assessment();
   }

   @Override
   public ProgressReport.Assessment createFromCursorForPosition(int pos, Cursor cursor, Uri uri) {
      throw new UnsupportedOperationException("This method is unsupported");
   }

   @Override
   public List<ProgressReport.Assessment> createListFromCursor(Cursor cursor, Uri uri) {
      if (cursor == null) {
         return new ArrayList<>();
      }
      initIdx(cursor);
      List<ProgressReport.Assessment> result = new ArrayList<>();

      try {
         // Iterates from the cursor's current position; rows with a null or empty json value are
         // skipped.
         while (cursor.moveToNext()) {
            String json = cursor.getString(jsonIdx);
            if (!TextUtils.isEmpty(json)) {
               JSONArray assessmentsJson = new JSONArray(json);
               for (int idx = 0; idx < assessmentsJson.length(); idx++) {
                  JSONObject jsonObject = (JSONObject) assessmentsJson.get(idx);
                  ProgressReport.Assessment assessment = new ProgressReport.Assessment();
                  // The opt getters give 0 or "" for a missing key, so an absent field never stops
                  // parsing.
                  assessment.id = jsonObject.optInt("Id");
                  assessment.date = jsonObject.optLong("Date");
                  assessment.name = jsonObject.optString("Name");
                  assessment.result = jsonObject.optString("Result");
                  assessment.grade = jsonObject.optInt("Grade");

                  result.add(assessment);
               }
            }
         }
      } catch (JSONException e) {
         // A malformed array ends parsing for all remaining rows; assessments collected before it
         // are still returned.
         Logger.e("Failed to get an assessment", e);
      }

      return result;
   }

   private void initIdx(Cursor cursor) {
      if (jsonIdx == -1) {
         jsonIdx = cursor.getColumnIndex("json");
      }
   }
}
