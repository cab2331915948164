/*
 * Gathers the column names of several database views as string constants, grouped by view and then
 * by table prefix. Each string is a prefix plus the column, so the same column of different
 * tables, such as STUDENT_ID or WIDGET_ID, becomes a different name in one result set. A plain
 * "_id" column turns into a double underscore, as in "Lessons__id". ClassesCursorWrapper reads
 * CoveredView2.ClassTable.LESSON_ID to count classes and to group rows into ClassItem objects.
 */
package com.ef.parents.database;

/**
 * Interface fields are implicitly public static final compile-time constants, which the compiler
 * copies into every class that uses them, so a changed value reaches a caller only after that
 * caller is recompiled.
 */
public interface DbSchema2 {
    /**
     * ClassTable and CoveredTable carry the same constant names as TimelineView2.Lessons and
     * CoveredContentItems but other prefixes, so code written for one view cannot read rows of the
     * other with these strings.
     */
    interface CoveredView2 {
        /**
         * Constant names such as ID, STUDENT_ID and WIDGET_ID recur across interfaces, so
         * ClassesCursorWrapper qualifies them through the full path
         * DbSchema2.CoveredView2.ClassTable.
         */
        interface ClassTable {
            /**
             * Unlike the other ClassTable columns this one has no prefix; Android's CursorAdapter
             * requires a column named exactly "_id".
             */
            String ID = "_id";
            /**
             * BaseCursorWrapper.getCount counts the distinct integer values of this column, and
             * ClassesCursorWrapper starts a new ClassItem when it meets a value it has not stored
             * yet. For rows with lesson ids 7, 7 and 9 the count is 2, and the first ClassItem
             * gets two covered entries.
             */
            String LESSON_ID = "class_table_lesson_id";
            String UNIT_NAME = "class_table_unit_name";
            String UNIT_DESC = "class_table_unit_desc";
            String STUDENT_ID = "class_table_student_id";
            String IS_FROM_TIMELINE = "class_table_is_from_timeline";
            /**
             * This one keeps the mixed-case "isFutureClass" suffix, as does
             * Lessons.IS_FUTURE_CLASS, while the other column suffixes are lower case.
             */
            String IS_FUTURE_CLASS = "class_table_isFutureClass";
            String REPORT_DATE = "class_table_report_date";
            String ATTENDANCE_STATUS = "class_table_attendance_status";
            String BOOK_NAME = "class_table_book_name";
            String HAS_HOMEWORK = "class_table_has_homework";
            String IS_READ = "class_table_is_read";
            String WIDGET_ID = "class_table_widget_id";
            String HOMEWORK_STATUS = "class_table_homework_status";
            String COMPLETED_HOMEWORK = "class_table_completed_homework";
            String SESSION_TYPE_CODE = "class_table_session_type_code";
            String LESSON_NUMBER = "class_table_lesson_number";
            String GROUP_ID = "class_table_group_id";
            String COURSE_TYPE_NAME = "class_table_course_type_name";
            /**
             * Lessons repeats this code, level code and name trio under its own prefix, and
             * MediaItems has the same three plus a level name.
             */
            String COURSE_TYPE_CODE = "class_table_course_type_code";
            String COURSE_TYPE_LEVEL_CODE = "class_table_course_type_level_code";
            /**
             * Category and topic each come as a name column and an id column, in the same pairs as
             * in Lessons.
             */
            String COURSE_LIFE_CLUB_CATEGORY = "class_table_course_life_club_category";
            String COURSE_LIFE_CLUB_CATEGORY_ID = "class_table_course_life_club_category_id";
            String COURSE_LIFE_CLUB_TOPIC = "class_table_course_life_club_topic";
            String COURSE_LIFE_CLUB_TOPIC_ID = "class_table_course_life_club_topic_id";
        }

