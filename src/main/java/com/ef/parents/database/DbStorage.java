/*
 * Declares the app's local SQLite schema as annotated string constants. Each nested interface
 * names a table, a simple view or a raw SQL query, and each String field gives a column name that
 * the annotations type and mark as key, unique or join column. Nearly every table carries a
 * student_id column, and the progress-report child tables point back to a report through a report
 * id column. Two views combine tables with left joins: covered_view pairs classes with covered
 * content by lesson id, and timeline_view fans out from timeline rows by widget id.
 */
package com.ef.parents.database;

import android.support.annotation.NonNull;

import com.privetix.annotation.provider.Provider;
import com.privetix.annotation.provider.URI;
import com.privetix.annotation.sql.Autoincrement;
import com.privetix.annotation.sql.Column;
import com.privetix.annotation.sql.From;
import com.privetix.annotation.sql.Join;
import com.privetix.annotation.sql.PrimaryKey;
import com.privetix.annotation.sql.RawQuery;
import com.privetix.annotation.sql.Schema;
import com.privetix.annotation.sql.SimpleView;
import com.privetix.annotation.sql.SqlQuery;
import com.privetix.annotation.sql.Table;
import com.privetix.annotation.sql.Unique;

/**
 * The Schema and Provider annotations both name DbSchema as the schema class, and the provider
 * refers to it through schemaClass. If one name is changed, the other has to change with it. The
 * database file name and version number are carried on the Schema annotation.
 */
@Schema(dbName = "efparents.db", dbVersion = 32, className = "DbSchema")
@Provider(authority = "com.ef.parents.database.AUTHORITY", schemaClass = "DbSchema", name = "DbProvider")
public interface DbStorage {

    /**
     * Table definition
     */
    @Table(UserTable.TABLE_NAME)
    interface UserTable {
        /**
         * The key column is named _id, the name Android's CursorAdapter looks for. The same column
         * name is the key in every table declared here.
         */
        @PrimaryKey
        @Column(type = Column.Type.INTEGER)
        String ID = "_id";

        String TABLE_NAME = "user_table";

        /**
         * The URI path string is the table name itself, so no separate path constant has to be
         * kept in step with the table.
         */
        @URI
        String CONTENT_URI = TABLE_NAME;

        /**
         * Like most tables below, user rows carry student_id, so rows for several students can sit
         * in one table and be filtered per student.
         */
        @Column(type = Column.Type.INTEGER)
        String STUDENT_ID = "student_id";

        @Column(type = Column.Type.INTEGER)
        String LOGIN_NAME = "login_name";

        @Column(type = Column.Type.INTEGER)
        String PHOTO = "photo";

        @Column(type = Column.Type.INTEGER)
        String USERNAME = "username";

        @Column(type = Column.Type.TEXT)
        String CREDITS = "credits";

        @Column(type = Column.Type.INTEGER)
        String USER_TOKEN = "user_token";
        //Defines linked user
        @Column(type = Column.Type.INTEGER)
        String LINKED_GUID = "linked_guid";

        /**
         * STATUS is TEXT, so any filter on it compares strings rather than numbers.
         */
        @Column(type = Column.Type.TEXT)
        String STATUS = "status";
    }

    /**
     * Staff rows are stored per student. ORDER_INDEX is INTEGER, so sorting on it orders
     * numerically: 2 comes before 10, which is not the case for text.
     */
    @Table(StaffTable.TABLE_NAME)
    interface StaffTable {
        @PrimaryKey
        @Column(type = Column.Type.INTEGER)
        String ID = "_id";

        String TABLE_NAME = "staff_table";

        @URI
        String CONTENT_URI = TABLE_NAME;

        @Column(type = Column.Type.INTEGER)
        String STUDENT_ID = "student_id";

        @Column(type = Column.Type.INTEGER)
        String ORDER_INDEX = "order_index";

        @Column(type = Column.Type.TEXT)
        String NAME = "name";

        @Column(type = Column.Type.TEXT)
        String NATIONALITY = "nationality";

        @Column(type = Column.Type.TEXT)
        String ROLE = "role";

        @Column(type = Column.Type.TEXT)
        String PHOTO = "photo";

        /**
         * STAFF_ID is a column separate from the local _id key, so the two values need not match.
         * A lookup by staff id has to filter on this column, not on _id.
         */
        @Column(type = Column.Type.INTEGER)
        String STAFF_ID = "staff_id";

        @Column(type = Column.Type.TEXT)
        String BIOGRAPHY = "biography";
    }

    /**
     * Class rows are read by two views. covered_view matches them on lesson_id, and timeline_view
     * matches them on widget_id.
     */
    @Table(ClassTable.TABLE_NAME)
    interface ClassTable {
        @PrimaryKey
        @Column(type = Column.Type.INTEGER)
        String ID = "_id";

        String TABLE_NAME = "class_list_table";

        /**
         * The URI annotation names covered_view as altNotify. covered_view reads its FROM rows
         * from this table, so changes here change what that view returns.
         */
        @URI(altNotify = CoveredView.VIEW_NAME)
        String CONTENT_URI = TABLE_NAME;

        @Column(type = Column.Type.INTEGER)
        String STUDENT_ID = "student_id";

        @Column(type = Column.Type.INTEGER)
        @Unique
        String LESSON_ID = "lesson_id";

        @Column(type = Column.Type.INTEGER)
        String LESSON_NUMBER = "lesson_number";

        @Column(type = Column.Type.TEXT)
        String BOOK_NAME = "book_name";

        @Column(type = Column.Type.TEXT)
        String COURSE_TYPE_NAME = "course_type_name";

        @Column(type = Column.Type.TEXT)
        String COURSE_TYPE_CODE = "course_type_code";

        @Column(type = Column.Type.TEXT)
        String COURSE_TYPE_LEVEL_CODE = "course_type_level_code";

        /**
         * REPORT_DATE is an INTEGER column, so ordering on it is numeric.
         */
        @Column(type = Column.Type.INTEGER)
        String REPORT_DATE = "report_date";

        @Column(type = Column.Type.TEXT)
        String UNIT_NAME = "unit_name";

        @Column(type = Column.Type.TEXT)
        String UNIT_DESC = "unit_desc";

        @Column(type = Column.Type.TEXT)
        String ATTENDANCE_STATUS = "attendance_status";

