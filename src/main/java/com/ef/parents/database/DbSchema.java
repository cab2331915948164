/*
 * Holds the whole SQLite schema of the local store as string constants: 27 CREATE TABLE
 * statements, 3 CREATE VIEW statements and a UNION query, plus two static methods that apply or
 * remove the schema. onCreate runs every table statement first and then the three views. The views
 * read class_list_table, covered_content_table, news_list_table, media_table, progress_table,
 * assessment_table, timeline_table, progress_report_table and progress_report_sections_table.
 * onDrop removes the same 27 tables and 3 views, so calling onDrop and then onCreate leaves an
 * empty database with the current layout. No table declares a foreign key, so rows are linked only
 * by matching values such as widget_id, lesson_id and report_id inside the views.
 */
package com.ef.parents.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Every member is static, so nothing is instantiated and no state is kept between calls; callers
 * pass the open SQLiteDatabase to each method. None of the CREATE statements says IF NOT EXISTS.
 * onCreate must therefore run only on a database that holds none of these objects, or right after
 * onDrop. Otherwise execSQL throws at the first table that already exists, and the statements
 * after it never run.
 */
public class DbSchema {

    public static final String DB_NAME = "efparents.db";
    /**
     * The CREATE strings below take effect only when onCreate runs. Nothing in this class alters
     * an existing table, so a changed column list reaches a stored database only when it is
     * rebuilt.
     */
    public static final int DB_VERSION = 32; // if db is to be modified (new table or columns), bump up the version so upgrade would be mandatory

    /**
     * Every table here declares _id INTEGER PRIMARY KEY, which makes _id an alias for SQLite's
     * rowid. An insert that omits _id normally gets one above the current largest, for example 8
     * when rows 1 to 7 exist. Scores and counts in this table are TEXT, so SQLite affinity keeps
     * an inserted 85 as the string '85'. Such values then compare and sort as strings, which puts
     * '9' after '85'.
     */
    public static final String SQL_CREATE_PROGRESS_REPORT_TABLE =
            "create table progress_report_table( _id INTEGER PRIMARY KEY"
                    + ", score TEXT"
                    + ", name TEXT"
                    + ", code TEXT"
                    + ", test_primary_key TEXT"
                    + ", total_score TEXT"
                    + ", assignments_done TEXT"
                    + ", assignments_completed TEXT"
                    + ", average_score TEXT"
                    + ", student_id INTEGER"
                    + ", unit_key TEXT"
                    + ", teacher_comments TEXT"
                    + ", teacher_name TEXT" + ")";

    /**
     * pr_id ties a section to a report. The tbv3_progress_report view matches it against
     * progress_report_table.test_primary_key, not against that table's _id. pr_id has INTEGER
     * affinity and test_primary_key has TEXT, so SQLite applies numeric affinity to the text side
     * when comparing. A report whose test_primary_key is '12' therefore matches sections with
     * pr_id 12.
     */
    public static final String SQL_CREATE_PROGRESS_REPORT_SECTIONS_TABLE =
            "create table progress_report_sections_table( _id INTEGER PRIMARY KEY"
                    + ", pr_id INTEGER"
                    + ", name TEXT"
                    + ", score TEXT"
                    + ", total_score TEXT"
                    + ", description TEXT"
                    + ", student_id INTEGER" + ")";

    /**
     * This is the only table without a student_id column, and no view reads it. pr_id and
     * section_id are plain INTEGER columns with no constraint, so subsections are found only by
     * querying those values directly.
     */
    public static final String SQL_CREATE_PROGRESS_REPORT_SUBSECTIONS_TABLE =
            "create table progress_report_subsections_table( _id INTEGER PRIMARY KEY"
                    + ", pr_id INTEGER"
                    + ", section_id INTEGER"
                    + ", name TEXT"
                    + ", score TEXT"
                    + ", total_score TEXT" + ")";

    /**
     * Declared types are advisory under SQLite affinity. In student_id INTEGER, an inserted string
     * '42' is converted and stored as the integer 42, while a non-numeric string such as 'abc' is
     * kept as text.
     */
    public static final String SQL_CREATE_USER_TABLE =
            "create table user_table( _id INTEGER PRIMARY KEY"
                    + ", student_id INTEGER"
                    + ", linked_guid INTEGER"
                    + ", username INTEGER"
                    + ", status TEXT"
                    + ", login_name INTEGER"
                    + ", photo INTEGER"
                    + ", user_token INTEGER"
                    + ", credits TEXT" + ")";

    /**
     * order_index is a plain INTEGER with no uniqueness rule. Nothing in the schema sorts by it,
     * so any ordering of staff rows comes only from the query that reads them.
     */
    public static final String SQL_CREATE_STAFF_TABLE =
            "create table staff_table( _id INTEGER PRIMARY KEY"
                    + ", student_id INTEGER"
                    + ", staff_id INTEGER"
                    + ", nationality TEXT"
                    + ", name TEXT"
                    + ", biography TEXT"
                    + ", photo TEXT"
                    + ", role TEXT"
                    + ", order_index INTEGER" + ")";