        /**
         * Its names start with "covered_table_", so its LESSON_ID and STUDENT_ID are distinct
         * strings from ClassTable's and both can be present in one cursor.
         */
        interface CoveredTable {
            /**
             * The prefix plus "_id" gives the double underscore, and unlike ClassTable.ID this one
             * is prefixed.
             */
            String ID = "covered_table__id";
            String LESSON_ID = "covered_table_lesson_id";
            String STUDENT_ID = "covered_table_student_id";
            String CATEGORY_NAME = "covered_table_category_name";
            String COVERED_IN_CLASS_ITEMS = "covered_table_covered_in_class_items";
            String WIDGET_ID = "covered_table_widget_id";
        }
    }

    @SuppressWarnings("WeakerAccess")
    interface TBv3ProgressReport2 {
        /**
         * Tbv3ProgressReport and Tbv3ProgressReportSection share constant names such as ID, NAME,
         * SCORE and TOTAL_SCORE, so a caller must qualify them with the interface name.
         */
        interface Tbv3ProgressReport {
            /**
             * This is a bare "_id", as in ClassTable and TimelineItems, whereas the section
             * table's ID carries its prefix.
             */
            String ID = "_id";
            /**
             * Report columns start with "tbv3_progress_report_", which the section columns extend
             * with "section_", so no report name equals a section name.
             */
            String UNIT_KEY = "tbv3_progress_report_unit_key";
            String TEST_PRIMARY_KEY = "tbv3_progress_report_test_primary_key";
            String NAME = "tbv3_progress_report_name";
            String CODE = "tbv3_progress_report_code";
            String STUDENT_ID = "tbv3_progress_report_student_id";
            String TOTAL_SCORE = "tbv3_progress_report_total_score";
            String SCORE = "tbv3_progress_report_score";
            String AVERAGE_SCORE = "tbv3_progress_report_average_score";
            String ASSIGNMENTS_DONE = "tbv3_progress_report_assignments_done";
            String ASSIGNMENTS_TOTAL = "tbv3_progress_report_assignments_completed";
            String COMMENTS = "tbv3_progress_report_teacher_comments";
            String COMMENTS_TEACHER = "tbv3_progress_report_teacher_name";
        }

        interface Tbv3ProgressReportSection {
            String ID = "tbv3_progress_report_section__id";
            String NAME = "tbv3_progress_report_section_name";
            /**
             * The string ends in "_pr_id", shorter than the constant name, so referring to the
             * constant keeps lookups in step with it.
             */
            String PROGRESS_REPORT_ID = "tbv3_progress_report_section_pr_id";
            String STUDENT_ID = "tbv3_progress_report_section_student_id";
            String DESCRIPTION = "tbv3_progress_report_section_description";
            String SCORE = "tbv3_progress_report_section_score";
            String TOTAL_SCORE = "tbv3_progress_report_section_total_score";
        }
    }

    @SuppressWarnings("WeakerAccess")
    interface TimelineView2 {
        /**
         * Every column name here starts with the table name and an underscore, e.g.
         * "ProgressReports_", which keeps the tables of this view apart in one result set.
         */
        interface ProgressReports {
            /**
             * ID and REPORT_ID are separate columns, "ProgressReports__id" and
             * "ProgressReports_report_id", and are not interchangeable.
             */
            String ID = "ProgressReports__id";
            String REPORT_ID = "ProgressReports_report_id";