        /**
         * SQLite has no boolean type, so flag columns such as is_read, has_homework and
         * is_from_timeline are declared INTEGER.
         */
        @Column(type = Column.Type.INTEGER)
        String IS_READ = "is_read";

        @Column(type = Column.Type.INTEGER)
        String COURSE_LIFE_CLUB_CATEGORY_ID = "course_life_club_category_id";

        @Column(type = Column.Type.INTEGER)
        String COURSE_LIFE_CLUB_TOPIC_ID = "course_life_club_topic_id";

        @Column(type = Column.Type.TEXT)
        String COURSE_LIFE_CLUB_TOPIC = "course_life_club_topic";

        @Column(type = Column.Type.TEXT)
        String COURSE_LIFE_CLUB_CATEGORY = "course_life_club_category";

        @Column(type = Column.Type.TEXT)
        String HOMEWORK_STATUS = "homework_status";

        @Column(type = Column.Type.INTEGER)
        String HAS_HOMEWORK = "has_homework";

        /**
         * widget_id is the column timeline_view joins on. A row whose widget_id is NULL never
         * matches, because NULL = NULL is not true in SQL.
         */
        @Column(type = Column.Type.TEXT)
        String WIDGET_ID = "widget_id";

        @Column(type = Column.Type.TEXT)
        String SESSION_TYPE_CODE = "session_type_code";

        @Column(type = Column.Type.INTEGER)
        String COMPLETED_HOMEWORK = "completed_homework";

        @Column(type = Column.Type.INTEGER)
        String GROUP_ID = "group_id";

        /**
         * This is the only column string in the table written in camel case, so always reach it
         * through the constant rather than retyping it.
         */
        @Column(type = Column.Type.INTEGER)
        String IS_FUTURE_CLASS = "isFutureClass";

        @Column(type = Column.Type.INTEGER)
        //Defines if class is from timeline or from covered
        String IS_FROM_TIMELINE = "is_from_timeline";
    }

    /**
     * Covered-content rows are tied to classes by lesson_id. Unlike ClassTable, lesson_id is not
     * unique here, so one lesson can own any number of covered rows.
     */
    @Table(CoveredContentTable.TABLE_NAME)
    interface CoveredContentTable {
        @PrimaryKey
        @Column(type = Column.Type.INTEGER)
        String ID = "_id";

        String TABLE_NAME = "covered_content_table";

        @URI
        String CONTENT_URI = TABLE_NAME;

        @Column(type = Column.Type.INTEGER)
        String STUDENT_ID = "student_id";

        /**
         * This is the join column that covered_view and timeline_view both match against
         * ClassTable.LESSON_ID.
         */
        @Column(type = Column.Type.INTEGER)
        String LESSON_ID = "lesson_id";

        @Column(type = Column.Type.TEXT)
        String CATEGORY_NAME = "category_name";

        @Column(type = Column.Type.TEXT)
        String COVERED_IN_CLASS_ITEMS = "covered_in_class_items";

        @Column(type = Column.Type.TEXT)
        String WIDGET_ID = "widget_id";
    }

    /**
     * The view left-joins class rows to their covered-content rows on lesson_id. The field values
     * here are table aliases, and the view name doubles as its URI path.
     */
    @SimpleView(CoveredView.VIEW_NAME)
    interface CoveredView {
        String VIEW_NAME = "covered_view";

        /**
         * onlyQuery marks this URI for reads only, since the view has no rows of its own to write.
         */
        @URI(onlyQuery = true)
        String CONTENT_URI = VIEW_NAME;

        /**
         * The value "class_table" is an alias, not the real table name class_list_table. The join
         * below refers to it through onTableAlias, so both places must use the same string.
         */
        @From(ClassTable.TABLE_NAME)
        String TABLE_CLASS = "class_table";

        /**
         * This is a LEFT join, so every class row survives. A class with no covered content gives
         * one row with NULL covered columns. A class with three covered rows gives three rows,
         * each repeating the class columns.
         */
        @Join(
                joinTable = CoveredContentTable.TABLE_NAME, type = Join.Type.LEFT,
                onColumn = ClassTable.LESSON_ID, joinColumn = CoveredContentTable.LESSON_ID, onTableAlias = TABLE_CLASS)
        String TABLE_COVERED = "covered_table";
    }

    /**
     * Homework rows are stored per student and tied to a lesson through lesson_id. Text columns
     * such as homework_type and detail each sit beside an integer resource id column.
     */
    @Table(HomeworkTable.TABLE_NAME)
    interface HomeworkTable {
        @PrimaryKey
        @Column(type = Column.Type.INTEGER)
        String ID = "_id";

        String TABLE_NAME = "homework_table";

        @URI
        String CONTENT_URI = TABLE_NAME;

        @Column(type = Column.Type.INTEGER)
        String STUDENT_ID = "student_id";

        @Column(type = Column.Type.INTEGER)
        String LESSON_ID = "lesson_id";

        @Column(type = Column.Type.TEXT)
        String HOMEWORK_TYPE = "homework_type";

        @Column(type = Column.Type.INTEGER)
        String HOMEWORK_TYPE_RESOURCE_ID = "homework_type_resource_id";

        @Column(type = Column.Type.TEXT)
        String DETAIL = "detail";

        @Column(type = Column.Type.INTEGER)
        String DETAIL_RESOURCE_ID = "detail_resource_id";

        @Column(type = Column.Type.TEXT)
        String COMMENT = "comment";
    }

    /**
     * In this table the primary key constant is _ID, while ID holds the separate news_id column.
     * This is the reverse of the other tables, where ID is the _id key.
     */
    @Table(NewsTable.TABLE_NAME)
    interface NewsTable {
        /**
         * This is the row key "_id". Code that reaches for NewsTable.ID gets news_id instead.
         */
        @PrimaryKey
        @Column(type = Column.Type.INTEGER)
        String _ID = "_id";

        String TABLE_NAME = "news_list_table";

        @URI
        String CONTENT_URI = TABLE_NAME;

        @Column(type = Column.Type.INTEGER)
        String STUDENT_ID = "student_id";

        /**
         * ID maps to news_id, not to the primary key. Queries that need the row key must use _ID.
         */
        @Column(type = Column.Type.INTEGER)
        String ID = "news_id";

