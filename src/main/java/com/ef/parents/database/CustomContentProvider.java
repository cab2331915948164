/*
 * Serves the timeline as one raw SQLite query for a single URI and passes every other URI to the
 * parent provider. The SQL unions four branches: class lessons with their covered content, news,
 * media grouped per entry, and progress reports with assessments. Each branch joins timeline_table
 * on widget_id and emits the same fifty columns, COL_1 to COL_50, padded with null so the branches
 * line up. query() escapes the student id from selectionArgs and writes it into the five
 * placeholders of the filtered SQL. It then appends the caller's selection and sort order and
 * registers the URI for change notifications on the returned cursor.
 */
package com.ef.parents.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Only the timeline URI is handled here; matcher, dbHelper and the fallback query are not declared
 * in this class and come from the DbProvider hierarchy.
 */
public class CustomContentProvider extends DbProvider {
    /**
     * Student-independent form of the timeline union, with no student filter in any branch. UNION
     * pairs columns by position, not by alias, so every branch must keep exactly fifty columns in
     * the same order. COL_1 to COL_5 are always the timeline id, student, widget, type and date,
     * while COL_6 onward mean different fields per branch and are decoded by COL_4. In the class
     * branch, lessons are grouped by covered_content_table.lesson_id, with category names joined
     * by "," into class_categories and covered items joined by ":::" into class_items. The
     * covered_in_class_items filter means a lesson with no covered item produces no row.
     */
    private static String QUERY = "SELECT timeline_table._id AS COL_1, timeline_table.student_id AS COL_2, timeline_table.widget_id AS COL_3," +
            "timeline_table.type AS COL_4, timeline_table.date AS COL_5, class_list_table._id AS COL_6, class_list_table.student_id AS COL_7," +
            "class_list_table.widget_id AS COL_8, class_list_table.lesson_id AS COL_9, class_list_table.group_id AS COL_10," +
            "class_list_table.unit_name AS COL_11, class_list_table.unit_desc AS COL_12, class_list_table.attendance_status AS COL_13," +
            "class_list_table.session_type_code AS COL_14, class_list_table.report_date AS COL_15, class_list_table.lesson_number AS COL_16," +
            "class_list_table.homework_status AS COL_17, class_list_table.has_homework AS COL_18, class_list_table.completed_homework AS COL_19," +
            "class_list_table.book_name AS COL_20, class_list_table.course_type_code AS COL_21, class_list_table.course_type_level_code AS COL_22, " +
            "class_list_table.isFutureClass AS COL_23, class_list_table.course_type_name AS COL_24, class_list_table.course_life_club_category AS COL_25," +
            "class_list_table.course_life_club_category_id AS COL_26, class_list_table.course_life_club_topic AS COL_27, class_list_table.course_life_club_topic_id AS COL_28," +
            "class_list_table.is_read AS COL_29, class_list_table.is_from_timeline AS COL_30, class_list_table._id AS COL_31, class_list_table.student_id AS COL_32," +
            "class_list_table.widget_id AS COL_33, class_list_table.lesson_id AS COL_34, class_list_table.category_name AS COL_35," +
            "class_list_table.covered_in_class_items AS COL_36, class_list_table.class_categories AS COL_37, class_list_table.class_items AS COL_38, null AS COL_39, null AS COL_40, null AS COL_41, null AS COL_42," +
            "null AS COL_43, null AS COL_44, null AS COL_45," +
            "null AS COL_46, null AS COL_47, null AS COL_48," +
            "null AS COL_49, null AS COL_50 " +