            String STUDENT_ID = "ProgressReports_student_id";
            String LOCAL_SCHOOL_NAME = "ProgressReports_local_school_name";
            String ONLINE_TITLE = "ProgressReports_online_title";
            String COURSE_TYPE_NAME = "ProgressReports_course_type_name";
            String COURSE_TYPE_NAME_DETAILS = "ProgressReports_course_type_name_details";
            String PROGRESS_REPORT_TYPE_CODE = "ProgressReports_progress_report_type_code";
            String COURSE_TYPE = "ProgressReports_course_type";
            String COURSE_TYPE_CODE = "ProgressReports_course_type_code";
            String COURSE_TYPE_LEVEL_CODE = "ProgressReports_course_type_level_code";
            String SCHOOL = "ProgressReports_school";
            String CUSTOMER_NAME = "ProgressReports_customer_name";
            String BOOK_NAME = "ProgressReports_book_name";
            String IS_IN_PROGRESS = "ProgressReports_is_in_progress";
            String TOTAL_CLASSES = "ProgressReports_total_classes";
            String MISSED_CLASSES = "ProgressReports_missed_classes";
            String ATTENDED_CLASSES = "ProgressReports_attended_classes";
            String GRADE = "ProgressReports_grade";
            String GRADE_FORMAT = "ProgressReports_grade_format";
            String PROGRESS_REPORT_NUMBER = "ProgressReports_progress_report_number";
            String START_DATE = "ProgressReports_start_date";
            String END_DATE = "ProgressReports_end_date";
            String PDF_URL = "ProgressReports_pdf_url";
            String OVERALL_COMMENTS = "ProgressReports_overall_comments";
            String TEACHER_NAME = "ProgressReports_teacher_name";
            String TEACHER_IMAGE = "ProgressReports_teacher_image";
            String IS_READ = "ProgressReports_is_read";
            String ACTION_PLAN = "ProgressReports_action_plan";
            String ASSESSMENT_TITLE = "ProgressReports_assessment_title";
            String SHOW_ACTIVITIES_BAR = "ProgressReports_show_activities_bar";
            String SHOW_SCORE_BAR = "ProgressReports_show_score_bar";
            String SHOW_SPECIAL_COURSE = "ProgressReports_show_special_course";
            String SHOW_DATE_IN_ASSESSMENT = "ProgressReports_show_date_in_assessment";
            String ACTIVITY_DETAIL_COUNT = "ProgressReports_activity_detail_count";
            String NUMBER_OF_COMPLETED_PROGRESS_REPORTS = "ProgressReports_number_of_completed_progress_reports";
            String REPORT_DATE = "ProgressReports_report_date";
            String SHOW_UNIT_COMMENTS = "ProgressReports_show_unit_comments";
            String SHOW_UNIT_SCORE = "ProgressReports_show_unit_score";
            String SHOW_LEARNING_OUTCOMES = "ProgressReports_show_learning_outcomes";
            String SHOW_DEVELOPMENT_GOALS = "ProgressReports_show_development_goals";
            String WIDGET_ID = "ProgressReports_widget_id";
        }

        interface Assessments {
            String ID = "Assessments__id";
            String ASSESSMENT_ID = "Assessments_assessment_id";
            String STUDENT_ID = "Assessments_student_id";
            String DATE = "Assessments_date";
            String GRADE = "Assessments_grade";
            /**
             * The constant is named REPORT_ID, yet its string ends in "progress_report_id" rather
             * than "report_id" as ProgressReports.REPORT_ID does, so the two strings differ beyond
             * their prefixes.
             */
            String REPORT_ID = "Assessments_progress_report_id";
            String RESULT = "Assessments_result";
            String NAME = "Assessments_name";
            String JSON = "Assessments_json";
        }

        interface News {
            /**
             * ID maps to "News_news_id" and _ID to "News__id". They are two different columns
             * whose constant names differ only by the leading underscore.
             */
            String ID = "News_news_id";
            String _ID = "News__id";
            String STUDENT_ID = "News_student_id";
            String CONTENT = "News_content";
            String TITLE = "News_title";
            String IMAGE_URL = "News_image_url";
            String PUBLISHED_DATE = "News_published_date";
            String WIDGET_ID = "News_widget_id";
        }