        @Column(type = Column.Type.INTEGER)
        String PUBLISHED_DATE = "published_date";

        @Column(type = Column.Type.TEXT)
        String IMAGE_URL = "image_url";

        @Column(type = Column.Type.TEXT)
        String TITLE = "title";

        @Column(type = Column.Type.TEXT)
        String CONTENT = "content";

        /**
         * widget_id lets timeline_view attach news rows to timeline entries with the same widget
         * id.
         */
        @Column(type = Column.Type.TEXT)
        String WIDGET_ID = "widget_id";
    }

    /**
     * Registers a hand-written SQL query under QUERY_NAME. Its URI path is given separately by
     * CONTENT_PATH.
     */
    @RawQuery(MediaRawQuery.QUERY_NAME)
    interface MediaRawQuery {
        String QUERY_NAME = "media_with_category_query";
        /**
         * The path string differs from QUERY_NAME, so code building a URI for this query must use
         * CONTENT_PATH.
         */
        @URI
        String CONTENT_PATH = "media_with_category_path";
        /**
         * UNION needs both SELECTs to have the same number of columns, so the category half adds a
         * literal null in place of url. The result columns take their names from the first SELECT:
         * _id, date and url. For example, a media row (5, 900, "a.jpg") and a category row (5,
         * 900, null) both survive, because they differ in url. UNION also removes duplicate rows,
         * and with no ORDER BY the row order is unspecified.
         */
        @SqlQuery
        String QUERY = " SELECT "
                + MediaTable.ID + ", "
                + MediaTable.DATE + ", "
                + MediaTable.URL
                + " FROM " + MediaTable.TABLE_NAME
                + " UNION "
                + " SELECT "
                + MediaCategoryTable.ID + ", "
                + MediaCategoryTable.DATE
                + ", "
                + " null "
                + " FROM " + MediaCategoryTable.TABLE_NAME;
    }

    /**
     * Media rows are stored per student. They are read directly, through MediaRawQuery's first
     * SELECT (_id, date and url), and through timeline_view's join on widget_id.
     */
    @Table(MediaTable.TABLE_NAME)
    interface MediaTable {
        @Column(type = Column.Type.INTEGER)
        @PrimaryKey
        String ID = "_id";

        String TABLE_NAME = "media_table";

        @URI
        String CONTENT_URI = TABLE_NAME;

        @Column(type = Column.Type.INTEGER)
        String STUDENT_ID = "student_id";

        @Column(type = Column.Type.INTEGER)
        String GROUP_ID = "group_id";

        @Column(type = Column.Type.INTEGER)
        String DATE = "date";

        @Column(type = Column.Type.TEXT)
        String DESCRIPTION = "description";

        @Column(type = Column.Type.TEXT)
        String URL = "url";

        @Column(type = Column.Type.TEXT)
        String DOWNLOAD_URL = "download_url";

        @Column(type = Column.Type.TEXT)
        String SHARE_URL = "share_url";

        @Column(type = Column.Type.TEXT)
        String THUMBNAIL_URL = "thumbnail_url";

        @Column(type = Column.Type.TEXT)
        String MEDIUM_URL = "medium_url";

        @Column(type = Column.Type.TEXT)
        String WIDGET_ID = "widget_id";

        /**
         * ASPECT_RATIO is the only REAL column in this table, so it holds a floating value rather
         * than an integer.
         */
        @Column(type = Column.Type.REAL)
        String ASPECT_RATIO = "aspect_ratio";

        @Column(type = Column.Type.TEXT)
        String EVENT_TITLE = "event_title";

        @Column(type = Column.Type.TEXT)
        String COURSE_TYPE_NAME = "course_type_name";

        @Column(type = Column.Type.TEXT)
        String COURSE_TYPE_CODE = "course_type_code";

        @Column(type = Column.Type.TEXT)
        String COURSE_TYPE_LEVEL_CODE = "course_type_level_code";

        @Column(type = Column.Type.TEXT)
        String COURSE_TYPE_LEVEL_NAME = "course_type_level_name";

        @Column(type = Column.Type.TEXT)
        String ACTIVITY_TYPE_NAME = "activity_type_name";

        @Column(type = Column.Type.INTEGER)
        String ACTIVITY_TYPE_ID = "activity_type_id";

        @Column(type = Column.Type.INTEGER)
        String SUB_ACTIVITY_TYPE_ID = "sub_activity_type_id";

        @Column(type = Column.Type.TEXT)
        String SUB_ACTIVITY_TYPE_NAME = "sub_activity_type_name";

        @Column(type = Column.Type.INTEGER)
        String LIFE_CLUB_ID = "life_club_id";

        @Column(type = Column.Type.INTEGER)
        String MEDIA_TYPE_ID = "media_type_id";

        @Column(type = Column.Type.TEXT)
        String LIFE_CLUB_NAME = "life_club_name";

        @Column(type = Column.Type.TEXT)
        String LIFE_CLUB_CODE = "life_club_code";
        /**
         * The blank line after the annotation does not detach it. Java applies an annotation to
         * the next declaration, so share_code is still a TEXT column.
         */
        @Column(type = Column.Type.TEXT)

        String SHARE_CODE = "share_code";
    }

    /**
     * Category rows supply the second half of MediaRawQuery. Only _id and date are read there, and
     * their column names match MediaTable's, so the UNION lines up by position.
     */
    @Table(MediaCategoryTable.TABLE_NAME)
    interface MediaCategoryTable {
        @PrimaryKey
        @Column(type = Column.Type.INTEGER)
        String ID = "_id";

        String TABLE_NAME = "media_category_table";

        @URI
        String CONTENT_URI = TABLE_NAME;

        @Column(type = Column.Type.INTEGER)
        String STUDENT_ID = "student_id";

        @Column(type = Column.Type.INTEGER)
        String DATE = "date";
    }

    /**
     * News detail rows have the same content columns as news_list_table. They have no news_id or
     * widget_id column, so timeline_view does not join this table.
     */
    @Table(NewsDetailsTable.TABLE_NAME)
    interface NewsDetailsTable {
        @PrimaryKey
        @Column(type = Column.Type.INTEGER)
        String ID = "_id";

        String TABLE_NAME = "news_details_table";

        @URI
        String CONTENT_URI = TABLE_NAME;

        @Column(type = Column.Type.INTEGER)
        String STUDENT_ID = "student_id";