    /**
     * lesson_id is UNIQUE ON CONFLICT REPLACE. Inserting a row whose lesson_id already exists
     * deletes the old row and inserts the new one, so saving lesson 501 twice leaves a single row
     * whose _id is assigned anew unless one is supplied. NULL lesson_id values never conflict, so
     * several rows may have it. Apart from the primary keys, this is the only uniqueness rule in
     * the schema.
     */
    public static final String SQL_CREATE_CLASS_LIST_TABLE =
            "create table class_list_table( _id INTEGER PRIMARY KEY"
                    + ", student_id INTEGER"
                    + ", widget_id TEXT"
                    + ", lesson_id INTEGER UNIQUE ON CONFLICT REPLACE"
                    + ", group_id INTEGER"
                    + ", unit_name TEXT"
                    + ", unit_desc TEXT"
                    + ", attendance_status TEXT"
                    + ", session_type_code TEXT"
                    + ", report_date INTEGER"
                    + ", lesson_number INTEGER"
                    + ", homework_status TEXT"
                    + ", has_homework INTEGER"
                    + ", completed_homework INTEGER"
                    + ", book_name TEXT"
                    + ", course_type_code TEXT"
                    + ", course_type_level_code TEXT"
                    + ", isFutureClass INTEGER"
                    + ", course_type_name TEXT"
                    + ", course_life_club_category TEXT"
                    + ", course_life_club_category_id INTEGER"
                    + ", course_life_club_topic TEXT"
                    + ", course_life_club_topic_id INTEGER"
                    + ", is_read INTEGER"
                    + ", is_from_timeline INTEGER" + ")";

    /**
     * Nothing makes lesson_id unique here, so one lesson can have many rows. covered_view repeats
     * the lesson's class columns for each of them: a lesson with three category rows gives three
     * view rows.
     */
    public static final String SQL_CREATE_COVERED_CONTENT_TABLE =
            "create table covered_content_table( _id INTEGER PRIMARY KEY"
                    + ", student_id INTEGER"
                    + ", widget_id TEXT"
                    + ", lesson_id INTEGER"
                    + ", category_name TEXT"
                    + ", covered_in_class_items TEXT" + ")";

    /**
     * Linked to lessons only by matching lesson_id and student_id values. No view joins this
     * table, so it is always read on its own.
     */
    public static final String SQL_CREATE_HOMEWORK_TABLE =
            "create table homework_table( _id INTEGER PRIMARY KEY"
                    + ", student_id INTEGER"
                    + ", lesson_id INTEGER"
                    + ", homework_type TEXT"
                    + ", homework_type_resource_id INTEGER"
                    + ", detail TEXT"
                    + ", detail_resource_id INTEGER"
                    + ", comment TEXT" + ")";

    /**
     * timeline_view joins this table by widget_id. A news row therefore shows up there only when
     * some timeline_table row carries the same widget_id.
     */
    public static final String SQL_CREATE_NEWS_LIST_TABLE =
            "create table news_list_table( _id INTEGER PRIMARY KEY"
                    + ", widget_id TEXT"
                    + ", student_id INTEGER"
                    + ", news_id INTEGER"
                    + ", title TEXT"
                    + ", content TEXT"
                    + ", published_date INTEGER"
                    + ", image_url TEXT" + ")";

    /**
     * Has only student_id and date. SQL_QUERY_MEDIA_WITH_CATEGORY_QUERY unions these rows with
     * media rows and fills the third column with null for them.
     */
    public static final String SQL_CREATE_MEDIA_CATEGORY_TABLE =
            "create table media_category_table( _id INTEGER PRIMARY KEY"
                    + ", student_id INTEGER"
                    + ", date INTEGER" + ")";

    /**
     * aspect_ratio is REAL, one of only two floating-point columns in the schema; the other is
     * online_game_table.progress. timeline_view joins this table by widget_id, so each media row
     * sharing a timeline entry's widget_id adds a separate view row.
     */
    public static final String SQL_CREATE_MEDIA_TABLE =
            "create table media_table( _id INTEGER PRIMARY KEY"
                    + ", widget_id TEXT"
                    + ", student_id INTEGER"
                    + ", media_type_id INTEGER"
                    + ", thumbnail_url TEXT"
                    + ", description TEXT"
                    + ", date INTEGER"
                    + ", activity_type_id INTEGER"
                    + ", activity_type_name TEXT"
                    + ", sub_activity_type_id INTEGER"
                    + ", sub_activity_type_name TEXT"
                    + ", course_type_code TEXT"
                    + ", course_type_name TEXT"
                    + ", course_type_level_name TEXT"
                    + ", course_type_level_code TEXT"
                    + ", life_club_id INTEGER"
                    + ", life_club_code TEXT"
                    + ", life_club_name TEXT"
                    + ", download_url TEXT"
                    + ", url TEXT"
                    + ", medium_url TEXT"
                    + ", share_url TEXT"
                    + ", share_code TEXT"
                    + ", event_title TEXT"
                    + ", aspect_ratio REAL"
                    + ", group_id INTEGER" + ")";

    /**
     * Unlike news_list_table, this table has no widget_id or news_id column and no view reads it.
     * Its rows can be selected only through student_id, _id or their own text columns.
     */
    public static final String SQL_CREATE_NEWS_DETAILS_TABLE =
            "create table news_details_table( _id INTEGER PRIMARY KEY"
                    + ", student_id INTEGER"
                    + ", title TEXT"
                    + ", content TEXT"
                    + ", published_date INTEGER"
                    + ", image_url TEXT" + ")";