            "FROM timeline_table " +
            " INNER JOIN (" +
            "    SELECT" +
            "          *," +
            "         group_concat(category_name, \",\") AS class_categories," +
            "          group_concat(covered_in_class_items, \":::\") AS class_items" +
            "    FROM class_list_table" +
            "    LEFT OUTER JOIN covered_content_table" +
            "    ON covered_content_table.lesson_id = class_list_table.lesson_id" +
            "     WHERE covered_in_class_items IS NOT NULL" +
            "    GROUP BY covered_content_table.lesson_id) AS class_list_table ON timeline_table.widget_id = class_list_table.widget_id " +
            " UNION " +
            "SELECT timeline_table._id AS COL_1, timeline_table.student_id AS COL_2, timeline_table.widget_id AS COL_3," +
            "timeline_table.type AS COL_4, timeline_table.date AS COL_5, news_list_table._id AS COL_6, news_list_table.widget_id AS COL_7," +
            " news_list_table.student_id AS COL_8, news_list_table.news_id AS COL_9, " +
            "news_list_table.news_id AS COL_10, news_list_table.title AS COL_11," +
            "news_list_table.content AS COL_12, news_list_table.published_date AS COL_13, " +
            "news_list_table.image_url AS COL_14," +
            "null AS COL_15, " +
            "null  AS COL_16," +
            "null AS COL_17, " +
            "null AS COL_18, " +
            "null AS COL_19," +
            "null AS COL_20, " +
            "null AS COL_21, " +
            "null AS COL_22, " +
            "null AS COL_23, " +
            "null AS COL_24, " +
            "null AS COL_25," +
            "null AS COL_26, " +
            "null AS COL_27, " +
            "null AS COL_28," +
            "null AS COL_29, " +
            "null AS COL_30, " +
            "null AS COL_31, " +
            "null AS COL_32," +
            "null AS COL_33, " +
            "null AS COL_34, " +
            "null AS COL_35, " +
            "null AS COL_36, " +
            "null AS COL_37, " +
            "null AS COL_38, " +
            "null AS COL_39," +
            "null AS COL_40, " +
            "null AS COL_41, " +
            "null AS COL_42," +
            "null AS COL_43, " +
            "null AS COL_44, " +
            "null AS COL_45," +
            "null AS COL_46, " +
            "null AS COL_47, " +
            "null AS COL_48," +
            "null AS COL_49, " +
            "null AS COL_50 " +
            "FROM timeline_table" +
            "  INNER JOIN news_list_table ON timeline_table.widget_id = news_list_table.widget_id " +
            " UNION " +
            "SELECT timeline_table._id AS COL_1, timeline_table.student_id AS COL_2, timeline_table.widget_id AS COL_3," +
            "timeline_table.type AS COL_4, timeline_table.date AS COL_5, group_concat(media_table._id, \",\") " +
            " AS COL_6, " +

            " media_table.widget_id AS COL_7, media_table.student_id AS COL_8, group_concat(media_table.media_type_id, \",\") AS COL_9," +
            "group_concat(media_table.thumbnail_url, \",\") AS COL_10, media_table.description AS COL_11, group_concat(media_table.date, \",\") AS COL_12," +
            "media_table.activity_type_id AS COL_13, " +
            "media_table.activity_type_id AS COL_14, " +
            "media_table.activity_type_name AS COL_15, " +
            "media_table.sub_activity_type_id AS COL_16, " +
            "media_table.sub_activity_type_name AS COL_17, " +
            "media_table.course_type_code AS COL_18," +
            "media_table.course_type_name AS COL_19, " +
            "media_table.course_type_level_name AS COL_20, " +
            "media_table.course_type_level_code AS COL_21," +
            "media_table.life_club_id AS COL_22, " +
            " media_table.life_club_code AS COL_23, " +
            " media_table.life_club_name AS COL_24," +
            " media_table.url AS COL_25, " +
            " media_table.medium_url AS COL_26, " +
            " media_table.share_url AS COL_27, " +
            " media_table.share_code AS COL_28, " +
            " media_table.event_title AS COL_29, " +
            " media_table.aspect_ratio AS COL_30, " +
            " media_table.group_id AS COL_31, " +
            "null AS COL_32, " +
            "null AS COL_33, " +
            "null AS COL_34, " +
            "null AS COL_35, " +
            "null AS COL_36, " +
            "null AS COL_37, " +
            "null AS COL_38, " +
            "null AS COL_39," +
            "null AS COL_40, " +
            "null AS COL_41, " +
            "null AS COL_42," +
            "null AS COL_43, " +
            "null AS COL_44, " +
            "null AS COL_45," +
            "null AS COL_46, " +
            "null AS COL_47, " +
            "null AS COL_48," +
            "null AS COL_49, " +
            "null AS COL_50 " +
            "FROM timeline_table " +
            " INNER JOIN media_table ON timeline_table.widget_id = media_table.widget_id " +
            " GROUP BY timeline_table._id " +
            " UNION " +
            "SELECT timeline_table._id AS COL_1, timeline_table.student_id AS COL_2, timeline_table.widget_id AS COL_3," +