        @Column(type = Column.Type.INTEGER)
        String PUBLISHED_DATE = "published_date";

        @Column(type = Column.Type.TEXT)
        String IMAGE_URL = "image_url";

        @Column(type = Column.Type.TEXT)
        String TITLE = "title";

        @Column(type = Column.Type.TEXT)
        String CONTENT = "content";
    }

    /**
     * Life club rows are stored per student. The URI annotation names timeline_view as altNotify.
     */
    @Table(LifeClubTable.TABLE_NAME)
    interface LifeClubTable {
        @PrimaryKey
        @Column(type = Column.Type.INTEGER)
        String ID = "_id";

        String TABLE_NAME = "life_club_table";

        @URI(altNotify = TimelineView.VIEW_NAME)
        String CONTENT_URI = TABLE_NAME;

        @Column(type = Column.Type.INTEGER)
        String STUDENT_ID = "student_id";

        /**
         * The NonNull below is the Android support annotation on the Java constant. It is not an
         * privetix column rule and adds no NOT NULL constraint to the table.
         */
        @Column(type = Column.Type.INTEGER)
        @NonNull
        String LIFE_CLUB_ID = "life_club_id";

        @Column(type = Column.Type.INTEGER)
        String DATE = "date";

        @Column(type = Column.Type.TEXT)
        String TEACHER = "teacher";

        @Column(type = Column.Type.TEXT)
        String IMAGE_URL = "image_url";

        @Column(type = Column.Type.TEXT)
        String CATEGORY = "category";

        @Column(type = Column.Type.TEXT)
        String TITLE = "title";

        @Column(type = Column.Type.TEXT)
        String ABSTRACT = "abstract";

        @Column(type = Column.Type.TEXT)
        String CO_TEACHER = "coteacher";

        @Column(type = Column.Type.TEXT)
        String AGE = "age";

        @Column(type = Column.Type.TEXT)
        String COST = "cost";

        /**
         * SPOTS is INTEGER while AGE and COST are TEXT, so only spots compares numerically in
         * queries.
         */
        @Column(type = Column.Type.INTEGER)
        String SPOTS = "spots";

        /**
         * has_joined and is_parent_academies are flags, stored as INTEGER in SQLite.
         */
        @Column(type = Column.Type.INTEGER)
        String HAS_JOINED = "has_joined";

        @Column(type = Column.Type.INTEGER)
        String IS_PARENT_ACDEMIES = "is_parent_academies";

        @Column(type = Column.Type.TEXT)
        String MEMBER_STATUS = "member_status";
    }

    /**
     * Timeline rows are the FROM side of timeline_view. Each row's widget_id is matched against
     * progress, class, media and news rows.
     */
    @Table(TimelineTable.TABLE_NAME)
    interface TimelineTable {
        @PrimaryKey
        @Autoincrement
        @Column(type = Column.Type.INTEGER)
        String ID = "_id";

        String TABLE_NAME = "timeline_table";

        @URI
        String CONTENT_URI = TABLE_NAME;

        @Column(type = Column.Type.INTEGER)
        String STUDENT_ID = "student_id";

        /**
         * This is the hub column of timeline_view. Four left joins compare other tables' widget_id
         * against it, so a value present in several tables pulls columns from each.
         */
        @Column(type = Column.Type.TEXT)
        String WIDGET_ID = "widget_id";

        /**
         * TYPE is TEXT and sits beside widget_id and date. A reader of timeline_view can use it to
         * decide which joined columns apply to a row.
         */
        @Column(type = Column.Type.TEXT)
        String TYPE = "type";

        @Column(type = Column.Type.INTEGER)
        String DATE = "date";
    }

    /**
     * Progress report rows are stored per student. Several child tables refer to them, and
     * timeline_view joins them by widget_id and then joins assessments by report_id.
     */
    @Table(ProgressTable.TABLE_NAME)
    interface ProgressTable {
        @PrimaryKey
        @Column(type = Column.Type.INTEGER)
        String ID = "_id";

        String TABLE_NAME = "progress_table";

        @URI
        String CONTENT_URI = TABLE_NAME;

        @Column(type = Column.Type.INTEGER)
        String STUDENT_ID = "student_id";

        @Column(type = Column.Type.TEXT)
        String TEACHER_NAME = "teacher_name";

        @Column(type = Column.Type.TEXT)
        String ASSESSMENT_TITLE = "assessment_title";

        @Column(type = Column.Type.TEXT)
        String ONLINE_TITLE = "online_title";

        /**
         * The column here is report_id, while most child tables name their link column
         * progress_report_id. A join must pair the two different strings, as timeline_view does
         * with AssessmentTable.
         */
        @Column(type = Column.Type.INTEGER)
        String REPORT_ID = "report_id";

        @Column(type = Column.Type.INTEGER)
        String TOTAL_CLASSES = "total_classes";

        @Column(type = Column.Type.INTEGER)
        String NUMBER_OF_COMPLETED_PROGRESS_REPORTS = "number_of_completed_progress_reports";

        @Column(type = Column.Type.INTEGER)
        String ATTENDED_CLASSES = "attended_classes";

        @Column(type = Column.Type.INTEGER)
        String MISSED_CLASSES = "missed_classes";

        @Column(type = Column.Type.INTEGER)
        String IS_IN_PROGRESS = "is_in_progress";

        /**
         * GRADE is INTEGER and GRADE_FORMAT is TEXT, kept as two separate columns.
         */
        @Column(type = Column.Type.INTEGER)
        String GRADE = "grade";

        @Column(type = Column.Type.TEXT)
        String GRADE_FORMAT = "grade_format";

        @Column(type = Column.Type.INTEGER)
        String START_DATE = "start_date";

        @Column(type = Column.Type.INTEGER)
        String END_DATE = "end_date";

        @Column(type = Column.Type.INTEGER)
        String IS_READ = "is_read";

        @Column(type = Column.Type.TEXT)
        String CUSTOMER_NAME = "customer_name";

        @Column(type = Column.Type.TEXT)
        String WIDGET_ID = "widget_id";

        @Column(type = Column.Type.INTEGER)
        String REPORT_DATE = "report_date";

        @Column(type = Column.Type.TEXT)
        String PDF_URL = "pdf_url";