    /**
     * No view joins this table. SQLite has no boolean type, so flags such as has_joined and
     * is_parent_academies are declared INTEGER.
     */
    public static final String SQL_CREATE_LIFE_CLUB_TABLE =
            "create table life_club_table( _id INTEGER PRIMARY KEY"
                    + ", student_id INTEGER"
                    + ", life_club_id INTEGER"
                    + ", date INTEGER"
                    + ", has_joined INTEGER"
                    + ", member_status TEXT"
                    + ", title TEXT"
                    + ", category TEXT"
                    + ", is_parent_academies INTEGER"
                    + ", abstract TEXT"
                    + ", image_url TEXT"
                    + ", cost TEXT"
                    + ", spots INTEGER"
                    + ", age TEXT"
                    + ", teacher TEXT"
                    + ", coteacher TEXT" + ")";

    /**
     * AUTOINCREMENT makes SQLite record the highest _id ever issued, in sqlite_sequence, and never
     * reuse it. After row 10 of 10 is deleted, the next insert gets 11, not 10. Each row's
     * widget_id is the value timeline_view matches against news, lessons, media and progress
     * reports.
     */
    public static final String SQL_CREATE_TIMELINE_TABLE =
            "create table timeline_table( _id INTEGER PRIMARY KEY AUTOINCREMENT"
                    + ", student_id INTEGER"
                    + ", widget_id TEXT"
                    + ", type TEXT"
                    + ", date INTEGER" + ")";

    /**
     * timeline_view matches assessments to a report on report_id, not on _id, and widget_id ties
     * the report to its timeline entry. The show_* columns are INTEGER because SQLite has no
     * boolean type.
     */
    public static final String SQL_CREATE_PROGRESS_TABLE =
            "create table progress_table( _id INTEGER PRIMARY KEY"
                    + ", student_id INTEGER"
                    + ", widget_id TEXT"
                    + ", report_id INTEGER"
                    + ", progress_report_number INTEGER"
                    + ", is_in_progress INTEGER"
                    + ", course_type_code TEXT"
                    + ", course_type_level_code TEXT"
                    + ", course_type TEXT"
                    + ", course_type_name_details TEXT"
                    + ", book_name TEXT"
                    + ", grade INTEGER"
                    + ", report_date INTEGER"
                    + ", start_date INTEGER"
                    + ", end_date INTEGER"
                    + ", is_read INTEGER"
                    + ", teacher_name TEXT"
                    + ", teacher_image TEXT"
                    + ", course_type_name TEXT"
                    + ", progress_report_type_code TEXT"
                    + ", customer_name TEXT"
                    + ", local_school_name TEXT"
                    + ", school TEXT"
                    + ", overall_comments TEXT"
                    + ", action_plan TEXT"
                    + ", activity_detail_count INTEGER"
                    + ", number_of_completed_progress_reports INTEGER"
                    + ", total_classes INTEGER"
                    + ", attended_classes INTEGER"
                    + ", missed_classes INTEGER"
                    + ", pdf_url TEXT"
                    + ", assessment_title TEXT"
                    + ", online_title TEXT"
                    + ", show_date_in_assessment INTEGER"
                    + ", show_unit_comments INTEGER"
                    + ", show_development_goals INTEGER"
                    + ", show_activities_bar INTEGER"
                    + ", show_score_bar INTEGER"
                    + ", show_special_course INTEGER"
                    + ", show_learning_outcomes INTEGER"
                    + ", grade_format TEXT"
                    + ", show_unit_score INTEGER" + ")";


    /**
     * INTEGER affinity stores a spin_completion_percentage of 42.0 as 42, but keeps 42.5 as a real
     * value. No view reads this table.
     */
    public static final String SQL_CREATE_PROGRESS_SPECIAL_COURSE =
            "create table progress_special_course( _id INTEGER PRIMARY KEY"
                    + ", progress_report_id INTEGER"
                    + ", student_id INTEGER"
                    + ", spin_completion_percentage INTEGER"
                    + ", spin_titles INTEGER" + ")";

    /**
     * category_grades is a single TEXT value per row, so several grades for one report fit only as
     * one encoded string or as several rows. The row carries both progress_report_id and
     * progress_report_code, so a lookup can use either.
     */
    public static final String SQL_CREATE_PROGRESS_GRADE_TABLE =
            "create table progress_grade_table( _id INTEGER PRIMARY KEY"
                    + ", student_id INTEGER"
                    + ", progress_report_id INTEGER"
                    + ", progress_report_code TEXT"
                    + ", category_grades TEXT" + ")";

    /**
     * timeline_view attaches assessments by matching progress_report_id to
     * progress_table.report_id. A report with two assessments therefore produces two timeline
     * rows, each repeating the report and timeline columns.
     */
    public static final String SQL_CREATE_ASSESSMENT_TABLE =
            "create table assessment_table( _id INTEGER PRIMARY KEY"
                    + ", student_id INTEGER"
                    + ", progress_report_id INTEGER"
                    + ", assessment_id INTEGER"
                    + ", json TEXT"
                    + ", name TEXT"
                    + ", date INTEGER"
                    + ", result TEXT"
                    + ", grade TEXT" + ")";

