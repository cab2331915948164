/*
 * Turns the rows of a timeline cursor into Timeline objects and serves them to an adapter by
 * position. update reads the whole cursor into a fresh list. read fills the common columns, then,
 * by the row's type, a lesson, news item, media group or progress report from numbered COL_n
 * columns. Multi-valued columns arrive joined by separators and are split here, and assessments
 * arrive as JSON. getForPosition subtracts headerShift, so setHeaderShift must match the number of
 * rows the adapter shows above the timeline.
 */
package com.ef.parents.test.datasource;

import android.database.Cursor;
import android.text.TextUtils;

import com.ef.parents.Logger;
import com.ef.parents.models.CoveredContent;
import com.ef.parents.models.News;
import com.ef.parents.models.ProgressReport;
import com.ef.parents.models.Timeline;
import com.ef.parents.test.dto.TestTimelineClassItem;
import com.ef.parents.test.dto.TestTimelineMedia;
import com.ef.parents.models.Media;
import com.ef.parents.ui.fragments.TimelineType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The timeline rows of the TIMELINE_QUERY cursor, one item per row. COL_1 to COL_5 are the
 * timeline columns; the meaning of COL_6 and up depends on the item type (see that query).
 * Positions count the header rows in front of the timeline, set with setHeaderShift.
 */
public class TimelineDataSource implements DataSource<Timeline, Cursor> {

    private List<Timeline> items = new ArrayList<>();
    /**
     * Adapter rows above the first timeline item; with a shift of 2, adapter position 2 maps to
     * items index 0.
     */
    private int headerShift;

    public void setHeaderShift(int shift) {
        headerShift = shift;
    }

    @Override
    public int getCount() {
        // Counts timeline items only; the header rows counted by headerShift are not included.
        return items.size();
    }

    @Override
    public Timeline getForPosition(int pos) {
        // A position below headerShift, or at or past headerShift plus getCount(), makes List.get
        // throw IndexOutOfBoundsException.
        return items.get(pos - headerShift);
    }