        /**
         * These show_ columns are INTEGER flags, following SQLite's lack of a boolean type.
         */
        @Column(type = Column.Type.INTEGER)
        String SHOW_LEARNING_OUTCOMES = "show_learning_outcomes";

        @Column(type = Column.Type.INTEGER)
        String SHOW_UNIT_SCORE = "show_unit_score";

        @Column(type = Column.Type.INTEGER)
        String SHOW_UNIT_COMMENTS = "show_unit_comments";

        @Column(type = Column.Type.INTEGER)
        String SHOW_DEVELOPMENT_GOALS = "show_development_goals";

        @Column(type = Column.Type.INTEGER)
        String ACTIVITY_DETAIL_COUNT = "activity_detail_count";

        @Column(type = Column.Type.INTEGER)
        String SHOW_SCORE_BAR = "show_score_bar";

        @Column(type = Column.Type.INTEGER)
        String SHOW_ACTIVITIES_BAR = "show_activities_bar";

        @Column(type = Column.Type.TEXT)
        String TEACHER_IMAGE = "teacher_image";

        @Column(type = Column.Type.TEXT)
        String COURSE_TYPE = "course_type";

        @Column(type = Column.Type.TEXT)
        String BOOK_NAME = "book_name";

        @Column(type = Column.Type.TEXT)
        String PROGRESS_REPORT_TYPE_CODE = "progress_report_type_code";

        @Column(type = Column.Type.TEXT)
        String COURSE_TYPE_NAME = "course_type_name";

        @Column(type = Column.Type.TEXT)
        String LOCAL_SCHOOL_NAME = "local_school_name";

        @Column(type = Column.Type.INTEGER)
        String PROGRESS_REPORT_NUMBER = "progress_report_number";

        @Column(type = Column.Type.INTEGER)
        String SHOW_SPECIAL_COURSE = "show_special_course";

        @Column(type = Column.Type.TEXT)
        String ACTION_PLAN = "action_plan";

        @Column(type = Column.Type.TEXT)
        String COURSE_TYPE_NAME_DETAILS = "course_type_name_details";

        @Column(type = Column.Type.INTEGER)
        String SHOW_DATE_IN_ASSESSMENT = "show_date_in_assessment";

        @Column(type = Column.Type.TEXT)
        String SCHOOL = "school";

        @Column(type = Column.Type.TEXT)
        String OVERALL_COMMENTS = "overall_comments";

        @Column(type = Column.Type.TEXT)
        String COURSE_TYPE_CODE = "course_type_code";

        @Column(type = Column.Type.TEXT)
        String COURSE_TYPE_LEVEL_CODE = "course_type_level_code";
    }

    /**
     * Grade rows point to a report through progress_report_id. CATEGORY_GRADES stores all category
     * grades in one TEXT column.
     */
    @Table(ProgressGradeTable.TABLE_NAME)
    interface ProgressGradeTable {
        @PrimaryKey
        @Column(type = Column.Type.INTEGER)
        String ID = "_id";

        String TABLE_NAME = "progress_grade_table";

        @URI
        String CONTENT_URI = TABLE_NAME;

        @Column(type = Column.Type.INTEGER)
        String REPORT_ID = "progress_report_id";

        @Column(type = Column.Type.INTEGER)
        String STUDENT_ID = "student_id";

        @Column(type = Column.Type.TEXT)
        String CATEGORY_GRADES = "category_grades";

        @Column(type = Column.Type.TEXT)
        String PROGRESS_REPORT_CODE = "progress_report_code";
    }


    /**
     * Special course rows point to a report through progress_report_id, in the same way as the
     * other report child tables.
     */
    @Table(ProgressSpecialCourse.TABLE_NAME)
    interface ProgressSpecialCourse {
        @PrimaryKey
        @Column(type = Column.Type.INTEGER)
        String ID = "_id";

        String TABLE_NAME = "progress_special_course";

        @URI
        String CONTENT_URI = TABLE_NAME;

        @Column(type = Column.Type.INTEGER)
        String REPORT_ID = "progress_report_id";

        @Column(type = Column.Type.INTEGER)
        String STUDENT_ID = "student_id";

        @Column(type = Column.Type.INTEGER)
        String SPIN_COMPLETE_PERCENTAGE = "spin_completion_percentage";

        @Column(type = Column.Type.INTEGER)
        String SPIN_TITLES = "spin_titles";
    }

    /**
     * Assessment rows point to a report through progress_report_id. timeline_view joins them off
     * ProgressTable.report_id, so each matching assessment adds a row.
     */
    @Table(AssessmentTable.TABLE_NAME)
    interface AssessmentTable {
        @PrimaryKey
        @Column(type = Column.Type.INTEGER)
        String ID = "_id";

        String TABLE_NAME = "assessment_table";

        @URI
        String CONTENT_URI = TABLE_NAME;

        @Column(type = Column.Type.INTEGER)
        String REPORT_ID = "progress_report_id";

        @Column(type = Column.Type.INTEGER)
        String STUDENT_ID = "student_id";

        @Column(type = Column.Type.INTEGER)
        String ASSESSMENT_ID = "assessment_id";

        @Column(type = Column.Type.INTEGER)
        String DATE = "date";

        @Column(type = Column.Type.TEXT)
        String NAME = "name";

        /**
         * The JSON column keeps a text payload beside the separate name, grade and result columns.
         */
        @Column(type = Column.Type.TEXT)
        String JSON = "json";

        @Column(type = Column.Type.TEXT)
        String GRADE = "grade";

        @Column(type = Column.Type.TEXT)
        String RESULT = "result";
    }

    /**
     * Unit comment rows are stored per report and per student. unit_grade is INTEGER while
     * unit_result is TEXT.
     */
    @Table(UnitCommentTable.TABLE_NAME)
    interface UnitCommentTable {
        @PrimaryKey
        @Column(type = Column.Type.INTEGER)
        String ID = "_id";

        String TABLE_NAME = "unit_comment_table";

        @URI
        String CONTENT_URI = TABLE_NAME;

        @Column(type = Column.Type.INTEGER)
        String REPORT_ID = "progress_report_id";

        @Column(type = Column.Type.INTEGER)
        String STUDENT_ID = "student_id";

        @Column(type = Column.Type.INTEGER)
        String UNIT_GRADE = "unit_grade";

        @Column(type = Column.Type.INTEGER)
        String UNIT_ID = "unit_id";

