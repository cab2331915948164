/*
 * Maps one joined timeline row into a TestTimelineClassItem. apply reads the row the cursor
 * already sits on and copies its scalar columns. It then rebuilds covered content from two
 * concatenated columns: a comma-separated list of category names, and a matching list of JSON
 * string arrays joined by ":::". getChunkedData splits both columns, getCoveredContent pairs the
 * pieces by position, and getFromJson parses each JSON array into strings.
 */
package com.ef.parents.models.functions.timeline;

import android.database.Cursor;
import android.net.Uri;

import com.ef.parents.Logger;
import com.ef.parents.models.CoveredContent;
import com.ef.parents.test.dto.TestTimelineClassItem;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;

public class ClassReportMapper implements DataMapper<TestTimelineClassItem>,
        Function<Cursor, TestTimelineClassItem> {

    @Override
    public TestTimelineClassItem createFromCursor(Cursor cursor, Uri uri) {
        return null;
    }

    @Override
    public TestTimelineClassItem createFromCursorForPosition(int pos,
                                                             Cursor cursor,
                                                             Uri uri) {
        throw new UnsupportedOperationException(
                "Did you forget to implement this method?"
        );
    }

    @Override
    public List<TestTimelineClassItem> createListFromCursor(Cursor cursor,
                                                            Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public TestTimelineClassItem apply(@Nullable Cursor cursor) {
        TestTimelineClassItem classItem;
        // A null cursor yields an empty item instead of null.
        if (cursor == null) {
            classItem = new TestTimelineClassItem();
        } else {

            // apply never moves the cursor, so the caller must place it on the wanted row first.
            int idIdx = cursor.getColumnIndex("COL_6");
            int studentIdIdx = cursor.getColumnIndex("COL_7");
            int lessonIdIdx = cursor.getColumnIndex("COL_9");
            int unitNameIdIdx = cursor.getColumnIndex("COL_11");
            int attendanceStatusIdx = cursor.getColumnIndex("COL_13");
            int reportDateIdx = cursor.getColumnIndex("COL_15");
            int lessonNumberIdx = cursor.getColumnIndex("COL_16");
            int homeworkStatusIdx = cursor.getColumnIndex("COL_17");
            int hasHomeworkIdx = cursor.getColumnIndex("COL_18");
            int completedHomeworkIdx = cursor.getColumnIndex("COL_19");
            int isFromTimelineIdx = cursor.getColumnIndex("COL_30");
            int typeCodeIdx = cursor.getColumnIndex("COL_21");
            int typeLevelCodeIdx = cursor.getColumnIndex("COL_22");
            int typeNameIdx = cursor.getColumnIndex("COL_24");
            int categoryConcatenatedIdx = cursor.getColumnIndex("COL_37");
            int ccConcatenatedIdx = cursor.getColumnIndex("COL_38");

            classItem = new TestTimelineClassItem();

            classItem.id = cursor.getInt(idIdx);

            classItem.studentId = cursor.getLong(studentIdIdx);

            classItem.lessonId = cursor.getInt(lessonIdIdx);

            classItem.unitName = cursor.getString(unitNameIdIdx);

            classItem.attendanceStatus = cursor.getString(attendanceStatusIdx);

            classItem.reportDate = cursor.getString(reportDateIdx);

            classItem.lessonNumber = cursor.getInt(lessonNumberIdx);

            classItem.homeworkStatus = cursor.getString(homeworkStatusIdx);

            classItem.hasHomework = cursor.getInt(hasHomeworkIdx);

            classItem.completedHomework = cursor.getInt(completedHomeworkIdx);
            // SQLite has no boolean type, so only the stored integer 1 reads as true.
            classItem.isFromTimeline = cursor.getInt(isFromTimelineIdx) == SQLITE_TRUE_VALUE;

            classItem.typeCode = cursor.getString(typeCodeIdx);

            classItem.typeLevelCode = cursor.getString(typeLevelCodeIdx);

            classItem.typeName = cursor.getString(typeNameIdx);

            // The category list and the JSON list are paired by index below, so their orders must
            // match.
            String[] categories = getChunkedData(cursor.getString(categoryConcatenatedIdx), ",");
            String[] ccAsJson = getChunkedData(cursor.getString(ccConcatenatedIdx), ":::");

            List<CoveredContent> cc = getCoveredContent(categories, ccAsJson);

            classItem.addCCItems(cc);

            classItem.getCoveredContent();
        }

        return classItem;
    }

    /**
     * String.split treats the token as a regular expression and drops trailing empty strings, so
     * "a,b," gives two chunks.
     */
    private String[] getChunkedData(String concatenatedData, String token) {
        return concatenatedData.split(token);
    }

    private List<CoveredContent> getCoveredContent(String[] categories,
                                                   String[] ccAsJson) {
        List<CoveredContent> result = new ArrayList<>();

        // If the two lists differ in length, no pairing is attempted and the result is empty. For
        // example, categories Vocabulary,Grammar with the JSON chunks ["a","b"] and ["c"] give
        // Vocabulary with a and b, and Grammar with c. Three categories against two JSON chunks
        // give nothing.
        if (categories.length == ccAsJson.length) {
            for (int idx = 0; idx < categories.length; idx++) {
                CoveredContent cc = new CoveredContent();
                cc.setCategoryName(categories[idx]);
                cc.setCoveredInClassItems(getFromJson(ccAsJson[idx]));

                result.add(cc);
            }
        }

        return result;
    }

    private List<String> getFromJson(String json) {
        List<String> result = new ArrayList<>();
        // A parse failure is logged and the strings read before it are kept, so an unparsable
        // chunk gives an empty list rather than an exception.
        try {
            JSONArray array = new JSONArray(json);
            final int length = array.length();
            for (int idx = 0; idx < length; idx++) {
                String cc = array.getString(idx);
                result.add(cc);
            }
        } catch (JSONException e) {
            Logger.e("Failed to obtain cc for class item", e);
        }

        return result;
    }
}