            "timeline_table.type AS COL_4, timeline_table.date AS COL_5, progress_table._id AS COL_6, progress_table.student_id AS COL_7, progress_table.widget_id AS COL_8, progress_table.report_id AS COL_9," +
            "progress_table.progress_report_number AS COL_10, progress_table.is_in_progress AS COL_11, progress_table.course_type_code AS COL_12," +
            "progress_table.course_type_level_code AS COL_13, progress_table.course_type AS COL_14, progress_table.course_type_name_details AS COL_15," +
            "progress_table.book_name AS COL_16, progress_table.grade AS COL_17, progress_table.report_date AS COL_18," +
            "progress_table.start_date AS COL_19, progress_table.end_date AS COL_20, progress_table.is_read AS COL_21," +
            "progress_table.teacher_name AS COL_22, progress_table.teacher_image AS COL_23, progress_table.course_type_name AS COL_24," +
            "progress_table.progress_report_type_code AS COL_25, progress_table.customer_name AS COL_26, progress_table.local_school_name AS COL_27," +
            "progress_table.school AS COL_28, progress_table.overall_comments AS COL_29, progress_table.action_plan AS COL_30, progress_table.activity_detail_count AS COL_31, " +
            "progress_table.number_of_completed_progress_reports AS COL_32, progress_table.total_classes AS COL_33,progress_table.attended_classes AS COL_34, " +
            "progress_table.missed_classes AS COL_35, progress_table.pdf_url AS COL_36, progress_table.assessment_title AS COL_37, " +
            "progress_table.online_title AS COL_38, progress_table.show_date_in_assessment AS COL_39,progress_table.show_unit_comments AS COL_40, " +
            "progress_table.show_development_goals AS COL_41, progress_table.show_activities_bar AS COL_42,progress_table.show_score_bar AS COL_43," +
            "progress_table.show_special_course AS COL_44, progress_table.show_learning_outcomes AS COL_45, progress_table.grade_format AS COL_46," +
            "progress_table.show_unit_score AS COL_47, progress_table._id AS COL_48, progress_table.report_id AS COL_49," +
            "progress_table.json AS COL_50 " +
            "FROM timeline_table " +
            "INNER JOIN (" +
            "    SELECT *" +
            "     FROM progress_table" +
            "     LEFT OUTER JOIN assessment_table" +
            "     ON assessment_table.progress_report_id  = progress_table.report_id" +
            "     GROUP BY assessment_table.progress_report_id" +
            " ) AS progress_table " +
            " ON timeline_table.widget_id = progress_table.widget_id ";
    /**
     * Format slot for the escaped student id; the trailing space separates the inlined literal
     * from the next SQL token, so "= %s " followed by " AND" becomes "= '42'  AND".
     */
    private static final String ID_PLACEHOLDER = "%s ";
    /**
     * Same four-branch union as QUERY with the student filter added in five places, in this order:
     * class_list_table.student_id inside the class subquery, timeline_table.student_id and
     * news_list_table.student_id in the news branch, timeline_table.student_id in the media
     * branch, and progress_table.student_id inside the progress subquery. In the media branch,
     * grouping by timeline_table._id folds all media of one entry into one row: ids, media types,
     * thumbnail URLs and dates become comma-joined lists in COL_6, COL_9, COL_10 and COL_12. The
     * other media columns come from a single row of the group. UNION also drops rows identical
     * across all fifty columns.
     */
    private static String QUERY_TEST = "SELECT timeline_table._id AS COL_1, timeline_table.student_id AS COL_2, timeline_table.widget_id AS COL_3," +
            "timeline_table.type AS COL_4, timeline_table.date AS COL_5, class_list_table._id AS COL_6, class_list_table.student_id AS COL_7," +
            "class_list_table.widget_id AS COL_8, class_list_table.lesson_id AS COL_9, class_list_table.group_id AS COL_10," +
            "class_list_table.unit_name AS COL_11, class_list_table.unit_desc AS COL_12, class_list_table.attendance_status AS COL_13," +
            "class_list_table.session_type_code AS COL_14, class_list_table.report_date AS COL_15, class_list_table.lesson_number AS COL_16," +
            "class_list_table.homework_status AS COL_17, class_list_table.has_homework AS COL_18, class_list_table.completed_homework AS COL_19," +
            "class_list_table.book_name AS COL_20, class_list_table.course_type_code AS COL_21, class_list_table.course_type_level_code AS COL_22, " +
            "class_list_table.isFutureClass AS COL_23, class_list_table.course_type_name AS COL_24, class_list_table.course_life_club_category AS COL_25," +
            "class_list_table.course_life_club_category_id AS COL_26, class_list_table.course_life_club_topic AS COL_27, class_list_table.course_life_club_topic_id AS COL_28," +
            "class_list_table.is_read AS COL_29, class_list_table.is_from_timeline AS COL_30, class_list_table._id AS COL_31, class_list_table.student_id AS COL_32," +
            "class_list_table.widget_id AS COL_33, class_list_table.lesson_id AS COL_34, class_list_table.category_name AS COL_35," +
            "class_list_table.covered_in_class_items AS COL_36, class_list_table.class_categories AS COL_37, class_list_table.class_items AS COL_38, null AS COL_39, null AS COL_40, null AS COL_41, null AS COL_42," +
            "null AS COL_43, null AS COL_44, null AS COL_45," +
            "null AS COL_46, null AS COL_47, null AS COL_48," +
            "null AS COL_49, null AS COL_50 " +
            "FROM timeline_table " +
            " INNER JOIN (" +
            "    SELECT" +
            "          *," +
            "         group_concat(category_name, \",\") AS class_categories," +
            "          group_concat(covered_in_class_items, \":::\") AS class_items" +
            "    FROM class_list_table" +
            "    LEFT OUTER JOIN covered_content_table" +
            "    ON covered_content_table.lesson_id = class_list_table.lesson_id" +
            "     WHERE covered_in_class_items IS NOT NULL " +
            " AND class_list_table.student_id = " +
            ID_PLACEHOLDER +
            "    GROUP BY covered_content_table.lesson_id) AS class_list_table ON timeline_table.widget_id = class_list_table.widget_id " +
            " UNION " +
            "SELECT timeline_table._id AS COL_1, timeline_table.student_id AS COL_2, timeline_table.widget_id AS COL_3," +
            "timeline_table.type AS COL_4, timeline_table.date AS COL_5, news_list_table._id AS COL_6, news_list_table.widget_id AS COL_7," +
            " news_list_table.student_id AS COL_8, news_list_table.news_id AS COL_9, " +
            "news_list_table.news_id AS COL_10, news_list_table.title AS COL_11," +
            "news_list_table.content AS COL_12, news_list_table.published_date AS COL_13, " +
            "news_list_table.image_url AS COL_14," +
            "null AS COL_15, " +
            "null  AS COL_16," +
            "null AS COL_17, " +
            "null AS COL_18, " +
            "null AS COL_19," +
            "null AS COL_20, " +
            "null AS COL_21, " +
            "null AS COL_22, " +
            "null AS COL_23, " +
            "null AS COL_24, " +
            "null AS COL_25," +
            "null AS COL_26, " +
            "null AS COL_27, " +
            "null AS COL_28," +
            "null AS COL_29, " +
            "null AS COL_30, " +
            "null AS COL_31, " +
            "null AS COL_32," +
            "null AS COL_33, " +
            "null AS COL_34, " +
            "null AS COL_35, " +
            "null AS COL_36, " +
            "null AS COL_37, " +
            "null AS COL_38, " +
            "null AS COL_39," +
            "null AS COL_40, " +
            "null AS COL_41, " +
            "null AS COL_42," +
            "null AS COL_43, " +
            "null AS COL_44, " +
            "null AS COL_45," +
            "null AS COL_46, " +
            "null AS COL_47, " +
            "null AS COL_48," +
            "null AS COL_49, " +
            "null AS COL_50 " +
            "FROM timeline_table" +
            "  INNER JOIN news_list_table ON timeline_table.widget_id = news_list_table.widget_id " +
            " WHERE timeline_table.student_id = " +