        @Column(type = Column.Type.TEXT)
        String UNIT_NAME = "unit_name";

        @Column(type = Column.Type.TEXT)
        String UNIT_RESULT = "unit_result";
    }

    /**
     * Unit category rows are stored per report and carry a unit_comment_id column. COMMENT_ITEMS
     * holds its items in a single TEXT column.
     */
    @Table(UnitCategoryTable.TABLE_NAME)
    interface UnitCategoryTable {
        @PrimaryKey
        @Column(type = Column.Type.INTEGER)
        String ID = "_id";

        String TABLE_NAME = "unit_category_table";

        @URI
        String CONTENT_URI = TABLE_NAME;

        @Column(type = Column.Type.INTEGER)
        String REPORT_ID = "progress_report_id";

        @Column(type = Column.Type.INTEGER)
        String STUDENT_ID = "student_id";

        @Column(type = Column.Type.TEXT)
        String TITLE = "title";

        @Column(type = Column.Type.INTEGER)
        String UNIT_COMMENT_ID = "unit_comment_id";

        @Column(type = Column.Type.TEXT)
        String COMMENT_ITEMS = "comment_items";

        @Column(type = Column.Type.INTEGER)
        String TITLE_BLURB_ID = "title_blurb_id";
    }

    /**
     * Language development goals are stored per report. goal_grade is TEXT here, unlike the
     * INTEGER grades elsewhere.
     */
    @Table(LanguageDevelopmentTable.TABLE_NAME)
    interface LanguageDevelopmentTable {
        @PrimaryKey
        @Column(type = Column.Type.INTEGER)
        String ID = "_id";

        String TABLE_NAME = "language_development_table";

        @URI
        String CONTENT_URI = TABLE_NAME;

        @Column(type = Column.Type.INTEGER)
        String REPORT_ID = "progress_report_id";

        @Column(type = Column.Type.INTEGER)
        String STUDENT_ID = "student_id";

        @Column(type = Column.Type.INTEGER)
        String GOAL_ID = "goal_id";

        @Column(type = Column.Type.TEXT)
        String GOAL_GRADE = "goal_grade";

        @Column(type = Column.Type.INTEGER)
        String BLURB_ID = "blurb_id";

        @Column(type = Column.Type.TEXT)
        String GOAL_NAME = "goal_name";

        @Column(type = Column.Type.TEXT)
        String GOAL_DETAIL = "goal_detail";
    }

    /**
     * Learning outcome rows are stored per report. Each text column (detail, name) sits beside an
     * integer resource id column.
     */
    @Table(LearningOutcomeTable.TABLE_NAME)
    interface LearningOutcomeTable {
        @PrimaryKey
        @Column(type = Column.Type.INTEGER)
        String ID = "_id";

        String TABLE_NAME = "learning_outcome_table";

        @URI
        String CONTENT_URI = TABLE_NAME;

        @Column(type = Column.Type.INTEGER)
        String REPORT_ID = "progress_report_id";

        @Column(type = Column.Type.INTEGER)
        String STUDENT_ID = "student_id";

        @Column(type = Column.Type.INTEGER)
        String DETAIL_RESOURCE_ID = "detail_resource_id";

        @Column(type = Column.Type.TEXT)
        String DETAIL = "detail";

        @Column(type = Column.Type.TEXT)
        String NAME = "name";

        @Column(type = Column.Type.INTEGER)
        String NAME_RESOURCE_ID = "name_resource_id";

        @Column(type = Column.Type.INTEGER)
        String LEARNING_OUTCOME_ID = "learning_outcome_id";
    }

    /**
     * Unit rows are stored per report, with score and percentage_completed as INTEGER and error as
     * TEXT.
     */
    @Table(UnitTable.TABLE_NAME)
    interface UnitTable {
        @PrimaryKey
        @Column(type = Column.Type.INTEGER)
        String ID = "_id";

        String TABLE_NAME = "unit";

        @URI
        String CONTENT_URI = TABLE_NAME;

        @Column(type = Column.Type.INTEGER)
        String REPORT_ID = "progress_report_id";

        @Column(type = Column.Type.INTEGER)
        String STUDENT_ID = "student_id";

        @Column(type = Column.Type.INTEGER)
        String UNIT_ID = "unit_id";

        @Column(type = Column.Type.INTEGER)
        String UNIT_TYPE = "unit_type";

        @Column(type = Column.Type.INTEGER)
        String SCORE = "score";

        @Column(type = Column.Type.INTEGER)
        String PERCENTAGE_COMPLETED = "percentage_completed";

        @Column(type = Column.Type.TEXT)
        String NAME = "name";

        @Column(type = Column.Type.TEXT)
        String ERROR = "error";
    }

    /**
     * Lesson rows name their unit and report columns l_unit_id and l_report_id. These differ from
     * UnitTable's unit_id and progress_report_id, so a query over both tables can tell them apart.
     */
    @Table(LessonTable.TABLE_NAME)
    interface LessonTable {
        @PrimaryKey
        @Column(type = Column.Type.INTEGER)
        String ID = "_id";

        String TABLE_NAME = "lesson";

        @URI
        String CONTENT_URI = TABLE_NAME;

        @Column(type = Column.Type.INTEGER)
        String STUDENT_ID = "student_id";

        @Column(type = Column.Type.INTEGER)
        String UNIT_ID = "l_unit_id";

        @Column(type = Column.Type.INTEGER)
        String REPORT_ID = "l_report_id";

        @Column(type = Column.Type.INTEGER)
        String SCORE = "score";

        @Column(type = Column.Type.INTEGER)
        String LESSON_ID = "lesson_id";

        @Column(type = Column.Type.INTEGER)
        String LESSON_NO = "lesson_no";

        @Column(type = Column.Type.TEXT)
        String NAME = "name";
    }

    /**
     * Activity rows use an a_ prefix for unit, report and lesson columns. They also carry copies
     * of unit and lesson scores, names and numbers beside the activity's own score.
     */
    @Table(ActivityTable.TABLE_NAME)
    interface ActivityTable {
        @PrimaryKey
        @Column(type = Column.Type.INTEGER)
        String ID = "_id";

        String TABLE_NAME = "activity";

        @URI
        String CONTENT_URI = TABLE_NAME;

        @Column(type = Column.Type.INTEGER)
        String STUDENT_ID = "student_id";