    /**
     * unit_category_table carries a unit_comment_id column, but the schema has no foreign keys.
     * Deleting rows here does not touch rows there.
     */
    public static final String SQL_CREATE_UNIT_COMMENT_TABLE =
            "create table unit_comment_table( _id INTEGER PRIMARY KEY"
                    + ", student_id INTEGER"
                    + ", progress_report_id INTEGER"
                    + ", unit_id INTEGER"
                    + ", unit_name TEXT"
                    + ", unit_result TEXT"
                    + ", unit_grade INTEGER" + ")";

    /**
     * comment_items is one TEXT value per category row, so a category's several comments fit only
     * as one string or as several rows. Like the other report detail tables, it is found by
     * progress_report_id and student_id.
     */
    public static final String SQL_CREATE_UNIT_CATEGORY_TABLE =
            "create table unit_category_table( _id INTEGER PRIMARY KEY"
                    + ", student_id INTEGER"
                    + ", progress_report_id INTEGER"
                    + ", unit_comment_id INTEGER"
                    + ", title TEXT"
                    + ", title_blurb_id INTEGER"
                    + ", comment_items TEXT" + ")";

    /**
     * goal_grade is TEXT while unit_comment_table.unit_grade is INTEGER, so the two compare
     * differently. As text, '10' sorts before '9'; as integers, 9 comes first.
     */
    public static final String SQL_CREATE_LANGUAGE_DEVELOPMENT_TABLE =
            "create table language_development_table( _id INTEGER PRIMARY KEY"
                    + ", student_id INTEGER"
                    + ", progress_report_id INTEGER"
                    + ", goal_id INTEGER"
                    + ", blurb_id INTEGER"
                    + ", goal_name TEXT"
                    + ", goal_detail TEXT"
                    + ", goal_grade TEXT" + ")";

    /**
     * Each text column has a matching *_resource_id INTEGER beside it, the same layout
     * homework_table uses. The schema enforces no link between the pair.
     */
    public static final String SQL_CREATE_LEARNING_OUTCOME_TABLE =
            "create table learning_outcome_table( _id INTEGER PRIMARY KEY"
                    + ", student_id INTEGER"
                    + ", progress_report_id INTEGER"
                    + ", learning_outcome_id INTEGER"
            + ", name TEXT"
            + ", name_resource_id INTEGER"
                    + ", detail TEXT"
                    + ", detail_resource_id INTEGER" + ")";

    /**
     * One row per unit of a report, found by progress_report_id. The lesson and activity tables
     * point back to it through their own prefixed columns.
     */
    public static final String SQL_CREATE_UNIT =
            "create table unit( _id INTEGER PRIMARY KEY"
                    + ", student_id INTEGER"
                    + ", progress_report_id INTEGER"
                    + ", unit_id INTEGER"
                    + ", name TEXT"
                    + ", unit_type INTEGER"
                    + ", percentage_completed INTEGER"
                    + ", score INTEGER"
                    + ", error TEXT" + ")";

    /**
     * Uses the prefixed names l_report_id and l_unit_id instead of progress_report_id and unit_id,
     * so code reading lessons must use exactly these column names.
     */
    public static final String SQL_CREATE_LESSON =
            "create table lesson( _id INTEGER PRIMARY KEY"
                    + ", student_id INTEGER"
                    + ", l_report_id INTEGER"
                    + ", l_unit_id INTEGER"
            + ", lesson_id INTEGER"
            + ", name TEXT"
            + ", lesson_no INTEGER"
                    + ", score INTEGER" + ")";

    /**
     * Copies its unit's and lesson's ids, names and scores into a_* columns, so an activity can be
     * shown without joining unit or lesson. No trigger or view keeps those copies in step when
     * unit or lesson rows change.
     */
    public static final String SQL_CREATE_ACTIVITY =
            "create table activity( _id INTEGER PRIMARY KEY"
                    + ", student_id INTEGER"
                    + ", a_report_id INTEGER"
                    + ", a_unit_id INTEGER"
                    + ", a_unit_name TEXT"
                    + ", a_unit_percentage_completed INTEGER"
                    + ", a_unit_score INTEGER"
            + ", a_lesson_id INTEGER"
            + ", a_lesson_no INTEGER"
            + ", a_lesson_name TEXT"
                    + ", a_lesson_score INTEGER"
                    + ", activity_id INTEGER"
                    + ", activity_no INTEGER"
            + ", name TEXT"
            + ", score INTEGER"
                    + ", activity_type INTEGER"
                    + ", is_attempted INTEGER" + ")";

    /**
     * Stores error code, message and blurb_id per report row. No view reads it, so it is queried
     * on its own by progress_report_id.
     */
    public static final String SQL_CREATE_OA_ERROR_TABLE =
            "create table oa_error_table( _id INTEGER PRIMARY KEY"
                    + ", student_id INTEGER"
                    + ", progress_report_id INTEGER"
                    + ", code TEXT"
                    + ", message TEXT"
                    + ", blurb_id INTEGER"
                    + ", error TEXT" + ")";

    /**
     * progress is REAL, so a fractional value such as 0.75 keeps its fraction. The activity counts
     * are INTEGER.
     */
    public static final String SQL_CREATE_ONLINE_GAME_TABLE =
            "create table online_game_table( _id INTEGER PRIMARY KEY"
                    + ", student_id INTEGER"
                    + ", progress_report_id INTEGER"
                    + ", name TEXT"
                    + ", progress REAL"
                    + ", total_activity_count INTEGER"
                    + ", completed_activity_count INTEGER" + ")";

