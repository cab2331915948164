/*
 * A lesson record read from one of three cursor shapes: "class_table_"-prefixed columns through
 * the Cursor constructor, "Lessons_"-prefixed timeline columns, or unprefixed class table columns.
 * All three share readColumns and differ only in the prefix and in which column gives id. get
 * walks a joined cursor and merges consecutive rows of the same lesson into one item. toValues
 * writes the fields back under unprefixed column names for storage.
 */
package com.ef.parents.models;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ClassItem extends BaseDbModel implements ContentValuesModel {

    /**
     * Every class item shares this type, whose name forms part of widget_id.
     */
    public final static TimelineType type = TimelineType.CLASS;

    public Integer id;
    public long studentId;
    /**
     * Filled from the report_date column as a long.
     */
    public long date;
    public String reportDate;
    public String bookName;
    public String typeCode;
    public String typeLevelCode;
    public String typeName;
    public int lessonId;
    public int lessonNumber;
    public String unitName;
    public String attendanceStatus;
    public int hasHomework;
    public int completedHomework;
    public String homeworkStatus;
    public final List<CoveredContent> coveredContent = new ArrayList<>();
    public boolean isFromTimeline;
    public Integer groupId;
    public Object sessionTypeCode;
    public Boolean isFutureClass;
    public Boolean isRead;

    /**
     * Passes a null cursor to the base; the static factories then fill the fields themselves.
     */
    public ClassItem() {
        super(null);
    }

    public ClassItem(Cursor cursor) {
        super(cursor);
        // The id comes from the unprefixed "_id" column, unlike the prefixed fields read next.
        id = cursor.getInt(cursor.getColumnIndex("_id"));
        readColumns(cursor, "class_table_");
    }

    /** Reads the timeline view's "Lessons_"-prefixed columns, the same fields the covered view gives. */
    public static ClassItem getFromTimelineView(Cursor cursor) {
        ClassItem classItem = new ClassItem();
        classItem.id = cursor.getInt(cursor.getColumnIndex("Lessons__id"));
        classItem.readColumns(cursor, "Lessons_");
        return classItem;
    }

    public static ClassItem getFromClassTable(Cursor cursor) {
        ClassItem classItem = new ClassItem();
        // Here id is read from lesson_id, so id and lessonId hold the same value for this source.
        classItem.id = cursor.getInt(cursor.getColumnIndex("lesson_id"));
        classItem.readColumns(cursor, "");
        return classItem;
    }

    /** The fields every view of the class table has, each column name starting with the prefix. */
    private void readColumns(Cursor cursor, String prefix) {
        studentId = cursor.getLong(cursor.getColumnIndex(prefix + "student_id"));
        date = cursor.getLong(cursor.getColumnIndex(prefix + "report_date"));
        typeCode = cursor.getString(cursor.getColumnIndex(prefix + "course_type_code"));
        typeLevelCode = cursor.getString(cursor.getColumnIndex(prefix + "course_type_level_code"));
        typeName = cursor.getString(cursor.getColumnIndex(prefix + "course_type_name"));
        lessonId = cursor.getInt(cursor.getColumnIndex(prefix + "lesson_id"));
        lessonNumber = cursor.getInt(cursor.getColumnIndex(prefix + "lesson_number"));
        unitName = cursor.getString(cursor.getColumnIndex(prefix + "unit_name"));
        attendanceStatus = cursor.getString(cursor.getColumnIndex(prefix + "attendance_status"));
        completedHomework = cursor.getInt(cursor.getColumnIndex(prefix + "completed_homework"));
        hasHomework = cursor.getInt(cursor.getColumnIndex(prefix + "has_homework"));
        homeworkStatus = cursor.getString(cursor.getColumnIndex(prefix + "homework_status"));
        // Only a stored value of exactly 1 counts as true.
        isFromTimeline = cursor.getInt(cursor.getColumnIndex(prefix + "is_from_timeline")) == 1;
    }

    /**
     * Never returns null: a null or empty cursor gives an empty list.
     */
    public static List<ClassItem> get(Cursor cursor) {
        List<ClassItem> classItemList = new ArrayList<>();
        if (cursor == null || !cursor.moveToFirst()) {
            return classItemList;
        }
        // consecutive rows of the same lesson are merged into one item
        int previousLessonId = -1;
        do {
            int currentLessonId = cursor.getInt(cursor.getColumnIndex("class_table_lesson_id"));
            // Only adjacent rows merge. Lesson ids 7, 7, 9 give two items, while 7, 9, 7 give
            // three.
            if (currentLessonId != previousLessonId) {
                classItemList.add(new ClassItem(cursor));
            } else {
                ClassItem classItem = classItemList.get(classItemList.size() - 1);
                ClassItem tempClassItem = new ClassItem(cursor);
                if (!tempClassItem.coveredContent.isEmpty()) {
                    // Each later row's first covered item goes to the front, so rows A, B and C of
                    // one lesson leave C's item before B's.
                    classItem.coveredContent.add(0, tempClassItem.coveredContent.get(0));
                }
            }
            previousLessonId = currentLessonId;
        } while (cursor.moveToNext());
        return classItemList;
    }

    @Override
    public ContentValues toValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", id);
        contentValues.put("student_id", studentId);
        contentValues.put("report_date", date);
        contentValues.put("course_type_code", typeCode);
        contentValues.put("course_type_level_code", typeLevelCode);
        contentValues.put("course_type_name", typeName);
        contentValues.put("lesson_id", lessonId);
        contentValues.put("lesson_number", lessonNumber);
        contentValues.put("unit_name", unitName);
        contentValues.put("attendance_status", attendanceStatus);
        contentValues.put("completed_homework", completedHomework);
        contentValues.put("has_homework", hasHomework);
        contentValues.put("homework_status", homeworkStatus);
        // For example, lessonId 42 gives the type name followed by "-42".
        contentValues.put("widget_id", type.getName() + "-" + lessonId);
        contentValues.put("group_id", groupId);
        contentValues.put("is_from_timeline", isFromTimeline);
        return contentValues;
    }


    @Override
    public String toString() {
        // Reports only the covered content count, not the other fields.
        return "ClassItem{, coveredContent size " + coveredContent.size() + "}";
    }
}