        @Column(type = Column.Type.INTEGER)
        String ACTIVITY_ID = "activity_id";

        @Column(type = Column.Type.INTEGER)
        String ACTIVITY_NO = "activity_no";

        @Column(type = Column.Type.TEXT)
        String NAME = "name";

        @Column(type = Column.Type.INTEGER)
        String ACTIVITY_TYPE = "activity_type";

        @Column(type = Column.Type.INTEGER)
        String UNIT_ID = "a_unit_id";

        @Column(type = Column.Type.INTEGER)
        String REPORT_ID = "a_report_id";

        @Column(type = Column.Type.INTEGER)
        String UNIT_SCORE = "a_unit_score";

        @Column(type = Column.Type.INTEGER)
        String LESSON_ID = "a_lesson_id";

        @Column(type = Column.Type.INTEGER)
        String LESSON_SCORE = "a_lesson_score";

        @Column(type = Column.Type.INTEGER)
        String UNIT_PERCENTAGE_COMPLETED_ID = "a_unit_percentage_completed";

        @Column(type = Column.Type.INTEGER)
        String SCORE = "score";

        @Column(type = Column.Type.TEXT)
        String LESSON_NAME = "a_lesson_name";

        @Column(type = Column.Type.TEXT)
        String UNIT_NAME = "a_unit_name";

        @Column(type = Column.Type.INTEGER)
        String LESSON_NO = "a_lesson_no";

        @Column(type = Column.Type.INTEGER)
        String IS_ATTEMPTED = "is_attempted";
    }

    /**
     * TBv3 report rows keep score and assignment counts as TEXT, so comparing or sorting them in
     * SQL works on strings.
     */
    @Table(TBv3ProgressReportTable.TABLE_NAME)
    interface TBv3ProgressReportTable {

        @PrimaryKey
        @Column(type = Column.Type.INTEGER)
        String ID = "_id";
        String TABLE_NAME = "progress_report_table";

        @URI
        String CONTENT_URI = TABLE_NAME;

        @Column(type = Column.Type.INTEGER)
        String STUDENT_ID = "student_id";

        @Column(type = Column.Type.TEXT)
        String NAME = "name";

        @Column(type = Column.Type.TEXT)
        String CODE = "code";

        @Column(type = Column.Type.TEXT)
        String SCORE = "score";

        @Column(type = Column.Type.TEXT)
        String TOTAL_SCORE = "total_score";

        @Column(type = Column.Type.TEXT)
        String ASSIGNMENTS_DONE = "assignments_done";

        /**
         * The constant name and the column string differ here: ASSIGNMENTS_TOTAL maps to
         * assignments_completed, and COMMENTS_TEACHER maps to teacher_name. Use the constants
         * rather than guessing column names.
         */
        @Column(type = Column.Type.TEXT)
        String ASSIGNMENTS_TOTAL = "assignments_completed";

        @Column(type = Column.Type.TEXT)
        String COMMENTS = "teacher_comments";

        @Column(type = Column.Type.TEXT)
        String COMMENTS_TEACHER = "teacher_name";

        @Column(type = Column.Type.TEXT)
        String UNIT_KEY = "unit_key";

        /**
         * This is the column the tbv3_progress_report view matches against the section table's
         * pr_id.
         */
        @Column(type = Column.Type.TEXT)
        String TEST_PRIMARY_KEY = "test_primary_key";

        @Column(type = Column.Type.TEXT)
        String AVERAGE_SCORE = "average_score";

    }

    /**
     * Section rows are linked to a report through pr_id, and hold name, description and TEXT
     * scores.
     */
    @Table(TBv3ProgressReportSectionTable.TABLE_NAME)
    interface TBv3ProgressReportSectionTable {

        @PrimaryKey
        @Column(type = Column.Type.INTEGER)
        String ID = "_id";
        String TABLE_NAME = "progress_report_sections_table";

        @URI
        String CONTENT_URI = TABLE_NAME;

        @Column(type = Column.Type.TEXT)
        String DESCRIPTION = "description";

        @Column(type = Column.Type.INTEGER)
        String STUDENT_ID = "student_id";

        @Column(type = Column.Type.TEXT)
        String NAME = "name";


        @Column(type = Column.Type.TEXT)
        String SCORE = "score";

        @Column(type = Column.Type.TEXT)
        String TOTAL_SCORE = "total_score";


        /**
         * pr_id is the join column for the tbv3_progress_report view. A report with no sections
         * still appears once, with NULL section columns.
         */
        @Column(type = Column.Type.INTEGER)
        String PROGRESS_REPORT_ID = "pr_id";

    }

    /**
     * Subsection rows carry both pr_id and section_id, linking each subsection to a report and a
     * section.
     */
    @Table(TBv3ProgressReportSubsectionTable.TABLE_NAME)
    interface TBv3ProgressReportSubsectionTable {

        @PrimaryKey
        @Column(type = Column.Type.INTEGER)
        String ID = "_id";
        String TABLE_NAME = "progress_report_subsections_table";

        @URI
        String CONTENT_URI = TABLE_NAME;

        @Column(type = Column.Type.INTEGER)
        String PROGRESS_REPORT_ID = "pr_id";

        @Column(type = Column.Type.INTEGER)
        String PROGRESS_REPORT_SECTION_ID = "section_id";

        @Column(type = Column.Type.TEXT)
        String NAME = "name";

        @Column(type = Column.Type.TEXT)
        String SCORE = "score";

        @Column(type = Column.Type.TEXT)
        String TOTAL_SCORE = "total_score";

    }

    /**
     * The view left-joins TBv3 report rows to their sections. A report with two sections gives two
     * rows.
     */
    @SimpleView(TBv3ProgressReport.VIEW_NAME)
    interface TBv3ProgressReport {

        String VIEW_NAME = "tbv3_progress_report";

        @URI(onlyQuery = true, type = URI.Type.DIR)
        String CONTENT_URI = VIEW_NAME;

        /**
         * The field value is the alias that the join below names through onTableAlias.
         */
        @From(TBv3ProgressReportTable.TABLE_NAME)
        String TBV3_REPORT_TABLE = "tbv3_progress_report";