    // view and queries
    public static final String SQL_CREATE_COVERED_VIEW =
            // Covered Content View
            "CREATE VIEW covered_view AS SELECT "

                    + " class_table._id as _id"
                    + ", class_table.student_id as class_table_student_id"
                    + ", class_table.widget_id as class_table_widget_id"
                    + ", class_table.lesson_id as class_table_lesson_id"
                    + ", class_table.group_id as class_table_group_id"
                    + ", class_table.unit_name as class_table_unit_name"
                    + ", class_table.unit_desc as class_table_unit_desc"
                    + ", class_table.attendance_status as class_table_attendance_status"
                    + ", class_table.session_type_code as class_table_session_type_code"
                    + ", class_table.report_date as class_table_report_date"
                    + ", class_table.lesson_number as class_table_lesson_number"
                    + ", class_table.homework_status as class_table_homework_status"
                    + ", class_table.has_homework as class_table_has_homework"
                    + ", class_table.completed_homework as class_table_completed_homework"
                    + ", class_table.book_name as class_table_book_name"
                    + ", class_table.course_type_code as class_table_course_type_code"
                    + ", class_table.course_type_level_code as class_table_course_type_level_code"
                    + ", class_table.isFutureClass as class_table_isFutureClass"
                    + ", class_table.course_type_name as class_table_course_type_name"
                    + ", class_table.course_life_club_category as class_table_course_life_club_category"
                    + ", class_table.course_life_club_category_id as class_table_course_life_club_category_id"
                    + ", class_table.course_life_club_topic as class_table_course_life_club_topic"
                    + ", class_table.course_life_club_topic_id as class_table_course_life_club_topic_id"
                    + ", class_table.is_read as class_table_is_read"
                    + ", class_table.is_from_timeline as class_table_is_from_timeline"

                    + ", covered_table._id as covered_table__id"
                    + ", covered_table.student_id as covered_table_student_id"
                    + ", covered_table.widget_id as covered_table_widget_id"
                    + ", covered_table.lesson_id as covered_table_lesson_id"
                    + ", covered_table.category_name as covered_table_category_name"
                    + ", covered_table.covered_in_class_items as covered_table_covered_in_class_items"

                    + " FROM class_list_table AS class_table"

                    + " LEFT OUTER JOIN covered_content_table AS covered_table"
                    + " ON covered_table.lesson_id" +
                    " = class_table.lesson_id";

    /**
     * Starts from timeline_table and LEFT OUTER JOINs news, lessons, media and progress reports on
     * widget_id. It then joins covered content on the joined lesson's lesson_id and assessments on
     * the joined report's report_id. Every timeline row survives even with no match, with nulls in
     * that source's columns. Matches multiply: one lesson with two covered items plus one media
     * row on the same widget_id gives 2 rows. Output columns carry their alias prefix, such as
     * News_title, and _id comes from timeline_table, so all rows of one entry share it.
     */
    public static final String SQL_CREATE_TIMELINE_VIEW =
            // Timeline View
            "CREATE VIEW timeline_view AS SELECT "

                    + " TimelineItems._id as _id"
                    + ", TimelineItems.student_id as TimelineItems_student_id"
                    + ", TimelineItems.widget_id as TimelineItems_widget_id"
                    + ", TimelineItems.type as TimelineItems_type"
                    + ", TimelineItems.date as TimelineItems_date"

                    + ", News._id as News__id"
                    + ", News.widget_id as News_widget_id"
                    + ", News.student_id as News_student_id"
                    + ", News.news_id as News_news_id"
                    + ", News.title as News_title"
                    + ", News.content as News_content"
                    + ", News.published_date as News_published_date"
                    + ", News.image_url as News_image_url"

                    + ", Lessons._id as Lessons__id"
                    + ", Lessons.student_id as Lessons_student_id"
                    + ", Lessons.widget_id as Lessons_widget_id"
                    + ", Lessons.lesson_id as Lessons_lesson_id"
                    + ", Lessons.group_id as Lessons_group_id"
                    + ", Lessons.unit_name as Lessons_unit_name"
                    + ", Lessons.unit_desc as Lessons_unit_desc"
                    + ", Lessons.attendance_status as Lessons_attendance_status"
                    + ", Lessons.session_type_code as Lessons_session_type_code"
                    + ", Lessons.report_date as Lessons_report_date"
                    + ", Lessons.lesson_number as Lessons_lesson_number"
                    + ", Lessons.homework_status as Lessons_homework_status"
                    + ", Lessons.has_homework as Lessons_has_homework"
                    + ", Lessons.completed_homework as Lessons_completed_homework"
                    + ", Lessons.book_name as Lessons_book_name"
                    + ", Lessons.course_type_code as Lessons_course_type_code"
                    + ", Lessons.course_type_level_code as Lessons_course_type_level_code"
                    + ", Lessons.isFutureClass as Lessons_isFutureClass"
                    + ", Lessons.course_type_name as Lessons_course_type_name"
                    + ", Lessons.course_life_club_category as Lessons_course_life_club_category"
                    + ", Lessons.course_life_club_category_id as Lessons_course_life_club_category_id"
                    + ", Lessons.course_life_club_topic as Lessons_course_life_club_topic"
                    + ", Lessons.course_life_club_topic_id as Lessons_course_life_club_topic_id"
                    + ", Lessons.is_read as Lessons_is_read"
                    + ", Lessons.is_from_timeline as Lessons_is_from_timeline"