        /**
         * Uses the same constant names as CoveredView2.ClassTable, but every string, ID included,
         * starts with "Lessons_".
         */
        interface Lessons {
            String ID = "Lessons__id";
            String LESSON_ID = "Lessons_lesson_id";
            String UNIT_NAME = "Lessons_unit_name";
            String UNIT_DESC = "Lessons_unit_desc";
            String STUDENT_ID = "Lessons_student_id";
            String IS_FROM_TIMELINE = "Lessons_is_from_timeline";
            String IS_FUTURE_CLASS = "Lessons_isFutureClass";
            String REPORT_DATE = "Lessons_report_date";
            String ATTENDANCE_STATUS = "Lessons_attendance_status";
            String BOOK_NAME = "Lessons_book_name";
            String HAS_HOMEWORK = "Lessons_has_homework";
            String IS_READ = "Lessons_is_read";
            String WIDGET_ID = "Lessons_widget_id";
            String HOMEWORK_STATUS = "Lessons_homework_status";
            String COMPLETED_HOMEWORK = "Lessons_completed_homework";
            String SESSION_TYPE_CODE = "Lessons_session_type_code";
            String LESSON_NUMBER = "Lessons_lesson_number";
            String GROUP_ID = "Lessons_group_id";
            String COURSE_TYPE_NAME = "Lessons_course_type_name";
            String COURSE_TYPE_CODE = "Lessons_course_type_code";
            String COURSE_TYPE_LEVEL_CODE = "Lessons_course_type_level_code";
            String COURSE_LIFE_CLUB_CATEGORY = "Lessons_course_life_club_category";
            String COURSE_LIFE_CLUB_CATEGORY_ID = "Lessons_course_life_club_category_id";
            String COURSE_LIFE_CLUB_TOPIC = "Lessons_course_life_club_topic";
            String COURSE_LIFE_CLUB_TOPIC_ID = "Lessons_course_life_club_topic_id";
        }

        /**
         * Mirrors CoveredView2.CoveredTable column for column under the "CoveredContentItems_"
         * prefix.
         */
        interface CoveredContentItems {
            String ID = "CoveredContentItems__id";
            String LESSON_ID = "CoveredContentItems_lesson_id";
            String STUDENT_ID = "CoveredContentItems_student_id";
            String CATEGORY_NAME = "CoveredContentItems_category_name";
            String COVERED_IN_CLASS_ITEMS = "CoveredContentItems_covered_in_class_items";
            String WIDGET_ID = "CoveredContentItems_widget_id";
        }

        interface TimelineItems {
            /**
             * This is the only unprefixed column of TimelineView2; every other ID here, such as
             * "MediaItems__id", carries its table prefix.
             */
            String ID = "_id";
            String STUDENT_ID = "TimelineItems_student_id";
            String TYPE = "TimelineItems_type";
            String DATE = "TimelineItems_date";
            String WIDGET_ID = "TimelineItems_widget_id";
        }

        /**
         * MediaItems has no LESSON_ID. Besides its URL variants it carries life club, activity,
         * sub-activity and course type columns, each under the "MediaItems_" prefix.
         */
        interface MediaItems {
            String ID = "MediaItems__id";
            String STUDENT_ID = "MediaItems_student_id";
            String GROUP_ID = "MediaItems_group_id";
            String MEDIA_TYPE_ID = "MediaItems_media_type_id";
            String DESCRIPTION = "MediaItems_description";
            String URL = "MediaItems_url";
            String MEDIUM_URL = "MediaItems_medium_url";
            String THUMBNAIL_URL = "MediaItems_thumbnail_url";
            String DOWNLOAD_URL = "MediaItems_download_url";
            String SHARE_URL = "MediaItems_share_url";
            String SHARE_CODE = "MediaItems_share_code";
            String ASPECT_RATIO = "MediaItems_aspect_ratio";
            String DATE = "MediaItems_date";
            String WIDGET_ID = "MediaItems_widget_id";
            String LIFE_CLUB_ID = "MediaItems_life_club_id";
            String LIFE_CLUB_CODE = "MediaItems_life_club_code";
            String LIFE_CLUB_NAME = "MediaItems_life_club_name";
            String EVENT_TITLE = "MediaItems_event_title";
            String ACTIVITY_TYPE_ID = "MediaItems_activity_type_id";
            String ACTIVITY_TYPE_NAME = "MediaItems_activity_type_name";
            String SUB_ACTIVITY_TYPE_ID = "MediaItems_sub_activity_type_id";
            String SUB_ACTIVITY_TYPE_NAME = "MediaItems_sub_activity_type_name";
            /**
             * Course type here has code, level code, level name and name, one column more than the
             * ClassTable and Lessons trio.
             */
            String COURSE_TYPE_CODE = "MediaItems_course_type_code";
            String COURSE_TYPE_LEVEL_CODE = "MediaItems_course_type_level_code";
            String COURSE_TYPE_LEVEL_NAME = "MediaItems_course_type_level_name";
            String COURSE_TYPE_NAME = "MediaItems_course_type_name";

        }
    }
}