            ID_PLACEHOLDER +
            " AND news_list_table.student_id = " +
            ID_PLACEHOLDER +

            " UNION " +
            "SELECT timeline_table._id AS COL_1, timeline_table.student_id AS COL_2, timeline_table.widget_id AS COL_3," +
            "timeline_table.type AS COL_4, timeline_table.date AS COL_5, group_concat(media_table._id, \",\") " +
            " AS COL_6, " +

            " media_table.widget_id AS COL_7, media_table.student_id AS COL_8, group_concat(media_table.media_type_id, \",\") AS COL_9," +
            "group_concat(media_table.thumbnail_url, \",\") AS COL_10, media_table.description AS COL_11, group_concat(media_table.date, \",\") AS COL_12," +
            "media_table.activity_type_id AS COL_13, " +
            "media_table.activity_type_id AS COL_14, " +
            "media_table.activity_type_name AS COL_15, " +
            "media_table.sub_activity_type_id AS COL_16, " +
            "media_table.sub_activity_type_name AS COL_17, " +
            "media_table.course_type_code AS COL_18," +
            "media_table.course_type_name AS COL_19, " +
            "media_table.course_type_level_name AS COL_20, " +
            "media_table.course_type_level_code AS COL_21," +
            "media_table.life_club_id AS COL_22, " +
            " media_table.life_club_code AS COL_23, " +
            " media_table.life_club_name AS COL_24," +
            " media_table.url AS COL_25, " +
            " media_table.medium_url AS COL_26, " +
            " media_table.share_url AS COL_27, " +
            " media_table.share_code AS COL_28, " +
            " media_table.event_title AS COL_29, " +
            " media_table.aspect_ratio AS COL_30, " +
            " media_table.group_id AS COL_31, " +
            "null AS COL_32, " +
            "null AS COL_33, " +
            "null AS COL_34, " +
            "null AS COL_35, " +
            "null AS COL_36, " +
            "null AS COL_37, " +
            "null AS COL_38, " +
            "null AS COL_39," +
            "null AS COL_40, " +
            "null AS COL_41, " +
            "null AS COL_42," +
            "null AS COL_43, " +
            "null AS COL_44, " +
            "null AS COL_45," +
            "null AS COL_46, " +
            "null AS COL_47, " +
            "null AS COL_48," +
            "null AS COL_49, " +
            "null AS COL_50 " +
            "FROM timeline_table " +
            " INNER JOIN media_table ON timeline_table.widget_id = media_table.widget_id " +
            " WHERE timeline_table.student_id = " +