        @Join(
                joinTable = TBv3ProgressReportSectionTable.TABLE_NAME, type = Join.Type.LEFT,
                onColumn = TBv3ProgressReportTable.TEST_PRIMARY_KEY, joinColumn = TBv3ProgressReportSectionTable.PROGRESS_REPORT_ID, onTableAlias = TBV3_REPORT_TABLE)
        String TABLE_TBV3_PROGRESS_REPORT_SECTION = "tbv3_progress_report_section";
    }

    /**
     * The view builds the timeline by left-joining timeline rows to progress, class, media and
     * news rows on widget_id. Assessment and covered-content rows then hang off the joined
     * progress and class rows. Because every join is LEFT, timeline rows with no match survive
     * with NULL columns.
     */
    @SimpleView(TimelineView.VIEW_NAME)
    interface TimelineView {
        String VIEW_NAME = "timeline_view";

        @URI(onlyQuery = true, type = URI.Type.DIR)
        String CONTENT_URI = VIEW_NAME;

        /**
         * "TimelineItems" is the alias that the widget_id joins name as onTableAlias.
         */
        @From(TimelineTable.TABLE_NAME)
        String TIMELINE_TABLE = "TimelineItems";

        /**
         * Each progress row whose widget_id equals the timeline row's widget_id contributes its
         * columns. Progress is joined first because the assessment join below refers to its alias.
         */
        @Join(
                joinTable = ProgressTable.TABLE_NAME, type = Join.Type.LEFT,
                onColumn = TimelineTable.WIDGET_ID, joinColumn = ProgressTable.WIDGET_ID, onTableAlias = TIMELINE_TABLE)
        String TABLE_PROGRESS = "ProgressReports";

        /**
         * This join chains off the progress alias. A timeline row matching one progress row with
         * report_id 7 that has two assessments with progress_report_id 7 yields two view rows.
         */
        @Join(
                joinTable = AssessmentTable.TABLE_NAME, type = Join.Type.LEFT,
                onColumn = ProgressTable.REPORT_ID, joinColumn = AssessmentTable.REPORT_ID, onTableAlias = TABLE_PROGRESS)
        String TABLE_ASSESSMENT = "Assessments";

        /**
         * Class rows are joined by widget_id and aliased Lessons, which the covered-content join
         * below uses.
         */
        @Join(
                joinTable = ClassTable.TABLE_NAME, type = Join.Type.LEFT,
                onColumn = TimelineTable.WIDGET_ID, joinColumn = ClassTable.WIDGET_ID, onTableAlias = TIMELINE_TABLE)
        String TABLE_CLASS = "Lessons";

        /**
         * This join chains off the Lessons alias on lesson_id. A class with three covered rows
         * turns its timeline entry into three view rows, multiplied by any assessment rows from
         * the earlier join.
         */
        @Join(
                joinTable = CoveredContentTable.TABLE_NAME, type = Join.Type.LEFT,
                onColumn = ClassTable.LESSON_ID, joinColumn = CoveredContentTable.LESSON_ID, onTableAlias = TABLE_CLASS)
        String TABLE_COVERED_CONTENT = "CoveredContentItems";

        /**
         * Media rows are matched on widget_id like the progress and class rows, so a widget id
         * shared across tables fills several column groups in one row.
         */
        @Join(
                joinTable = MediaTable.TABLE_NAME, type = Join.Type.LEFT,
                onColumn = TimelineTable.WIDGET_ID, joinColumn = MediaTable.WIDGET_ID, onTableAlias = TIMELINE_TABLE)
        String TABLE_MEDIA = "MediaItems";

        /**
         * News rows are matched on widget_id. The news table keeps its own key in _ID and its
         * source id in news_id.
         */
        @Join(
                joinTable = NewsTable.TABLE_NAME, type = Join.Type.LEFT,
                onColumn = TimelineTable.WIDGET_ID, joinColumn = NewsTable.WIDGET_ID, onTableAlias = TIMELINE_TABLE)
        String TABLE_NEWS = "News";
    }

    /**
     * Registers a raw query whose name also serves as its URI path.
     */
    @RawQuery(TimelineQuery.TIMELINE_QUERY)
    interface TimelineQuery {
        String TIMELINE_QUERY = "TIMELINE_QUERY";
        @URI
        String CONTENT_URI = TIMELINE_QUERY;
        @SqlQuery
        String QUERY = "";
    }

    /**
     * Error rows are stored per report and per student, holding a blurb id, a code, a message and
     * an error text.
     */
    @Table(OAErrorTable.TABLE_NAME)
    interface OAErrorTable {
        @PrimaryKey
        @Column(type = Column.Type.INTEGER)
        String ID = "_id";

        String TABLE_NAME = "oa_error_table";

        @URI
        String CONTENT_URI = TABLE_NAME;

        @Column(type = Column.Type.INTEGER)
        String STUDENT_ID = "student_id";

        @Column(type = Column.Type.INTEGER)
        String BLURB_ID = "blurb_id";

        @Column(type = Column.Type.INTEGER)
        String REPORT_ID = "progress_report_id";

        @Column(type = Column.Type.TEXT)
        String CODE = "code";

        @Column(type = Column.Type.TEXT)
        String MESSAGE = "message";

        @Column(type = Column.Type.TEXT)
        String ERROR = "error";
    }

    /**
     * Online game rows are stored per report and per student, with activity counts kept as
     * INTEGER.
     */
    @Table(OnlineGameTable.TABLE_NAME)
    interface OnlineGameTable {
        @PrimaryKey
        @Column(type = Column.Type.INTEGER)
        String ID = "_id";

        String TABLE_NAME = "online_game_table";

        @URI
        String CONTENT_URI = TABLE_NAME;

        @Column(type = Column.Type.INTEGER)
        String STUDENT_ID = "student_id";

        @Column(type = Column.Type.INTEGER)
        String TOTAL_ACTIVITY_COUNT = "total_activity_count";

        @Column(type = Column.Type.INTEGER)
        String COMPLETED_ACTIVITY_COUNT = "completed_activity_count";

        @Column(type = Column.Type.INTEGER)
        String REPORT_ID = "progress_report_id";

        /**
         * PROGRESS is REAL, so it holds a fractional value, unlike the two INTEGER count columns
         * beside it.
         */
        @Column(type = Column.Type.REAL)
        String PROGRESS = "progress";

        @Column(type = Column.Type.TEXT)
        String NAME = "name";
    }
}