                    + ", CoveredContentItems._id as CoveredContentItems__id"
                    + ", CoveredContentItems.student_id as CoveredContentItems_student_id"
                    + ", CoveredContentItems.widget_id as CoveredContentItems_widget_id"
                    + ", CoveredContentItems.lesson_id as CoveredContentItems_lesson_id"
                    + ", CoveredContentItems.category_name as CoveredContentItems_category_name"
                    + ", CoveredContentItems.covered_in_class_items as CoveredContentItems_covered_in_class_items"

                    + ", MediaItems._id as MediaItems__id"
                    + ", MediaItems.widget_id as MediaItems_widget_id"
                    + ", MediaItems.student_id as MediaItems_student_id"
                    + ", MediaItems.media_type_id as MediaItems_media_type_id"
                    + ", MediaItems.thumbnail_url as MediaItems_thumbnail_url"
                    + ", MediaItems.description as MediaItems_description"
                    + ", MediaItems.date as MediaItems_date"
                    + ", MediaItems.activity_type_id as MediaItems_activity_type_id"
                    + ", MediaItems.activity_type_name as MediaItems_activity_type_name"
                    + ", MediaItems.sub_activity_type_id as MediaItems_sub_activity_type_id"
                    + ", MediaItems.sub_activity_type_name as MediaItems_sub_activity_type_name"
                    + ", MediaItems.course_type_code as MediaItems_course_type_code"
                    + ", MediaItems.course_type_name as MediaItems_course_type_name"
                    + ", MediaItems.course_type_level_name as MediaItems_course_type_level_name"
                    + ", MediaItems.course_type_level_code as MediaItems_course_type_level_code"
                    + ", MediaItems.life_club_id as MediaItems_life_club_id"
                    + ", MediaItems.life_club_code as MediaItems_life_club_code"
                    + ", MediaItems.life_club_name as MediaItems_life_club_name"
                    + ", MediaItems.download_url as MediaItems_download_url"
                    + ", MediaItems.url as MediaItems_url"
                    + ", MediaItems.medium_url as MediaItems_medium_url"
                    + ", MediaItems.share_url as MediaItems_share_url"
                    + ", MediaItems.share_code as MediaItems_share_code"
                    + ", MediaItems.event_title as MediaItems_event_title"
                    + ", MediaItems.aspect_ratio as MediaItems_aspect_ratio"
                    + ", MediaItems.group_id as MediaItems_group_id"

                    + ", ProgressReports._id as ProgressReports__id"
                    + ", ProgressReports.student_id as ProgressReports_student_id"
                    + ", ProgressReports.widget_id as ProgressReports_widget_id"
                    + ", ProgressReports.report_id as ProgressReports_report_id"
                    + ", ProgressReports.progress_report_number as ProgressReports_progress_report_number"
                    + ", ProgressReports.is_in_progress as ProgressReports_is_in_progress"
                    + ", ProgressReports.course_type_code as ProgressReports_course_type_code"
                    + ", ProgressReports.course_type_level_code as ProgressReports_course_type_level_code"
                    + ", ProgressReports.course_type as ProgressReports_course_type"
                    + ", ProgressReports.course_type_name_details as ProgressReports_course_type_name_details"
                    + ", ProgressReports.book_name as ProgressReports_book_name"
                    + ", ProgressReports.grade as ProgressReports_grade"
                    + ", ProgressReports.report_date as ProgressReports_report_date"
                    + ", ProgressReports.start_date as ProgressReports_start_date"
                    + ", ProgressReports.end_date as ProgressReports_end_date"
                    + ", ProgressReports.is_read as ProgressReports_is_read"
                    + ", ProgressReports.teacher_name as ProgressReports_teacher_name"
                    + ", ProgressReports.teacher_image as ProgressReports_teacher_image"
                    + ", ProgressReports.course_type_name as ProgressReports_course_type_name"
                    + ", ProgressReports.progress_report_type_code as ProgressReports_progress_report_type_code"
                    + ", ProgressReports.customer_name as ProgressReports_customer_name"
                    + ", ProgressReports.local_school_name as ProgressReports_local_school_name"
                    + ", ProgressReports.school as ProgressReports_school"
                    + ", ProgressReports.overall_comments as ProgressReports_overall_comments"
                    + ", ProgressReports.action_plan as ProgressReports_action_plan"
                    + ", ProgressReports.activity_detail_count as ProgressReports_activity_detail_count"
                    + ", ProgressReports.number_of_completed_progress_reports as ProgressReports_number_of_completed_progress_reports"
                    + ", ProgressReports.total_classes as ProgressReports_total_classes"
                    + ", ProgressReports.attended_classes as ProgressReports_attended_classes"
                    + ", ProgressReports.missed_classes as ProgressReports_missed_classes"
                    + ", ProgressReports.pdf_url as ProgressReports_pdf_url"
                    + ", ProgressReports.assessment_title as ProgressReports_assessment_title"
                    + ", ProgressReports.online_title as ProgressReports_online_title"
                    + ", ProgressReports.show_date_in_assessment as ProgressReports_show_date_in_assessment"
                    + ", ProgressReports.show_unit_comments as ProgressReports_show_unit_comments"
                    + ", ProgressReports.show_development_goals as ProgressReports_show_development_goals"
                    + ", ProgressReports.show_activities_bar as ProgressReports_show_activities_bar"
                    + ", ProgressReports.show_score_bar as ProgressReports_show_score_bar"
                    + ", ProgressReports.show_special_course as ProgressReports_show_special_course"
                    + ", ProgressReports.show_learning_outcomes as ProgressReports_show_learning_outcomes"
                    + ", ProgressReports.grade_format as ProgressReports_grade_format"
                    + ", ProgressReports.show_unit_score as ProgressReports_show_unit_score"