            ID_PLACEHOLDER +

            " GROUP BY timeline_table._id " +
            " UNION " +
            "SELECT timeline_table._id AS COL_1, timeline_table.student_id AS COL_2, timeline_table.widget_id AS COL_3," +

            "timeline_table.type AS COL_4, timeline_table.date AS COL_5, progress_table._id AS COL_6, progress_table.student_id AS COL_7, progress_table.widget_id AS COL_8, progress_table.report_id AS COL_9," +
            "progress_table.progress_report_number AS COL_10, progress_table.is_in_progress AS COL_11, progress_table.course_type_code AS COL_12," +
            "progress_table.course_type_level_code AS COL_13, progress_table.course_type AS COL_14, progress_table.course_type_name_details AS COL_15," +
            "progress_table.book_name AS COL_16, progress_table.grade AS COL_17, progress_table.report_date AS COL_18," +
            "progress_table.start_date AS COL_19, progress_table.end_date AS COL_20, progress_table.is_read AS COL_21," +
            "progress_table.teacher_name AS COL_22, progress_table.teacher_image AS COL_23, progress_table.course_type_name AS COL_24," +
            "progress_table.progress_report_type_code AS COL_25, progress_table.customer_name AS COL_26, progress_table.local_school_name AS COL_27," +
            "progress_table.school AS COL_28, progress_table.overall_comments AS COL_29, progress_table.action_plan AS COL_30, progress_table.activity_detail_count AS COL_31, " +
            "progress_table.number_of_completed_progress_reports AS COL_32, progress_table.total_classes AS COL_33,progress_table.attended_classes AS COL_34, " +
            "progress_table.missed_classes AS COL_35, progress_table.pdf_url AS COL_36, progress_table.assessment_title AS COL_37, " +
            "progress_table.online_title AS COL_38, progress_table.show_date_in_assessment AS COL_39,progress_table.show_unit_comments AS COL_40, " +
            "progress_table.show_development_goals AS COL_41, progress_table.show_activities_bar AS COL_42,progress_table.show_score_bar AS COL_43," +
            "progress_table.show_special_course AS COL_44, progress_table.show_learning_outcomes AS COL_45, progress_table.grade_format AS COL_46," +
            "progress_table.show_unit_score AS COL_47, progress_table._id AS COL_48, progress_table.report_id AS COL_49," +
            "progress_table.json AS COL_50 " +
            "FROM timeline_table " +
            "INNER JOIN (" +
            "    SELECT *" +
            "     FROM progress_table" +
            "     LEFT OUTER JOIN assessment_table" +
            "     ON assessment_table.progress_report_id  = progress_table.report_id" +
            "     WHERE progress_table.student_id=" +

