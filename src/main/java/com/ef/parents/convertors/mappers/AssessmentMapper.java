/*
 * Turns cursor rows into assessment objects. Each row's "json" column holds a JSON array, and
 * every object in it becomes one Assessment, so one row can yield several. createListFromCursor
 * does all the reading: it looks up the column index once through initIdx and reuses it on later
 * calls to the same instance. Single-row creation returns a blank Assessment, and positional
 * creation is not supported.
 */
package com.ef.parents.convertors.mappers;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.ef.parents.Logger;
import com.ef.parents.convertors.functions.DataMapper;
import com.ef.parents.models.ProgressReport;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mappers are used to convert data from a Cursor to Java objects.
 */
public class AssessmentMapper implements DataMapper<ProgressReport.Assessment> {
    /**
     * Index of the "json" column. -1 means it has not been looked up yet, so the first list call
     * fills it.
     */
    private int jsonIdx = -1;

    @Override
    public ProgressReport.Assessment createFromCursor(Cursor cursor, Uri uri) {
        // Does not read the cursor, so callers get an Assessment with default field values.
        return new ProgressReport.Assessment();
    }

    @Override
    public ProgressReport.Assessment createFromCursorForPosition(int position, Cursor cursor, Uri uri) {
        throw new UnsupportedOperationException("This method is unsupported");
    }

    @Override
    public List<ProgressReport.Assessment> createListFromCursor(Cursor cursor, Uri uri) {
        if(cursor == null){
            return new ArrayList<ProgressReport.Assessment>();
        }

        initIdx(cursor);

        List<ProgressReport.Assessment> assessments = new ArrayList<ProgressReport.Assessment>();
        JSONArray jsonArray;
        String jsonString;
        JSONObject jsonObject;

        try {
            // Rows with a null or empty JSON string are skipped. Example: rows holding a
            // two-element array, an empty string and a one-element array give three assessments.
            while(cursor.moveToNext()) {
                jsonString = cursor.getString(jsonIdx);

                if(TextUtils.isEmpty(jsonString)){
                    continue;
                }
                jsonArray = new JSONArray(jsonString);

                for(int i = 0; i < jsonArray.length(); i ++) {
                    jsonObject = (JSONObject)jsonArray.get(i);
                    ProgressReport.Assessment assessment = new ProgressReport.Assessment();
                    // The opt getters give 0 or an empty string when a key is absent, so a partial
                    // object still yields an assessment.
                    assessment.id = jsonObject.optInt("Id");
                    assessment.date = jsonObject.optLong("Date");
                    assessment.name = jsonObject.optString("Name");
                    assessment.result = jsonObject.optString("Result");
                    assessment.grade = jsonObject.optInt("Grade");

                    assessments.add(assessment);
                }
            }
        } catch (JSONException exc) {
            // The catch sits outside the row loop, so a malformed array ends reading and the
            // assessments collected so far are returned.
            Logger.e("Failed to get an assessment", exc);
        }

        return assessments;
    }

    private void initIdx(Cursor cursor) {
        // Once set, the index is kept even if a later cursor has a different column layout.
        if(jsonIdx != -1) {
            return;
        }

        jsonIdx = cursor.getColumnIndex("json");

    }
}