                    + ", Assessments._id as Assessments__id"
                    + ", Assessments.student_id as Assessments_student_id"
                    + ", Assessments.progress_report_id as Assessments_progress_report_id"
                    + ", Assessments.assessment_id as Assessments_assessment_id"
                    + ", Assessments.json as Assessments_json"
                    + ", Assessments.name as Assessments_name"
                    + ", Assessments.date as Assessments_date"
                    + ", Assessments.result as Assessments_result"
                    + ", Assessments.grade as Assessments_grade"

                    + " FROM timeline_table AS TimelineItems"

                    + " LEFT OUTER JOIN news_list_table AS News"
                    + " ON News.widget_id" +
                    " = TimelineItems.widget_id"

                    + " LEFT OUTER JOIN class_list_table AS Lessons"
                    + " ON Lessons.widget_id" +
                    " = TimelineItems.widget_id"

                    + " LEFT OUTER JOIN covered_content_table AS CoveredContentItems"
                    + " ON CoveredContentItems.lesson_id" +
                    " = Lessons.lesson_id"

                    + " LEFT OUTER JOIN media_table AS MediaItems"
                    + " ON MediaItems.widget_id" +
                    " = TimelineItems.widget_id"

                    + " LEFT OUTER JOIN progress_table AS ProgressReports"
                    + " ON ProgressReports.widget_id" +
                    " = TimelineItems.widget_id"

                    + " LEFT OUTER JOIN assessment_table AS Assessments"
                    + " ON Assessments.progress_report_id" +
                    " = ProgressReports.report_id";

    /**
     * Each progress_report_table row appears once per matching section, or once with null section
     * columns when none match. A report with 4 sections gives 4 rows that all carry the report's
     * _id. The table alias equals the view's own name, and every other output column is prefixed,
     * for example tbv3_progress_report_section_name.
     */
    public static final String SQL_CREATE_TBV3_PROGRESS_REPORT =
            // Progress report with sections view
            "CREATE VIEW tbv3_progress_report AS SELECT "

                    + " tbv3_progress_report._id as _id"
                    + ", tbv3_progress_report.score as tbv3_progress_report_score"
                    + ", tbv3_progress_report.name as tbv3_progress_report_name"
                    + ", tbv3_progress_report.code as tbv3_progress_report_code"
                    + ", tbv3_progress_report.test_primary_key as tbv3_progress_report_test_primary_key"
                    + ", tbv3_progress_report.total_score as tbv3_progress_report_total_score"
                    + ", tbv3_progress_report.assignments_done as tbv3_progress_report_assignments_done"
                    + ", tbv3_progress_report.assignments_completed as tbv3_progress_report_assignments_completed"
                    + ", tbv3_progress_report.average_score as tbv3_progress_report_average_score"
                    + ", tbv3_progress_report.student_id as tbv3_progress_report_student_id"
                    + ", tbv3_progress_report.unit_key as tbv3_progress_report_unit_key"
                    + ", tbv3_progress_report.teacher_comments as tbv3_progress_report_teacher_comments"
                    + ", tbv3_progress_report.teacher_name as tbv3_progress_report_teacher_name"

                    + ", tbv3_progress_report_section._id as tbv3_progress_report_section__id"
                    + ", tbv3_progress_report_section.pr_id as tbv3_progress_report_section_pr_id"
                    + ", tbv3_progress_report_section.name as tbv3_progress_report_section_name"
                    + ", tbv3_progress_report_section.score as tbv3_progress_report_section_score"
                    + ", tbv3_progress_report_section.total_score as tbv3_progress_report_section_total_score"
                    + ", tbv3_progress_report_section.description as tbv3_progress_report_section_description"
                    + ", tbv3_progress_report_section.student_id as tbv3_progress_report_section_student_id"

                    + " FROM progress_report_table AS tbv3_progress_report"

                    + " LEFT OUTER JOIN progress_report_sections_table AS tbv3_progress_report_section"
                    + " ON tbv3_progress_report_section.pr_id" +
                    " = tbv3_progress_report.test_primary_key";

    /**
     * UNION needs three columns on each side, and the result takes its column names from the first
     * SELECT, so category rows appear under url with null. UNION also merges rows equal in all
     * three values: a media row (5, 1000, null) and a category row (5, 1000, null) collapse into
     * one. Without ORDER BY, row order is not fixed.
     */
    public static final String SQL_QUERY_MEDIA_WITH_CATEGORY_QUERY =
            " SELECT _id, date, url FROM media_table" +
                    " UNION " +
                    " SELECT _id, date, " + " null " + " FROM media_category_table";
    public static final String SQL_QUERY_TIMELINE_QUERY =
            "";