            ID_PLACEHOLDER +

            "    GROUP BY assessment_table.progress_report_id" +
            " ) AS progress_table " +
            " ON timeline_table.widget_id = progress_table.widget_id ";

    /**
     * Intercepts the timeline URI before the inherited handling; for that URI the returned cursor
     * has the fixed COL_1 to COL_50 layout, whatever projection is passed.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        // Any code other than MATCH_TIMELINEQUERY_CONTENT_URI falls to the default branch.
        switch (matcher.match(uri)) {
            // This branch builds the whole SQL itself and does not apply projection;
            // selectionArgs[0] must hold the student id, so a null or empty array throws before
            // any query runs.
            case MATCH_TIMELINEQUERY_CONTENT_URI: {
                // the student id is inlined into every sub-select, so it is escaped as an SQL literal
                String studentId = DatabaseUtils.sqlEscapeString(selectionArgs[0]);

                // String.format fills the five %s slots in order with the same escaped id. Fewer
                // arguments would throw MissingFormatArgumentException and extra ones would be
                // ignored, so the count must follow QUERY_TEST. Any literal percent sign added to
                // that SQL must be written as %%. With selectionArgs {"42"}, sqlEscapeString gives
                // '42' and the news filter reads "timeline_table.student_id = '42'  AND
                // news_list_table.student_id = '42' ". An id such as O'Neil becomes 'O''Neil' and
                // stays one string literal.
                String query = String.format(QUERY_TEST, studentId, studentId, studentId, studentId, studentId);
                // Selection and sort order are appended at the end of the SQL with " where " and "
                // order by ". ORDER BY on a compound SELECT can only refer to result columns, so
                // sortOrder must use names such as COL_5. Bind arguments are passed only with a
                // non-empty selection; otherwise the text has no ? placeholders and the array,
                // which still holds the student id, is replaced by null.
                cursor = dbHelper.getReadableDatabase().rawQuery(query + (TextUtils.isEmpty(selection) ? "" : " where " + selection) + (TextUtils.isEmpty(sortOrder) ? "" : " order by " + sortOrder), TextUtils.isEmpty(selection) ? null : selectionArgs);
                // Ties the cursor to the request URI, so a notifyChange on that URI through the
                // content resolver flags this cursor's data as changed for its observers.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor;
            }
            default:
                // Every other URI, with its projection, selection and sort order, is handled
                // unchanged by the parent provider.
                return super.query(uri, projection, selection, selectionArgs, sortOrder);
        }
    }


}