    @Override
    public void update(Cursor cursor) {
        List<Timeline> rows = new ArrayList<>();
        // A null, closed or empty cursor yields an empty list rather than keeping the old items.
        // moveToFirst also rewinds a cursor that was read before.
        if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
            do {
                rows.add(read(cursor));
            } while (cursor.moveToNext());
        }
        // The list is replaced whole at the end, so a reader sees either the old list or the
        // complete new one.
        items = rows;
    }

    /**
     * Reads the cursor's current row without moving the cursor.
     */
    private static Timeline read(Cursor c) {
        Timeline item = new Timeline();
        // COL_1 is the timeline id; COL_2 is not read.
        item.id = c.getInt(c.getColumnIndex("COL_1"));
        item.widgetId = col(c, 3);
        item.type = col(c, 4);
        item.date = num(c, 5);
        // Other TimelineType values fall to default, and the item keeps only its common fields.
        switch (TimelineType.getByString(item.type)) {
            case CLASS:
                TestTimelineClassItem lesson = new TestTimelineClassItem();
                lesson.lessonId = (int) num(c, 9);
                lesson.unitName = col(c, 11);
                lesson.attendanceStatus = col(c, 13);
                lesson.date = num(c, 15);
                lesson.lessonNumber = (int) num(c, 16);
                lesson.homeworkStatus = col(c, 17);
                lesson.hasHomework = (int) num(c, 18);
                lesson.completedHomework = (int) num(c, 19);
                lesson.typeCode = col(c, 21);
                lesson.typeLevelCode = col(c, 22);
                lesson.typeName = col(c, 24);
                // Category names from COL_37 are paired by position with their item arrays from
                // COL_38.
                lesson.addCCItems(coveredContent(col(c, 37), col(c, 38)));
                lesson.coveredContent.addAll(lesson.getCoveredContent());
                item.lesson = lesson;
                break;
            case NEWS:
                News news = new News();
                news.id = (int) num(c, 9);
                news.title = col(c, 11);
                news.content = col(c, 12);
                news.publishedDate = num(c, 13);
                news.imageUrl = col(c, 14);
                item.news = news;
                break;
            case MEDIA:
                TestTimelineMedia group = new TestTimelineMedia();
                // One media row holds one group. The ids, types, thumbnails and dates of its items
                // are comma-joined lists in COL_6, COL_9, COL_10 and COL_12, read by the same
                // index.
                String[] ids = split(col(c, 6), ",");
                String[] types = split(col(c, 9), ",");
                String[] thumbnails = split(col(c, 10), ",");
                String[] dates = split(col(c, 12), ",");
                // The id list decides the item count and shorter lists fall back per item; with
                // ids "1,2,3" and dates "100,200", the third item takes the row's own date. A
                // non-numeric id, type or date throws NumberFormatException.
                for (int i = 0; i < ids.length; i++) {
                    Media media = new Media();
                    media.id = Long.parseLong(ids[i]);
                    media.mediaTypeId = i < types.length ? Integer.parseInt(types[i]) : 0;
                    media.thumbnailUrl = i < thumbnails.length ? thumbnails[i] : null;
                    media.date = i < dates.length ? Long.parseLong(dates[i]) : item.date;
                    // Every item in the group gets the row's single description from COL_11.
                    media.description = col(c, 11);
                    group.addMedia(media);
                }
                item.media.add(group);
                break;
            case PROGRESS:
                ProgressReport report = new ProgressReport();
                report.reportId = num(c, 9);
                report.courseTypeCode = col(c, 12);
                report.courseTypeLevelCode = col(c, 13);
                report.courseType = col(c, 14);
                report.bookName = col(c, 16);
                report.grade = (int) num(c, 17);
                report.reportDate = num(c, 18);
                report.teacherName = col(c, 22);
                report.teacherImage = col(c, 23);
                report.courseTypeName = col(c, 24);
                report.overallComments = col(c, 29);
                report.totalClasses = (int) num(c, 33);
                report.attendedClasses = (int) num(c, 34);
                report.missedClasses = (int) num(c, 35);
                report.assessmentTitle = col(c, 37);
                report.assessmentData = col(c, 50);
                // assessmentData keeps the raw JSON string, and the same text is also parsed into
                // assessmentList.
                addAssessments(report, report.assessmentData);
                item.progressReport = report;
                break;
            default:
                break;
        }
        return item;
    }

    /** Categories joined with "," and their JSON item arrays joined with ":::", in the same order. */
    private static List<CoveredContent> coveredContent(String categories, String items) {
        List<CoveredContent> list = new ArrayList<>();
        String[] names = split(categories, ",");
        String[] arrays = split(items, ":::");
        // Names or arrays beyond the shorter list are dropped; three categories with two arrays
        // give two entries.
        for (int i = 0; i < names.length && i < arrays.length; i++) {
            list.add(new CoveredContent(names[i], CoveredContent.getCoveredInClassItemsFromString(arrays[i])));
        }
        return list;
    }

    /** The assessment table's JSON array of {Name, Grade, ...} objects. */
    private static void addAssessments(ProgressReport report, String json) {
        // A null or empty column means no assessments, and the list is left as it is.
        if (TextUtils.isEmpty(json)) return;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ProgressReport.Assessment assessment = new ProgressReport.Assessment();
                assessment.name = object.optString("Name", null);
                assessment.grade = object.optInt("Grade");
                // Objects without a Name are skipped, and a missing Grade reads as 0 through
                // optInt.
                if (assessment.name != null) report.assessmentList.add(assessment);
            }
        } catch (JSONException e) {
            // Malformed JSON stops parsing; assessments added before the bad element stay in the
            // list.
            Logger.e("Failed to read the assessments", e);
        }
    }

    private static String[] split(String value, String separator) {
        // Pattern.quote makes the separator literal. A null or empty value gives an empty array
        // rather than String.split's single empty element, and trailing empty fields are dropped,
        // so "1,2," gives two elements.
        return TextUtils.isEmpty(value) ? new String[0] : value.split(java.util.regex.Pattern.quote(separator));
    }

    private static String col(Cursor c, int n) {
        // Columns are looked up by the name "COL_" + n on each call, so the cursor must expose
        // every column that the row's type reads.
        return c.getString(c.getColumnIndex("COL_" + n));
    }

    private static long num(Cursor c, int n) {
        return c.getLong(c.getColumnIndex("COL_" + n));
    }
}