    /**
     * Runs the 30 statements one by one. A failing execSQL throws, for example on a table that
     * already exists, and the statements after it do not run.
     */
    public static void onCreate(SQLiteDatabase db) {
        // The tables can be created in any order among themselves, since none references another.
        db.execSQL(SQL_CREATE_PROGRESS_REPORT_TABLE);
        db.execSQL(SQL_CREATE_PROGRESS_REPORT_SECTIONS_TABLE);
        db.execSQL(SQL_CREATE_PROGRESS_REPORT_SUBSECTIONS_TABLE);
        db.execSQL(SQL_CREATE_USER_TABLE);
        db.execSQL(SQL_CREATE_STAFF_TABLE);
        db.execSQL(SQL_CREATE_CLASS_LIST_TABLE);
        db.execSQL(SQL_CREATE_COVERED_CONTENT_TABLE);
        db.execSQL(SQL_CREATE_HOMEWORK_TABLE);
        db.execSQL(SQL_CREATE_NEWS_LIST_TABLE);
        db.execSQL(SQL_CREATE_MEDIA_CATEGORY_TABLE);
        db.execSQL(SQL_CREATE_MEDIA_TABLE);
        db.execSQL(SQL_CREATE_NEWS_DETAILS_TABLE);
        db.execSQL(SQL_CREATE_LIFE_CLUB_TABLE);
        db.execSQL(SQL_CREATE_TIMELINE_TABLE);
        db.execSQL(SQL_CREATE_PROGRESS_TABLE);
        db.execSQL(SQL_CREATE_PROGRESS_SPECIAL_COURSE);
        db.execSQL(SQL_CREATE_PROGRESS_GRADE_TABLE);
        db.execSQL(SQL_CREATE_ASSESSMENT_TABLE);
        db.execSQL(SQL_CREATE_UNIT_COMMENT_TABLE);
        db.execSQL(SQL_CREATE_UNIT_CATEGORY_TABLE);
        db.execSQL(SQL_CREATE_LANGUAGE_DEVELOPMENT_TABLE);
        db.execSQL(SQL_CREATE_LEARNING_OUTCOME_TABLE);
        db.execSQL(SQL_CREATE_UNIT);
        db.execSQL(SQL_CREATE_LESSON);
        db.execSQL(SQL_CREATE_ACTIVITY);
        db.execSQL(SQL_CREATE_OA_ERROR_TABLE);
        db.execSQL(SQL_CREATE_ONLINE_GAME_TABLE);
        // covered_view returns every class_list_table row, left-joined to covered_content_table on
        // lesson_id, with columns prefixed class_table_ or covered_table_ and _id taken from the
        // class row. A lesson without covered content still appears once, with null covered
        // columns.
        db.execSQL(SQL_CREATE_COVERED_VIEW);
        // The views run last, so every table each view selects from already exists when the view
        // is defined.
        db.execSQL(SQL_CREATE_TBV3_PROGRESS_REPORT);
        db.execSQL(SQL_CREATE_TIMELINE_VIEW);
    }

    /**
     * Removes all 27 tables and 3 views that onCreate makes, and with them all stored data. IF
     * EXISTS lets this run on a database holding some or none of them, such as one where an
     * earlier onCreate stopped partway.
     */
    public static void onDrop(SQLiteDatabase db) {

        // Tables are dropped before the views that read them. SQLite allows this and leaves each
        // view in place until its own drop below.
        db.execSQL("drop table if exists progress_report_table");
        db.execSQL("drop table if exists progress_report_sections_table");
        db.execSQL("drop table if exists progress_report_subsections_table");
        db.execSQL("drop table if exists user_table");
        db.execSQL("drop table if exists staff_table");
        db.execSQL("drop table if exists class_list_table");
        db.execSQL("drop table if exists covered_content_table");
        db.execSQL("drop table if exists homework_table");
        db.execSQL("drop table if exists news_list_table");
        db.execSQL("drop table if exists media_category_table");
        db.execSQL("drop table if exists media_table");
        db.execSQL("drop table if exists news_details_table");
        db.execSQL("drop table if exists life_club_table");
        db.execSQL("drop table if exists timeline_table");
        db.execSQL("drop table if exists progress_table");
        db.execSQL("drop table if exists progress_special_course");
        db.execSQL("drop table if exists progress_grade_table");
        db.execSQL("drop table if exists assessment_table");
        db.execSQL("drop table if exists unit_comment_table");
        db.execSQL("drop table if exists unit_category_table");
        db.execSQL("drop table if exists language_development_table");
        db.execSQL("drop table if exists learning_outcome_table");
        db.execSQL("drop table if exists unit");
        db.execSQL("drop table if exists lesson");
        db.execSQL("drop table if exists activity");
        db.execSQL("drop table if exists oa_error_table");
        db.execSQL("drop table if exists online_game_table");
        // These three names need drop view, because SQLite rejects DROP TABLE when the name refers
        // to a view.
        db.execSQL("drop view if exists covered_view");
        db.execSQL("drop view if exists tbv3_progress_report");
        db.execSQL("drop view if exists timeline_view");
    }

}
