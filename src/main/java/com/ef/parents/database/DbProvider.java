/*
 * Exposes one SQLite database through Android content URIs. A static UriMatcher turns each
 * incoming path into a match code, and query, insert, bulkInsert, update and delete switch on that
 * code to pick a table or view; for item URIs they also narrow the work to the trailing numeric
 * _id. Writes notify the changed URI, plus dependent view URIs, through notifyUri unless the URI
 * carries the no-notify fragment. The nested UriBuilder writes limit, group-by, conflict-mode and
 * no-notify markers into URIs, and its static getters read them back inside the provider. Every
 * operation uses the dbHelper set in onCreate, so onCreate must run first.
 */
package com.ef.parents.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Serves reads and writes for the app's tables from a single AnnotationSql helper. The platform
 * creates the instance and calls onCreate, and the data methods below rely on the fields that
 * onCreate fills in.
 */
public class DbProvider extends ContentProvider {
    /**
     * Log tag for the one message this class writes, when getInsertConflictMode cannot parse the
     * icMode query parameter.
     */
    public static final String TAG = "DbProvider";

    /**
     * Every matcher pattern is registered under this authority, so only URIs with exactly this
     * authority can match. A URI with any other authority gives NO_MATCH, and the data methods
     * throw for it.
     */
    public static final String AUTHORITY = "com.ef.parents.database.AUTHORITY";
    public static final Uri BASE_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY);

    /**
     * Suffix that getType appends to the directory MIME type. SUBTYPE_ITEM plays the same role for
     * single-row URIs.
     */
    public static final String SUBTYPE_DIR = ".dir";
    public static final String SUBTYPE_ITEM = ".item";

    /**
     * Holds the same key string as UriBuilder.QUERY_LIMIT. The builder and getLimit use the nested
     * constant.
     */
    @Deprecated
    public static final String QUERY_LIMIT = "limit";
    /**
     * Holds the same key as UriBuilder.QUERY_GROUP_BY, which is the one the builder writes and
     * getGroupBy reads.
     */
    @Deprecated
    public static final String QUERY_GROUP_BY = "groupBy";

    /**
     * Holds the same fragment text as UriBuilder.FRAGMENT_NO_NOTIFY. isIgnoreNotify compares
     * against the nested constant.
     */
    @Deprecated
    public static final String FRAGMENT_NO_NOTIFY = "no-notify";

    // The low nibble of every match code holds its MATCH_TYPE
    protected static final int MATCH_TYPE_MASK = 0x0000000F;
    /**
     * A match code whose low nibble is 1 gets the single-row cursor MIME type from getType.
     */
    protected static final int MATCH_TYPE_ITEM = 0x00000001;
    /**
     * A match code whose low nibble is 2 gets the multi-row cursor MIME type from getType.
     */
    protected static final int MATCH_TYPE_DIR = 0x00000002;
    /**
     * A match code whose low nibble is 3 makes getType look up its MIME type in customTypes, keyed
     * by the full code.
     */
    protected static final int MATCH_TYPE_CUSTOM = 0x00000003;

    /**
     * Codes come in dir/item pairs. The upper digits step by 0x10 per entry and the low nibble
     * carries the type. For example, 0x1002 & 0xF = 2 (dir) and 0x1011 & 0xF = 1 (item). A new
     * code must stay unique and keep the right low nibble, or getType will report the wrong MIME
     * type.
     */
    protected static final int MATCH_TBV3PROGRESSREPORTTABLE_CONTENT_URI = 0x1002;
    protected static final int MATCH_TBV3PROGRESSREPORTTABLE_CONTENT_URI_ITEM = 0x1011;
    protected static final int MATCH_TBV3PROGRESSREPORTSECTIONTABLE_CONTENT_URI = 0x1022;
    protected static final int MATCH_TBV3PROGRESSREPORTSECTIONTABLE_CONTENT_URI_ITEM = 0x1031;
    protected static final int MATCH_TBV3PROGRESSREPORTSUBSECTIONTABLE_CONTENT_URI = 0x1042;
    protected static final int MATCH_TBV3PROGRESSREPORTSUBSECTIONTABLE_CONTENT_URI_ITEM = 0x1051;
    protected static final int MATCH_USERTABLE_CONTENT_URI = 0x1062;
    protected static final int MATCH_USERTABLE_CONTENT_URI_ITEM = 0x1071;
    protected static final int MATCH_STAFFTABLE_CONTENT_URI = 0x1082;
    protected static final int MATCH_STAFFTABLE_CONTENT_URI_ITEM = 0x1091;
    protected static final int MATCH_CLASSTABLE_CONTENT_URI = 0x10A2;
    protected static final int MATCH_CLASSTABLE_CONTENT_URI_ITEM = 0x10B1;
    protected static final int MATCH_COVEREDCONTENTTABLE_CONTENT_URI = 0x10C2;
    protected static final int MATCH_COVEREDCONTENTTABLE_CONTENT_URI_ITEM = 0x10D1;
    protected static final int MATCH_HOMEWORKTABLE_CONTENT_URI = 0x10E2;
    protected static final int MATCH_HOMEWORKTABLE_CONTENT_URI_ITEM = 0x10F1;
    protected static final int MATCH_NEWSTABLE_CONTENT_URI = 0x1102;
    protected static final int MATCH_NEWSTABLE_CONTENT_URI_ITEM = 0x1111;
    protected static final int MATCH_MEDIACATEGORYTABLE_CONTENT_URI = 0x1122;
    protected static final int MATCH_MEDIACATEGORYTABLE_CONTENT_URI_ITEM = 0x1131;
    protected static final int MATCH_MEDIATABLE_CONTENT_URI = 0x1142;
    protected static final int MATCH_MEDIATABLE_CONTENT_URI_ITEM = 0x1151;
    protected static final int MATCH_NEWSDETAILSTABLE_CONTENT_URI = 0x1162;
    protected static final int MATCH_NEWSDETAILSTABLE_CONTENT_URI_ITEM = 0x1171;
    protected static final int MATCH_LIFECLUBTABLE_CONTENT_URI = 0x1182;
    protected static final int MATCH_LIFECLUBTABLE_CONTENT_URI_ITEM = 0x1191;
    protected static final int MATCH_TIMELINETABLE_CONTENT_URI = 0x11A2;
    protected static final int MATCH_TIMELINETABLE_CONTENT_URI_ITEM = 0x11B1;
    protected static final int MATCH_PROGRESSTABLE_CONTENT_URI = 0x11C2;
    protected static final int MATCH_PROGRESSTABLE_CONTENT_URI_ITEM = 0x11D1;
    protected static final int MATCH_PROGRESSSPECIALCOURSE_CONTENT_URI = 0x11E2;
    protected static final int MATCH_PROGRESSSPECIALCOURSE_CONTENT_URI_ITEM = 0x11F1;
    protected static final int MATCH_PROGRESSGRADETABLE_CONTENT_URI = 0x1202;
    protected static final int MATCH_PROGRESSGRADETABLE_CONTENT_URI_ITEM = 0x1211;
    protected static final int MATCH_ASSESSMENTTABLE_CONTENT_URI = 0x1222;
    protected static final int MATCH_ASSESSMENTTABLE_CONTENT_URI_ITEM = 0x1231;
    protected static final int MATCH_UNITCOMMENTTABLE_CONTENT_URI = 0x1242;
    protected static final int MATCH_UNITCOMMENTTABLE_CONTENT_URI_ITEM = 0x1251;
    protected static final int MATCH_UNITCATEGORYTABLE_CONTENT_URI = 0x1262;
    protected static final int MATCH_UNITCATEGORYTABLE_CONTENT_URI_ITEM = 0x1271;
    protected static final int MATCH_LANGUAGEDEVELOPMENTTABLE_CONTENT_URI = 0x1282;
    protected static final int MATCH_LANGUAGEDEVELOPMENTTABLE_CONTENT_URI_ITEM = 0x1291;
    protected static final int MATCH_LEARNINGOUTCOMETABLE_CONTENT_URI = 0x12A2;
    protected static final int MATCH_LEARNINGOUTCOMETABLE_CONTENT_URI_ITEM = 0x12B1;
    protected static final int MATCH_UNITTABLE_CONTENT_URI = 0x12C2;
    protected static final int MATCH_UNITTABLE_CONTENT_URI_ITEM = 0x12D1;
    protected static final int MATCH_LESSONTABLE_CONTENT_URI = 0x12E2;
    protected static final int MATCH_LESSONTABLE_CONTENT_URI_ITEM = 0x12F1;
    protected static final int MATCH_ACTIVITYTABLE_CONTENT_URI = 0x1302;
    protected static final int MATCH_ACTIVITYTABLE_CONTENT_URI_ITEM = 0x1311;
    protected static final int MATCH_OAERRORTABLE_CONTENT_URI = 0x1322;
    protected static final int MATCH_OAERRORTABLE_CONTENT_URI_ITEM = 0x1331;
    protected static final int MATCH_ONLINEGAMETABLE_CONTENT_URI = 0x1342;
    protected static final int MATCH_ONLINEGAMETABLE_CONTENT_URI_ITEM = 0x1351;
    /**
     * View URIs have codes like tables so query can read them. None of the write switches lists a
     * view code, so inserts, updates and deletes on a view URI throw.
     */
    protected static final int MATCH_COVEREDVIEW_CONTENT_URI = 0x1362;
    protected static final int MATCH_COVEREDVIEW_CONTENT_URI_ITEM = 0x1371;
    /**
     * The tbv3_progress_report and timeline_view paths have only a directory code, so a trailing
     * /id on them gives NO_MATCH.
     */
    protected static final int MATCH_TBV3PROGRESSREPORT_CONTENT_URI = 0x1382;
    protected static final int MATCH_TIMELINEVIEW_CONTENT_URI = 0x1392;
    /**
     * Its low nibble is 1, so getType reports the single-row MIME type for this path. query
     * answers it with a hand-written UNION instead of the query builder.
     */
    protected static final int MATCH_MEDIARAWQUERY_CONTENT_PATH = 0x13B1;
    /**
     * Also ends in nibble 1, so getType treats it as an item type. query handles it through
     * rawQuery and returns early.
     */
    protected static final int MATCH_TIMELINEQUERY_CONTENT_URI = 0x13D1;

    /**
     * Shared by all instances and filled once in the static block. UriMatcher compares only
     * authority and path segments, so query parameters and the fragment that UriBuilder adds never
     * change which code a URI gets. Unknown paths give NO_MATCH, which is -1.
     */
    protected static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Keyed by the full match code. getType reads it only for codes whose low nibble is
     * MATCH_TYPE_CUSTOM.
     */
    protected static final SparseArray<String> customTypes = new SparseArray<String>();

    static {
        // Each table registers its bare path for the directory code and path plus "/#" for the
        // item code. "#" accepts only a numeric segment, so .../covered_content_table/12 gets the
        // item code while .../covered_content_table/abc gets NO_MATCH.
        matcher.addURI(AUTHORITY, "covered_content_table", MATCH_COVEREDCONTENTTABLE_CONTENT_URI);
        matcher.addURI(AUTHORITY, "covered_content_table" + "/#", MATCH_COVEREDCONTENTTABLE_CONTENT_URI_ITEM);

        matcher.addURI(AUTHORITY, "class_list_table", MATCH_CLASSTABLE_CONTENT_URI);
        matcher.addURI(AUTHORITY, "class_list_table" + "/#", MATCH_CLASSTABLE_CONTENT_URI_ITEM);

        matcher.addURI(AUTHORITY, "life_club_table", MATCH_LIFECLUBTABLE_CONTENT_URI);
        matcher.addURI(AUTHORITY, "life_club_table" + "/#", MATCH_LIFECLUBTABLE_CONTENT_URI_ITEM);

        matcher.addURI(AUTHORITY, "media_table", MATCH_MEDIATABLE_CONTENT_URI);
        matcher.addURI(AUTHORITY, "media_table" + "/#", MATCH_MEDIATABLE_CONTENT_URI_ITEM);

        matcher.addURI(AUTHORITY, "media_category_table", MATCH_MEDIACATEGORYTABLE_CONTENT_URI);
        matcher.addURI(AUTHORITY, "media_category_table" + "/#", MATCH_MEDIACATEGORYTABLE_CONTENT_URI_ITEM);

        matcher.addURI(AUTHORITY, "progress_table", MATCH_PROGRESSTABLE_CONTENT_URI);
        matcher.addURI(AUTHORITY, "progress_table" + "/#", MATCH_PROGRESSTABLE_CONTENT_URI_ITEM);

        matcher.addURI(AUTHORITY, "progress_grade_table", MATCH_PROGRESSGRADETABLE_CONTENT_URI);
        matcher.addURI(AUTHORITY, "progress_grade_table" + "/#", MATCH_PROGRESSGRADETABLE_CONTENT_URI_ITEM);

        matcher.addURI(AUTHORITY, "progress_report_table", MATCH_TBV3PROGRESSREPORTTABLE_CONTENT_URI);
        matcher.addURI(AUTHORITY, "progress_report_table" + "/#", MATCH_TBV3PROGRESSREPORTTABLE_CONTENT_URI_ITEM);

        matcher.addURI(AUTHORITY, "progress_report_sections_table", MATCH_TBV3PROGRESSREPORTSECTIONTABLE_CONTENT_URI);
        matcher.addURI(AUTHORITY, "progress_report_sections_table" + "/#", MATCH_TBV3PROGRESSREPORTSECTIONTABLE_CONTENT_URI_ITEM);

        matcher.addURI(AUTHORITY, "progress_report_subsections_table", MATCH_TBV3PROGRESSREPORTSUBSECTIONTABLE_CONTENT_URI);
        matcher.addURI(AUTHORITY, "progress_report_subsections_table" + "/#", MATCH_TBV3PROGRESSREPORTSUBSECTIONTABLE_CONTENT_URI_ITEM);

        matcher.addURI(AUTHORITY, "news_list_table", MATCH_NEWSTABLE_CONTENT_URI);
        matcher.addURI(AUTHORITY, "news_list_table" + "/#", MATCH_NEWSTABLE_CONTENT_URI_ITEM);

        matcher.addURI(AUTHORITY, "news_details_table", MATCH_NEWSDETAILSTABLE_CONTENT_URI);
        matcher.addURI(AUTHORITY, "news_details_table" + "/#", MATCH_NEWSDETAILSTABLE_CONTENT_URI_ITEM);

        matcher.addURI(AUTHORITY, "homework_table", MATCH_HOMEWORKTABLE_CONTENT_URI);
        matcher.addURI(AUTHORITY, "homework_table" + "/#", MATCH_HOMEWORKTABLE_CONTENT_URI_ITEM);

        matcher.addURI(AUTHORITY, "staff_table", MATCH_STAFFTABLE_CONTENT_URI);
        matcher.addURI(AUTHORITY, "staff_table" + "/#", MATCH_STAFFTABLE_CONTENT_URI_ITEM);

        matcher.addURI(AUTHORITY, "user_table", MATCH_USERTABLE_CONTENT_URI);
        matcher.addURI(AUTHORITY, "user_table" + "/#", MATCH_USERTABLE_CONTENT_URI_ITEM);

        matcher.addURI(AUTHORITY, "timeline_table", MATCH_TIMELINETABLE_CONTENT_URI);
        matcher.addURI(AUTHORITY, "timeline_table" + "/#", MATCH_TIMELINETABLE_CONTENT_URI_ITEM);

        matcher.addURI(AUTHORITY, "progress_special_course", MATCH_PROGRESSSPECIALCOURSE_CONTENT_URI);
        matcher.addURI(AUTHORITY, "progress_special_course" + "/#", MATCH_PROGRESSSPECIALCOURSE_CONTENT_URI_ITEM);

        matcher.addURI(AUTHORITY, "assessment_table", MATCH_ASSESSMENTTABLE_CONTENT_URI);
        matcher.addURI(AUTHORITY, "assessment_table" + "/#", MATCH_ASSESSMENTTABLE_CONTENT_URI_ITEM);

        matcher.addURI(AUTHORITY, "unit_comment_table", MATCH_UNITCOMMENTTABLE_CONTENT_URI);
        matcher.addURI(AUTHORITY, "unit_comment_table" + "/#", MATCH_UNITCOMMENTTABLE_CONTENT_URI_ITEM);

        matcher.addURI(AUTHORITY, "unit_category_table", MATCH_UNITCATEGORYTABLE_CONTENT_URI);
        matcher.addURI(AUTHORITY, "unit_category_table" + "/#", MATCH_UNITCATEGORYTABLE_CONTENT_URI_ITEM);

        matcher.addURI(AUTHORITY, "language_development_table", MATCH_LANGUAGEDEVELOPMENTTABLE_CONTENT_URI);
        matcher.addURI(AUTHORITY, "language_development_table" + "/#", MATCH_LANGUAGEDEVELOPMENTTABLE_CONTENT_URI_ITEM);

        matcher.addURI(AUTHORITY, "learning_outcome_table", MATCH_LEARNINGOUTCOMETABLE_CONTENT_URI);
        matcher.addURI(AUTHORITY, "learning_outcome_table" + "/#", MATCH_LEARNINGOUTCOMETABLE_CONTENT_URI_ITEM);

        // The unit, lesson and activity paths are the same strings the switches pass as table
        // names. A rename has to change the path here and the table name in every switch together.
        matcher.addURI(AUTHORITY, "unit", MATCH_UNITTABLE_CONTENT_URI);
        matcher.addURI(AUTHORITY, "unit" + "/#", MATCH_UNITTABLE_CONTENT_URI_ITEM);

        matcher.addURI(AUTHORITY, "lesson", MATCH_LESSONTABLE_CONTENT_URI);
        matcher.addURI(AUTHORITY, "lesson" + "/#", MATCH_LESSONTABLE_CONTENT_URI_ITEM);

        matcher.addURI(AUTHORITY, "activity", MATCH_ACTIVITYTABLE_CONTENT_URI);
        matcher.addURI(AUTHORITY, "activity" + "/#", MATCH_ACTIVITYTABLE_CONTENT_URI_ITEM);

        matcher.addURI(AUTHORITY, "oa_error_table", MATCH_OAERRORTABLE_CONTENT_URI);
        matcher.addURI(AUTHORITY, "oa_error_table" + "/#", MATCH_OAERRORTABLE_CONTENT_URI_ITEM);

        matcher.addURI(AUTHORITY, "online_game_table", MATCH_ONLINEGAMETABLE_CONTENT_URI);
        matcher.addURI(AUTHORITY, "online_game_table" + "/#", MATCH_ONLINEGAMETABLE_CONTENT_URI_ITEM);

        // The covered view accepts both forms, so a single view row can be read by _id like a
        // table row.
        matcher.addURI(AUTHORITY, "covered_view", MATCH_COVEREDVIEW_CONTENT_URI);
        matcher.addURI(AUTHORITY, "covered_view" + "/#", MATCH_COVEREDVIEW_CONTENT_URI_ITEM);

        matcher.addURI(AUTHORITY, "tbv3_progress_report", MATCH_TBV3PROGRESSREPORT_CONTENT_URI);

        matcher.addURI(AUTHORITY, "timeline_view", MATCH_TIMELINEVIEW_CONTENT_URI);

        // These two custom paths have no numeric item form. Their codes route query to rawQuery
        // instead of SQLiteQueryBuilder.
        matcher.addURI(AUTHORITY, "media_with_category_path", MATCH_MEDIARAWQUERY_CONTENT_PATH);
        matcher.addURI(AUTHORITY, "TIMELINE_QUERY", MATCH_TIMELINEQUERY_CONTENT_URI);
    }

    /**
     * Created in onCreate. SQLiteOpenHelper opens, creates or upgrades the file only on the first
     * getReadableDatabase or getWritableDatabase call, so schema work happens on the first query
     * or write, not when the provider starts.
     */
    protected SQLiteOpenHelper dbHelper;

    /**
     * Cached resolver that the write methods pass to notifyUri. query instead asks getContext()
     * for the resolver when it registers a cursor.
     */
    protected ContentResolver contentResolver;

    /**
     * Only builds the helper and caches the resolver, leaving disk work to the first database
     * call. Returning true tells the platform the provider loaded.
     */
    @Override
    public boolean onCreate() {
        Context context = getContext();
        this.dbHelper = new AnnotationSql(context);
        this.contentResolver = context.getContentResolver();
        return true;
    }

    /**
     * Bulk mode used when a bulkInsert URI has no biMode parameter. With REPLACE, rows whose key
     * already exists overwrite the stored row instead of failing.
     */
    protected BulkInsertConflictMode defaultBulkInsertConflictMode = BulkInsertConflictMode.REPLACE;
    /**
     * Conflict algorithm used when an insert URI has no icMode parameter or one that does not
     * parse as an integer. CONFLICT_REPLACE makes a clashing insert replace the existing row.
     */
    protected int defaultInsertConflictMode = SQLiteDatabase.CONFLICT_REPLACE;


    /**
     * Masks the match code down to its low nibble. For example, .../user_table matches 0x1062, and
     * 0x1062 & 0xF = 2, giving "vnd.android.cursor.dir/vnd.com.ef.parents.database.AUTHORITY.dir".
     * Likewise .../user_table/5 matches 0x1071 and gets the .item type. An unmatched URI yields
     * -1, whose low nibble is 0xF, so it falls to the default branch and throws.
     */
    @Override
    public String getType(Uri uri) {
        final int match = matcher.match(uri);
        switch (match & MATCH_TYPE_MASK) {
            case MATCH_TYPE_ITEM:
                return ContentResolver.CURSOR_ITEM_BASE_TYPE + '/' + "vnd"
                        + '.' + BASE_URI.getAuthority() + SUBTYPE_ITEM;
            case MATCH_TYPE_DIR:
                return ContentResolver.CURSOR_DIR_BASE_TYPE + '/' + "vnd"
                        + '.' + BASE_URI.getAuthority() + SUBTYPE_DIR;
            case MATCH_TYPE_CUSTOM:
                // SparseArray.get returns null when no type was stored for this code, and that
                // null is returned to the caller as the MIME type.
                return customTypes.get(match);
            default:
                throw new IllegalArgumentException("Unsupported uri " + uri);
        }
    }

    /**
     * Chooses the source table or view by match code and adds an _id filter for item URIs. It then
     * runs SQLiteQueryBuilder with an optional group-by and limit read from the URI's query
     * string. The two raw-query paths return early and skip that tail. Each returned cursor
     * watches the request URI, so a later notifyUri on that URI, or on a view it feeds, makes
     * observers requery.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // These hold the extra item filter and its argument. Only item cases fill them before they
        // are merged into the caller's selection.
        String _selection = "";
        String[] _selectionArgs = null;
        switch (matcher.match(uri)) {
            case MATCH_TBV3PROGRESSREPORTTABLE_CONTENT_URI:
                qb.setTables("progress_report_table");
                break;
            case MATCH_TBV3PROGRESSREPORTTABLE_CONTENT_URI_ITEM:
                qb.setTables("progress_report_table");
                // Worked example: selection "name = ?" with args ["Bob"] on .../user_table/7.
                // concatenateWhere gives "(name = ?) AND (_id = ?)" and appendSelectionArgs gives
                // ["Bob", "7"]. The id goes last because its placeholder comes last. With no
                // caller selection, the result is just "_id = ?" with ["7"].
                _selection = "_id = ?";
                // The last path segment is the numeric id that the "/#" pattern guaranteed. It is
                // bound as an argument rather than written into the SQL text.
                _selectionArgs = new String[]{uri.getLastPathSegment()};
                selection = concatenateWhere(selection, _selection);
                selectionArgs = appendSelectionArgs(selectionArgs, _selectionArgs);
                break;
            case MATCH_TBV3PROGRESSREPORTSECTIONTABLE_CONTENT_URI:
                qb.setTables("progress_report_sections_table");
                break;
            case MATCH_TBV3PROGRESSREPORTSECTIONTABLE_CONTENT_URI_ITEM:
                qb.setTables("progress_report_sections_table");
                _selection = "_id = ?";
                _selectionArgs = new String[]{uri.getLastPathSegment()};
                selection = concatenateWhere(selection, _selection);
                selectionArgs = appendSelectionArgs(selectionArgs, _selectionArgs);
                break;
            case MATCH_TBV3PROGRESSREPORTSUBSECTIONTABLE_CONTENT_URI:
                qb.setTables("progress_report_subsections_table");
                break;
            case MATCH_TBV3PROGRESSREPORTSUBSECTIONTABLE_CONTENT_URI_ITEM:
                qb.setTables("progress_report_subsections_table");
                _selection = "_id = ?";
                _selectionArgs = new String[]{uri.getLastPathSegment()};
                selection = concatenateWhere(selection, _selection);
                selectionArgs = appendSelectionArgs(selectionArgs, _selectionArgs);
                break;
            // Directory cases only set the table, passing the caller's selection and arguments
            // through unchanged.
            case MATCH_USERTABLE_CONTENT_URI:
                qb.setTables("user_table");
                break;
            case MATCH_USERTABLE_CONTENT_URI_ITEM:
                qb.setTables("user_table");
                _selection = "_id = ?";
                _selectionArgs = new String[]{uri.getLastPathSegment()};
                selection = concatenateWhere(selection, _selection);
                selectionArgs = appendSelectionArgs(selectionArgs, _selectionArgs);
                break;
            case MATCH_STAFFTABLE_CONTENT_URI:
                qb.setTables("staff_table");
                break;
            case MATCH_STAFFTABLE_CONTENT_URI_ITEM:
                qb.setTables("staff_table");
                _selection = "_id = ?";
                _selectionArgs = new String[]{uri.getLastPathSegment()};
                selection = concatenateWhere(selection, _selection);
                selectionArgs = appendSelectionArgs(selectionArgs, _selectionArgs);
                break;
            case MATCH_CLASSTABLE_CONTENT_URI:
                qb.setTables("class_list_table");
                break;
            case MATCH_CLASSTABLE_CONTENT_URI_ITEM:
                qb.setTables("class_list_table");
                _selection = "_id = ?";
                _selectionArgs = new String[]{uri.getLastPathSegment()};
                selection = concatenateWhere(selection, _selection);
                selectionArgs = appendSelectionArgs(selectionArgs, _selectionArgs);
                break;
            case MATCH_COVEREDCONTENTTABLE_CONTENT_URI:
                qb.setTables("covered_content_table");
                break;
            case MATCH_COVEREDCONTENTTABLE_CONTENT_URI_ITEM:
                qb.setTables("covered_content_table");
                _selection = "_id = ?";
                _selectionArgs = new String[]{uri.getLastPathSegment()};
                selection = concatenateWhere(selection, _selection);
                selectionArgs = appendSelectionArgs(selectionArgs, _selectionArgs);
                break;
            case MATCH_HOMEWORKTABLE_CONTENT_URI:
                qb.setTables("homework_table");
                break;
            case MATCH_HOMEWORKTABLE_CONTENT_URI_ITEM:
                qb.setTables("homework_table");
                _selection = "_id = ?";
                _selectionArgs = new String[]{uri.getLastPathSegment()};
                selection = concatenateWhere(selection, _selection);
                selectionArgs = appendSelectionArgs(selectionArgs, _selectionArgs);
                break;
            case MATCH_NEWSTABLE_CONTENT_URI:
                qb.setTables("news_list_table");
                break;
            case MATCH_NEWSTABLE_CONTENT_URI_ITEM:
                qb.setTables("news_list_table");
                _selection = "_id = ?";
                _selectionArgs = new String[]{uri.getLastPathSegment()};
                selection = concatenateWhere(selection, _selection);
                selectionArgs = appendSelectionArgs(selectionArgs, _selectionArgs);
                break;
            case MATCH_MEDIACATEGORYTABLE_CONTENT_URI:
                qb.setTables("media_category_table");
                break;
            case MATCH_MEDIACATEGORYTABLE_CONTENT_URI_ITEM:
                qb.setTables("media_category_table");
                _selection = "_id = ?";
                _selectionArgs = new String[]{uri.getLastPathSegment()};
                selection = concatenateWhere(selection, _selection);
                selectionArgs = appendSelectionArgs(selectionArgs, _selectionArgs);
                break;
            case MATCH_MEDIATABLE_CONTENT_URI:
                qb.setTables("media_table");
                break;
            case MATCH_MEDIATABLE_CONTENT_URI_ITEM:
                qb.setTables("media_table");
                _selection = "_id = ?";
                _selectionArgs = new String[]{uri.getLastPathSegment()};
                selection = concatenateWhere(selection, _selection);
                selectionArgs = appendSelectionArgs(selectionArgs, _selectionArgs);
                break;
            case MATCH_NEWSDETAILSTABLE_CONTENT_URI:
                qb.setTables("news_details_table");
                break;
            case MATCH_NEWSDETAILSTABLE_CONTENT_URI_ITEM:
                qb.setTables("news_details_table");
                _selection = "_id = ?";
                _selectionArgs = new String[]{uri.getLastPathSegment()};
                selection = concatenateWhere(selection, _selection);
                selectionArgs = appendSelectionArgs(selectionArgs, _selectionArgs);
                break;
            case MATCH_LIFECLUBTABLE_CONTENT_URI:
                qb.setTables("life_club_table");
                break;
            case MATCH_LIFECLUBTABLE_CONTENT_URI_ITEM:
                qb.setTables("life_club_table");
                _selection = "_id = ?";
                _selectionArgs = new String[]{uri.getLastPathSegment()};
                selection = concatenateWhere(selection, _selection);
                selectionArgs = appendSelectionArgs(selectionArgs, _selectionArgs);
                break;
            case MATCH_TIMELINETABLE_CONTENT_URI:
                qb.setTables("timeline_table");
                break;
            case MATCH_TIMELINETABLE_CONTENT_URI_ITEM:
                qb.setTables("timeline_table");
                _selection = "_id = ?";
                _selectionArgs = new String[]{uri.getLastPathSegment()};
                selection = concatenateWhere(selection, _selection);
                selectionArgs = appendSelectionArgs(selectionArgs, _selectionArgs);
                break;
            case MATCH_PROGRESSTABLE_CONTENT_URI:
                qb.setTables("progress_table");
                break;
            case MATCH_PROGRESSTABLE_CONTENT_URI_ITEM:
                qb.setTables("progress_table");
                _selection = "_id = ?";
                _selectionArgs = new String[]{uri.getLastPathSegment()};
                selection = concatenateWhere(selection, _selection);
                selectionArgs = appendSelectionArgs(selectionArgs, _selectionArgs);
                break;
            case MATCH_PROGRESSSPECIALCOURSE_CONTENT_URI:
                qb.setTables("progress_special_course");
                break;
            case MATCH_PROGRESSSPECIALCOURSE_CONTENT_URI_ITEM:
                qb.setTables("progress_special_course");
                _selection = "_id = ?";
                _selectionArgs = new String[]{uri.getLastPathSegment()};
                selection = concatenateWhere(selection, _selection);
                selectionArgs = appendSelectionArgs(selectionArgs, _selectionArgs);
                break;
            case MATCH_PROGRESSGRADETABLE_CONTENT_URI:
                qb.setTables("progress_grade_table");
                break;
            case MATCH_PROGRESSGRADETABLE_CONTENT_URI_ITEM:
                qb.setTables("progress_grade_table");
                _selection = "_id = ?";
                _selectionArgs = new String[]{uri.getLastPathSegment()};
                selection = concatenateWhere(selection, _selection);
                selectionArgs = appendSelectionArgs(selectionArgs, _selectionArgs);
                break;
            case MATCH_ASSESSMENTTABLE_CONTENT_URI:
                qb.setTables("assessment_table");
                break;
            case MATCH_ASSESSMENTTABLE_CONTENT_URI_ITEM:
                qb.setTables("assessment_table");
                _selection = "_id = ?";
                _selectionArgs = new String[]{uri.getLastPathSegment()};
                selection = concatenateWhere(selection, _selection);
                selectionArgs = appendSelectionArgs(selectionArgs, _selectionArgs);
                break;
            case MATCH_UNITCOMMENTTABLE_CONTENT_URI:
                qb.setTables("unit_comment_table");
                break;
            case MATCH_UNITCOMMENTTABLE_CONTENT_URI_ITEM:
                qb.setTables("unit_comment_table");
                _selection = "_id = ?";
                _selectionArgs = new String[]{uri.getLastPathSegment()};
                selection = concatenateWhere(selection, _selection);
                selectionArgs = appendSelectionArgs(selectionArgs, _selectionArgs);
                break;
            case MATCH_UNITCATEGORYTABLE_CONTENT_URI:
                qb.setTables("unit_category_table");
                break;
            case MATCH_UNITCATEGORYTABLE_CONTENT_URI_ITEM:
                qb.setTables("unit_category_table");
                _selection = "_id = ?";
                _selectionArgs = new String[]{uri.getLastPathSegment()};
                selection = concatenateWhere(selection, _selection);
                selectionArgs = appendSelectionArgs(selectionArgs, _selectionArgs);
                break;
            case MATCH_LANGUAGEDEVELOPMENTTABLE_CONTENT_URI:
                qb.setTables("language_development_table");
                break;
            case MATCH_LANGUAGEDEVELOPMENTTABLE_CONTENT_URI_ITEM:
                qb.setTables("language_development_table");
                _selection = "_id = ?";
                _selectionArgs = new String[]{uri.getLastPathSegment()};
                selection = concatenateWhere(selection, _selection);
                selectionArgs = appendSelectionArgs(selectionArgs, _selectionArgs);
                break;
            case MATCH_LEARNINGOUTCOMETABLE_CONTENT_URI:
                qb.setTables("learning_outcome_table");
                break;
            case MATCH_LEARNINGOUTCOMETABLE_CONTENT_URI_ITEM:
                qb.setTables("learning_outcome_table");
                _selection = "_id = ?";
                _selectionArgs = new String[]{uri.getLastPathSegment()};
                selection = concatenateWhere(selection, _selection);
                selectionArgs = appendSelectionArgs(selectionArgs, _selectionArgs);
                break;
            case MATCH_UNITTABLE_CONTENT_URI:
                qb.setTables("unit");
                break;
            case MATCH_UNITTABLE_CONTENT_URI_ITEM:
                qb.setTables("unit");
                _selection = "_id = ?";
                _selectionArgs = new String[]{uri.getLastPathSegment()};
                selection = concatenateWhere(selection, _selection);
                selectionArgs = appendSelectionArgs(selectionArgs, _selectionArgs);
                break;
            case MATCH_LESSONTABLE_CONTENT_URI:
                qb.setTables("lesson");
                break;
            case MATCH_LESSONTABLE_CONTENT_URI_ITEM:
                qb.setTables("lesson");
                _selection = "_id = ?";
                _selectionArgs = new String[]{uri.getLastPathSegment()};
                selection = concatenateWhere(selection, _selection);
                selectionArgs = appendSelectionArgs(selectionArgs, _selectionArgs);
                break;
            case MATCH_ACTIVITYTABLE_CONTENT_URI:
                qb.setTables("activity");
                break;
            case MATCH_ACTIVITYTABLE_CONTENT_URI_ITEM:
                qb.setTables("activity");
                _selection = "_id = ?";
                _selectionArgs = new String[]{uri.getLastPathSegment()};
                selection = concatenateWhere(selection, _selection);
                selectionArgs = appendSelectionArgs(selectionArgs, _selectionArgs);
                break;
            case MATCH_OAERRORTABLE_CONTENT_URI:
                qb.setTables("oa_error_table");
                break;
            case MATCH_OAERRORTABLE_CONTENT_URI_ITEM:
                qb.setTables("oa_error_table");
                _selection = "_id = ?";
                _selectionArgs = new String[]{uri.getLastPathSegment()};
                selection = concatenateWhere(selection, _selection);
                selectionArgs = appendSelectionArgs(selectionArgs, _selectionArgs);
                break;
            case MATCH_ONLINEGAMETABLE_CONTENT_URI:
                qb.setTables("online_game_table");
                break;
            case MATCH_ONLINEGAMETABLE_CONTENT_URI_ITEM:
                qb.setTables("online_game_table");
                _selection = "_id = ?";
                _selectionArgs = new String[]{uri.getLastPathSegment()};
                selection = concatenateWhere(selection, _selection);
                selectionArgs = appendSelectionArgs(selectionArgs, _selectionArgs);
                break;
            // A covered_view item URI is filtered by _id the same way as a table row.
            case MATCH_COVEREDVIEW_CONTENT_URI:
                qb.setTables("covered_view");
                break;
            case MATCH_COVEREDVIEW_CONTENT_URI_ITEM:
                qb.setTables("covered_view");
                _selection = "_id = ?";
                _selectionArgs = new String[]{uri.getLastPathSegment()};
                selection = concatenateWhere(selection, _selection);
                selectionArgs = appendSelectionArgs(selectionArgs, _selectionArgs);
                break;
            // The two views reachable only by directory URI get no _id filter; callers narrow them
            // with their own selection.
            case MATCH_TBV3PROGRESSREPORT_CONTENT_URI:
                qb.setTables("tbv3_progress_report");
                break;
            case MATCH_TIMELINEVIEW_CONTENT_URI:
                qb.setTables("timeline_view");
                break;
            // Wraps a UNION of media rows (with url) and category rows (with null in the url
            // column) in an outer SELECT. The caller's selection and sortOrder therefore apply to
            // the combined set and may refer only to _id, date and url. Projection is not used,
            // and limit and groupBy are never read. UNION also removes rows that are identical
            // across both sources.
            case MATCH_MEDIARAWQUERY_CONTENT_PATH:
                Cursor cs = this.dbHelper.getReadableDatabase().rawQuery(" SELECT * FROM ( SELECT _id, date, url FROM media_table UNION  SELECT _id, date,  null  FROM media_category_table)"
                        + (TextUtils.isEmpty(selection) ? "" : " where " + selection)
                        + (TextUtils.isEmpty(sortOrder) ? "" : " order by " + sortOrder)
                        , selectionArgs);
                // The cursor watches this raw path's URI. notifyUri has no case that forwards
                // table writes to it, so a refresh needs a notification on this exact URI.
                cs.setNotificationUri(getContext().getContentResolver(), uri);
                return cs;
            // Like the media path, this returns early with the caller's selection and sortOrder
            // appended as text and selectionArgs bound. It never reads projection, limit or
            // group-by.
            case MATCH_TIMELINEQUERY_CONTENT_URI:
                Cursor cs1 = this.dbHelper.getReadableDatabase().rawQuery(""
                                + (TextUtils.isEmpty(selection) ? "" : " where " + selection)
                                + (TextUtils.isEmpty(sortOrder) ? "" : " order by " + sortOrder)
                        , selectionArgs);
                cs1.setNotificationUri(getContext().getContentResolver(), uri);
                return cs1;
            // Any unmatched URI lands here, including an item URI whose last segment is not
            // numeric.
            default:
                throw new IllegalArgumentException("Unsupported uri " + uri);
        }

        // Both values come from query parameters that UriBuilder wrote and are null when absent,
        // which SQLiteQueryBuilder treats as no LIMIT and no GROUP BY. For example,
        // contentUriWithLimit("news_list_table", 20) carries limit=20 and produces LIMIT 20.
        // HAVING is always null.
        String limit = UriBuilder.getLimit(uri);
        String groupBy = UriBuilder.getGroupBy(uri);
        cursor = qb.query(this.dbHelper.getReadableDatabase(), projection, selection, selectionArgs, groupBy, null, sortOrder, limit);
        // Registering the request URI lets observers on it requery when notifyUri later fires for
        // that URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * Runs the whole batch inside one transaction on the writable database. The superclass applies
     * each operation by calling this provider's insert, update or delete, which use the same
     * helper and so join the transaction. If any operation throws, setTransactionSuccessful is
     * skipped and endTransaction in the finally block rolls every change back before the exception
     * propagates. Notifications from the individual operations are still sent as each one runs.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentProviderResult[] result = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Accepts only table directory URIs; item, view and raw-query URIs reach the default branch
     * and throw. All rows go through one InsertHelper inside one transaction, so the batch either
     * commits as a whole or, on an exception, rolls back entirely. A single notification follows
     * the commit instead of one per row.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String tableName = null;
        switch (matcher.match(uri)) {
            case MATCH_TBV3PROGRESSREPORTTABLE_CONTENT_URI:
                tableName = "progress_report_table";
                break;
            case MATCH_TBV3PROGRESSREPORTSECTIONTABLE_CONTENT_URI:
                tableName = "progress_report_sections_table";
                break;
            case MATCH_TBV3PROGRESSREPORTSUBSECTIONTABLE_CONTENT_URI:
                tableName = "progress_report_subsections_table";
                break;
            case MATCH_USERTABLE_CONTENT_URI:
                tableName = "user_table";
                break;
            case MATCH_STAFFTABLE_CONTENT_URI:
                tableName = "staff_table";
                break;
            case MATCH_CLASSTABLE_CONTENT_URI:
                tableName = "class_list_table";
                break;
            case MATCH_COVEREDCONTENTTABLE_CONTENT_URI:
                tableName = "covered_content_table";
                break;
            case MATCH_HOMEWORKTABLE_CONTENT_URI:
                tableName = "homework_table";
                break;
            case MATCH_NEWSTABLE_CONTENT_URI:
                tableName = "news_list_table";
                break;
            case MATCH_MEDIACATEGORYTABLE_CONTENT_URI:
                tableName = "media_category_table";
                break;
            case MATCH_MEDIATABLE_CONTENT_URI:
                tableName = "media_table";
                break;
            case MATCH_NEWSDETAILSTABLE_CONTENT_URI:
                tableName = "news_details_table";
                break;
            case MATCH_LIFECLUBTABLE_CONTENT_URI:
                tableName = "life_club_table";
                break;
            case MATCH_TIMELINETABLE_CONTENT_URI:
                tableName = "timeline_table";
                break;
            case MATCH_PROGRESSTABLE_CONTENT_URI:
                tableName = "progress_table";
                break;
            case MATCH_PROGRESSSPECIALCOURSE_CONTENT_URI:
                tableName = "progress_special_course";
                break;
            case MATCH_PROGRESSGRADETABLE_CONTENT_URI:
                tableName = "progress_grade_table";
                break;
            case MATCH_ASSESSMENTTABLE_CONTENT_URI:
                tableName = "assessment_table";
                break;
            case MATCH_UNITCOMMENTTABLE_CONTENT_URI:
                tableName = "unit_comment_table";
                break;
            case MATCH_UNITCATEGORYTABLE_CONTENT_URI:
                tableName = "unit_category_table";
                break;
            case MATCH_LANGUAGEDEVELOPMENTTABLE_CONTENT_URI:
                tableName = "language_development_table";
                break;
            case MATCH_LEARNINGOUTCOMETABLE_CONTENT_URI:
                tableName = "learning_outcome_table";
                break;
            case MATCH_UNITTABLE_CONTENT_URI:
                tableName = "unit";
                break;
            case MATCH_LESSONTABLE_CONTENT_URI:
                tableName = "lesson";
                break;
            case MATCH_ACTIVITYTABLE_CONTENT_URI:
                tableName = "activity";
                break;
            case MATCH_OAERRORTABLE_CONTENT_URI:
                tableName = "oa_error_table";
                break;
            case MATCH_ONLINEGAMETABLE_CONTENT_URI:
                tableName = "online_game_table";
                break;
            default:
                throw new IllegalArgumentException("Unsupported uri " + uri);
        }

        // Counts only rows for which the helper returned a row id, so rows that failed are
        // excluded from the returned total.
        int result = 0;

        // Read from the biMode parameter. For example, contentUriBulkInsert("homework_table",
        // INSERT) carries biMode=INSERT. A missing value falls back to REPLACE, and an unknown
        // name makes valueOf throw IllegalArgumentException before any row is written.
        BulkInsertConflictMode mode = UriBuilder.getBulkInsertConflictMode(uri, defaultBulkInsertConflictMode);
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // InsertHelper prepares statements for this one table and reuses them for every row in the
        // loop.
        DatabaseUtils.InsertHelper insertHelper = new DatabaseUtils.InsertHelper(db, tableName);
        db.beginTransaction();
        try {
            for (ContentValues contentValues : values) {
                long id;
                // REPLACE uses the helper's replace, and any other mode uses plain insert. The
                // helper reports a failed row as -1 instead of throwing, so under INSERT a row
                // that clashes with an existing key is skipped and the loop continues.
                switch (mode) {
                    case REPLACE:
                        id = insertHelper.replace(contentValues);
                        break;
                    default:
                        id = insertHelper.insert(contentValues);
                        break;
                }
                // Example: five ContentValues where one clashes under INSERT mode gives four ids
                // and one -1, so the method returns 4.
                if (id != -1) {
                    ++result;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            // Closing happens in finally so the prepared statements are released on both success
            // and exception, before the transaction ends.
            insertHelper.close();
            db.endTransaction();
        }
        // Sent once after the transaction ends. An empty values array still notifies and returns
        // 0.
        if (!UriBuilder.isIgnoreNotify(uri)) {
            notifyUri(contentResolver, uri);
        }
        return result;
    }

    /**
     * Single-row insert for table directory URIs only; item and view URIs throw. Conflict handling
     * comes from the icMode parameter, defaulting to CONFLICT_REPLACE, and the new row id is
     * appended to the request URI to form the return value.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String tableName = null;
        switch (matcher.match(uri)) {
            // This table list matches bulkInsert's. A new table has to be added to the matcher and
            // to every switch in this class.
            case MATCH_TBV3PROGRESSREPORTTABLE_CONTENT_URI:
                tableName = "progress_report_table";
                break;
            case MATCH_TBV3PROGRESSREPORTSECTIONTABLE_CONTENT_URI:
                tableName = "progress_report_sections_table";
                break;
            case MATCH_TBV3PROGRESSREPORTSUBSECTIONTABLE_CONTENT_URI:
                tableName = "progress_report_subsections_table";
                break;
            case MATCH_USERTABLE_CONTENT_URI:
                tableName = "user_table";
                break;
            case MATCH_STAFFTABLE_CONTENT_URI:
                tableName = "staff_table";
                break;
            case MATCH_CLASSTABLE_CONTENT_URI:
                tableName = "class_list_table";
                break;
            case MATCH_COVEREDCONTENTTABLE_CONTENT_URI:
                tableName = "covered_content_table";
                break;
            case MATCH_HOMEWORKTABLE_CONTENT_URI:
                tableName = "homework_table";
                break;
            case MATCH_NEWSTABLE_CONTENT_URI:
                tableName = "news_list_table";
                break;
            case MATCH_MEDIACATEGORYTABLE_CONTENT_URI:
                tableName = "media_category_table";
                break;
            case MATCH_MEDIATABLE_CONTENT_URI:
                tableName = "media_table";
                break;
            case MATCH_NEWSDETAILSTABLE_CONTENT_URI:
                tableName = "news_details_table";
                break;
            case MATCH_LIFECLUBTABLE_CONTENT_URI:
                tableName = "life_club_table";
                break;
            case MATCH_TIMELINETABLE_CONTENT_URI:
                tableName = "timeline_table";
                break;
            case MATCH_PROGRESSTABLE_CONTENT_URI:
                tableName = "progress_table";
                break;
            case MATCH_PROGRESSSPECIALCOURSE_CONTENT_URI:
                tableName = "progress_special_course";
                break;
            case MATCH_PROGRESSGRADETABLE_CONTENT_URI:
                tableName = "progress_grade_table";
                break;
            case MATCH_ASSESSMENTTABLE_CONTENT_URI:
                tableName = "assessment_table";
                break;
            case MATCH_UNITCOMMENTTABLE_CONTENT_URI:
                tableName = "unit_comment_table";
                break;
            case MATCH_UNITCATEGORYTABLE_CONTENT_URI:
                tableName = "unit_category_table";
                break;
            case MATCH_LANGUAGEDEVELOPMENTTABLE_CONTENT_URI:
                tableName = "language_development_table";
                break;
            case MATCH_LEARNINGOUTCOMETABLE_CONTENT_URI:
                tableName = "learning_outcome_table";
                break;
            case MATCH_UNITTABLE_CONTENT_URI:
                tableName = "unit";
                break;
            case MATCH_LESSONTABLE_CONTENT_URI:
                tableName = "lesson";
                break;
            case MATCH_ACTIVITYTABLE_CONTENT_URI:
                tableName = "activity";
                break;
            case MATCH_OAERRORTABLE_CONTENT_URI:
                tableName = "oa_error_table";
                break;
            case MATCH_ONLINEGAMETABLE_CONTENT_URI:
                tableName = "online_game_table";
                break;
            default:
                throw new IllegalArgumentException("Unsupported uri " + uri);
        }
        // For example, contentUriInsert("user_table", SQLiteDatabase.CONFLICT_IGNORE) carries
        // icMode=4, which parses back to 4. A value such as "abc" is logged and the default is
        // used.
        int insertConflictMode = UriBuilder.getInsertConflictMode(uri, defaultInsertConflictMode);
        long id;
        // insertWithOnConflict returns -1 when the insert fails, so the returned URI then ends in
        // "/-1".
        id = this.dbHelper.getWritableDatabase().insertWithOnConflict(tableName, null, values, insertConflictMode);
        // The notification goes out whether or not the insert produced a row.
        if (!UriBuilder.isIgnoreNotify(uri)) {
            notifyUri(contentResolver, uri);
        }
        // withAppendedPath builds on the request URI, keeping its query and fragment. For example,
        // .../user_table?icMode=4 with id 9 becomes .../user_table/9?icMode=4.
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    /**
     * Changes rows of one table, narrowed to a single _id for item URIs; views and raw paths
     * throw. Unlike query, the id is written into the selection text by composeIdSelection rather
     * than bound. selectionArgs therefore pass through unchanged and still line up with the
     * placeholders in the caller's selection. Returns the row count that SQLiteDatabase.update
     * reports.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String tableName = null;
        switch (matcher.match(uri)) {
            // Directory URIs pass the caller's selection unchanged, and a null selection updates
            // every row of the table.
            case MATCH_TBV3PROGRESSREPORTTABLE_CONTENT_URI:
                tableName = "progress_report_table";
                break;
            case MATCH_TBV3PROGRESSREPORTTABLE_CONTENT_URI_ITEM:
                tableName = "progress_report_table";
                // Example: selection "done = ?" with args ["0"] on .../homework_table/3 becomes
                // "_id=3 AND (done = ?)" with args still ["0"]. The "/#" pattern already
                // guaranteed the id is digits.
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_TBV3PROGRESSREPORTSECTIONTABLE_CONTENT_URI:
                tableName = "progress_report_sections_table";
                break;
            case MATCH_TBV3PROGRESSREPORTSECTIONTABLE_CONTENT_URI_ITEM:
                tableName = "progress_report_sections_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_TBV3PROGRESSREPORTSUBSECTIONTABLE_CONTENT_URI:
                tableName = "progress_report_subsections_table";
                break;
            case MATCH_TBV3PROGRESSREPORTSUBSECTIONTABLE_CONTENT_URI_ITEM:
                tableName = "progress_report_subsections_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_USERTABLE_CONTENT_URI:
                tableName = "user_table";
                break;
            case MATCH_USERTABLE_CONTENT_URI_ITEM:
                tableName = "user_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_STAFFTABLE_CONTENT_URI:
                tableName = "staff_table";
                break;
            case MATCH_STAFFTABLE_CONTENT_URI_ITEM:
                tableName = "staff_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_CLASSTABLE_CONTENT_URI:
                tableName = "class_list_table";
                break;
            case MATCH_CLASSTABLE_CONTENT_URI_ITEM:
                tableName = "class_list_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_COVEREDCONTENTTABLE_CONTENT_URI:
                tableName = "covered_content_table";
                break;
            case MATCH_COVEREDCONTENTTABLE_CONTENT_URI_ITEM:
                tableName = "covered_content_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_HOMEWORKTABLE_CONTENT_URI:
                tableName = "homework_table";
                break;
            case MATCH_HOMEWORKTABLE_CONTENT_URI_ITEM:
                tableName = "homework_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_NEWSTABLE_CONTENT_URI:
                tableName = "news_list_table";
                break;
            case MATCH_NEWSTABLE_CONTENT_URI_ITEM:
                tableName = "news_list_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_MEDIACATEGORYTABLE_CONTENT_URI:
                tableName = "media_category_table";
                break;
            case MATCH_MEDIACATEGORYTABLE_CONTENT_URI_ITEM:
                tableName = "media_category_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_MEDIATABLE_CONTENT_URI:
                tableName = "media_table";
                break;
            case MATCH_MEDIATABLE_CONTENT_URI_ITEM:
                tableName = "media_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_NEWSDETAILSTABLE_CONTENT_URI:
                tableName = "news_details_table";
                break;
            case MATCH_NEWSDETAILSTABLE_CONTENT_URI_ITEM:
                tableName = "news_details_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_LIFECLUBTABLE_CONTENT_URI:
                tableName = "life_club_table";
                break;
            case MATCH_LIFECLUBTABLE_CONTENT_URI_ITEM:
                tableName = "life_club_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_TIMELINETABLE_CONTENT_URI:
                tableName = "timeline_table";
                break;
            case MATCH_TIMELINETABLE_CONTENT_URI_ITEM:
                tableName = "timeline_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_PROGRESSTABLE_CONTENT_URI:
                tableName = "progress_table";
                break;
            case MATCH_PROGRESSTABLE_CONTENT_URI_ITEM:
                tableName = "progress_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_PROGRESSSPECIALCOURSE_CONTENT_URI:
                tableName = "progress_special_course";
                break;
            case MATCH_PROGRESSSPECIALCOURSE_CONTENT_URI_ITEM:
                tableName = "progress_special_course";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_PROGRESSGRADETABLE_CONTENT_URI:
                tableName = "progress_grade_table";
                break;
            case MATCH_PROGRESSGRADETABLE_CONTENT_URI_ITEM:
                tableName = "progress_grade_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_ASSESSMENTTABLE_CONTENT_URI:
                tableName = "assessment_table";
                break;
            case MATCH_ASSESSMENTTABLE_CONTENT_URI_ITEM:
                tableName = "assessment_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_UNITCOMMENTTABLE_CONTENT_URI:
                tableName = "unit_comment_table";
                break;
            case MATCH_UNITCOMMENTTABLE_CONTENT_URI_ITEM:
                tableName = "unit_comment_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_UNITCATEGORYTABLE_CONTENT_URI:
                tableName = "unit_category_table";
                break;
            case MATCH_UNITCATEGORYTABLE_CONTENT_URI_ITEM:
                tableName = "unit_category_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_LANGUAGEDEVELOPMENTTABLE_CONTENT_URI:
                tableName = "language_development_table";
                break;
            case MATCH_LANGUAGEDEVELOPMENTTABLE_CONTENT_URI_ITEM:
                tableName = "language_development_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_LEARNINGOUTCOMETABLE_CONTENT_URI:
                tableName = "learning_outcome_table";
                break;
            case MATCH_LEARNINGOUTCOMETABLE_CONTENT_URI_ITEM:
                tableName = "learning_outcome_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_UNITTABLE_CONTENT_URI:
                tableName = "unit";
                break;
            case MATCH_UNITTABLE_CONTENT_URI_ITEM:
                tableName = "unit";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_LESSONTABLE_CONTENT_URI:
                tableName = "lesson";
                break;
            case MATCH_LESSONTABLE_CONTENT_URI_ITEM:
                tableName = "lesson";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_ACTIVITYTABLE_CONTENT_URI:
                tableName = "activity";
                break;
            case MATCH_ACTIVITYTABLE_CONTENT_URI_ITEM:
                tableName = "activity";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_OAERRORTABLE_CONTENT_URI:
                tableName = "oa_error_table";
                break;
            case MATCH_OAERRORTABLE_CONTENT_URI_ITEM:
                tableName = "oa_error_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_ONLINEGAMETABLE_CONTENT_URI:
                tableName = "online_game_table";
                break;
            case MATCH_ONLINEGAMETABLE_CONTENT_URI_ITEM:
                tableName = "online_game_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            default:
                throw new IllegalArgumentException("Unsupported uri " + uri);
        }
        // The request URI is notified even when no row changed.
        int count = this.dbHelper.getWritableDatabase().update(tableName, values, selection, selectionArgs);
        if (!UriBuilder.isIgnoreNotify(uri)) {
            notifyUri(contentResolver, uri);
        }
        return count;
    }

    /**
     * Follows the same routing as update. Directory URIs delete by the caller's selection, item
     * URIs put "_id=<id> AND" before it through composeIdSelection, and any other code throws.
     * Observers are notified afterward unless the URI carries the no-notify fragment.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String tableName = null;
        switch (matcher.match(uri)) {
            // A directory URI with a null selection deletes every row in the table.
            case MATCH_TBV3PROGRESSREPORTTABLE_CONTENT_URI:
                tableName = "progress_report_table";
                break;
            case MATCH_TBV3PROGRESSREPORTTABLE_CONTENT_URI_ITEM:
                tableName = "progress_report_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_TBV3PROGRESSREPORTSECTIONTABLE_CONTENT_URI:
                tableName = "progress_report_sections_table";
                break;
            case MATCH_TBV3PROGRESSREPORTSECTIONTABLE_CONTENT_URI_ITEM:
                tableName = "progress_report_sections_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_TBV3PROGRESSREPORTSUBSECTIONTABLE_CONTENT_URI:
                tableName = "progress_report_subsections_table";
                break;
            case MATCH_TBV3PROGRESSREPORTSUBSECTIONTABLE_CONTENT_URI_ITEM:
                tableName = "progress_report_subsections_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_USERTABLE_CONTENT_URI:
                tableName = "user_table";
                break;
            case MATCH_USERTABLE_CONTENT_URI_ITEM:
                tableName = "user_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_STAFFTABLE_CONTENT_URI:
                tableName = "staff_table";
                break;
            case MATCH_STAFFTABLE_CONTENT_URI_ITEM:
                tableName = "staff_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_CLASSTABLE_CONTENT_URI:
                tableName = "class_list_table";
                break;
            case MATCH_CLASSTABLE_CONTENT_URI_ITEM:
                tableName = "class_list_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_COVEREDCONTENTTABLE_CONTENT_URI:
                tableName = "covered_content_table";
                break;
            case MATCH_COVEREDCONTENTTABLE_CONTENT_URI_ITEM:
                tableName = "covered_content_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_HOMEWORKTABLE_CONTENT_URI:
                tableName = "homework_table";
                break;
            case MATCH_HOMEWORKTABLE_CONTENT_URI_ITEM:
                tableName = "homework_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_NEWSTABLE_CONTENT_URI:
                tableName = "news_list_table";
                break;
            case MATCH_NEWSTABLE_CONTENT_URI_ITEM:
                tableName = "news_list_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_MEDIACATEGORYTABLE_CONTENT_URI:
                tableName = "media_category_table";
                break;
            case MATCH_MEDIACATEGORYTABLE_CONTENT_URI_ITEM:
                tableName = "media_category_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_MEDIATABLE_CONTENT_URI:
                tableName = "media_table";
                break;
            case MATCH_MEDIATABLE_CONTENT_URI_ITEM:
                tableName = "media_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_NEWSDETAILSTABLE_CONTENT_URI:
                tableName = "news_details_table";
                break;
            case MATCH_NEWSDETAILSTABLE_CONTENT_URI_ITEM:
                tableName = "news_details_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_LIFECLUBTABLE_CONTENT_URI:
                tableName = "life_club_table";
                break;
            case MATCH_LIFECLUBTABLE_CONTENT_URI_ITEM:
                tableName = "life_club_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_TIMELINETABLE_CONTENT_URI:
                tableName = "timeline_table";
                break;
            case MATCH_TIMELINETABLE_CONTENT_URI_ITEM:
                tableName = "timeline_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_PROGRESSTABLE_CONTENT_URI:
                tableName = "progress_table";
                break;
            case MATCH_PROGRESSTABLE_CONTENT_URI_ITEM:
                tableName = "progress_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_PROGRESSSPECIALCOURSE_CONTENT_URI:
                tableName = "progress_special_course";
                break;
            case MATCH_PROGRESSSPECIALCOURSE_CONTENT_URI_ITEM:
                tableName = "progress_special_course";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_PROGRESSGRADETABLE_CONTENT_URI:
                tableName = "progress_grade_table";
                break;
            case MATCH_PROGRESSGRADETABLE_CONTENT_URI_ITEM:
                tableName = "progress_grade_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_ASSESSMENTTABLE_CONTENT_URI:
                tableName = "assessment_table";
                break;
            case MATCH_ASSESSMENTTABLE_CONTENT_URI_ITEM:
                tableName = "assessment_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_UNITCOMMENTTABLE_CONTENT_URI:
                tableName = "unit_comment_table";
                break;
            case MATCH_UNITCOMMENTTABLE_CONTENT_URI_ITEM:
                tableName = "unit_comment_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_UNITCATEGORYTABLE_CONTENT_URI:
                tableName = "unit_category_table";
                break;
            case MATCH_UNITCATEGORYTABLE_CONTENT_URI_ITEM:
                tableName = "unit_category_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_LANGUAGEDEVELOPMENTTABLE_CONTENT_URI:
                tableName = "language_development_table";
                break;
            case MATCH_LANGUAGEDEVELOPMENTTABLE_CONTENT_URI_ITEM:
                tableName = "language_development_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_LEARNINGOUTCOMETABLE_CONTENT_URI:
                tableName = "learning_outcome_table";
                break;
            case MATCH_LEARNINGOUTCOMETABLE_CONTENT_URI_ITEM:
                tableName = "learning_outcome_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_UNITTABLE_CONTENT_URI:
                tableName = "unit";
                break;
            case MATCH_UNITTABLE_CONTENT_URI_ITEM:
                tableName = "unit";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_LESSONTABLE_CONTENT_URI:
                tableName = "lesson";
                break;
            case MATCH_LESSONTABLE_CONTENT_URI_ITEM:
                tableName = "lesson";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_ACTIVITYTABLE_CONTENT_URI:
                tableName = "activity";
                break;
            case MATCH_ACTIVITYTABLE_CONTENT_URI_ITEM:
                tableName = "activity";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_OAERRORTABLE_CONTENT_URI:
                tableName = "oa_error_table";
                break;
            case MATCH_OAERRORTABLE_CONTENT_URI_ITEM:
                tableName = "oa_error_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            case MATCH_ONLINEGAMETABLE_CONTENT_URI:
                tableName = "online_game_table";
                break;
            case MATCH_ONLINEGAMETABLE_CONTENT_URI_ITEM:
                tableName = "online_game_table";
                selection = composeIdSelection(selection, uri.getLastPathSegment(), "_id");
                break;
            default:
                throw new IllegalArgumentException("Unsupported uri " + uri);
        }
        // The returned count is what SQLiteDatabase.delete reports for the composed selection.
        int count = this.dbHelper.getWritableDatabase().delete(tableName, selection, selectionArgs);
        if (!UriBuilder.isIgnoreNotify(uri)) {
            notifyUri(contentResolver, uri);
        }
        return count;
    }

    /**
     * Notifies observers of the written URI first, then of views built from it. Class table writes
     * also notify covered_view, and life club writes also notify timeline_view, which reaches
     * cursors that query registered on those view URIs. Matching ignores query and fragment, so a
     * URI with extra parameters still fans out. A new view over a table needs a case here, or its
     * cursors are not told about writes to that table.
     */
    public static void notifyUri(ContentResolver resolver, Uri uri) {
        // Passing a null observer means no registered observer is left out of this change
        // callback.
        resolver.notifyChange(uri, null);
        int uriType = matcher.match(uri);
        switch (uriType) {
            case MATCH_CLASSTABLE_CONTENT_URI:
                resolver.notifyChange(DbProvider.getContentUri("covered_view"), null);
                break;
            case MATCH_CLASSTABLE_CONTENT_URI_ITEM:
                resolver.notifyChange(DbProvider.getContentUri("covered_view"), null);
                break;
            case MATCH_LIFECLUBTABLE_CONTENT_URI:
                resolver.notifyChange(DbProvider.getContentUri("timeline_view"), null);
                break;
            case MATCH_LIFECLUBTABLE_CONTENT_URI_ITEM:
                resolver.notifyChange(DbProvider.getContentUri("timeline_view"), null);
                break;
        }
    }

    /**
     * Kept as a thin wrapper that answers the same way as UriBuilder.isIgnoreNotify.
     */
    @Deprecated
    protected static boolean ignoreNotify(Uri uri) {
        return UriBuilder.isIgnoreNotify(uri);
    }

    @Deprecated
    public static Uri getContentUri(String path) {
        return getUriBuilder().append(path).build();
    }

    /**
     * Same result as the deprecated form. An empty path is skipped by append, giving the bare base
     * URI, which matches no code.
     */
    public static Uri contentUri(String path) {
        return getUriBuilder().append(path).build();
    }

    @Deprecated
    public static Uri getContentUri(String path, long id) {
        return getUriBuilder().append(path).append(id).build();
    }

    /**
     * Example: contentUri("user_table", 7) gives .../user_table/7, which matches the user item
     * code. A negative id produces a segment starting with "-", which "#" does not accept, so that
     * URI gets NO_MATCH.
     */
    public static Uri contentUri(String path, long id) {
        return getUriBuilder().append(path).append(id).build();
    }

    @Deprecated
    public static Uri getContentUri(String path, String id) {
        return getUriBuilder().append(path).append(id).build();
    }

    /**
     * The id string becomes a path segment as given. An empty id is skipped by append, which
     * yields the directory URI instead.
     */
    public static Uri contentUri(String path, String id) {
        return getUriBuilder().append(path).append(id).build();
    }

    @Deprecated
    public static Uri getNoNotifyContentUri(String path) {
        return getUriBuilder().append(path).noNotify().build();
    }

    /**
     * Adds the "#no-notify" fragment, so insert, bulkInsert, update and delete on this URI skip
     * notifyUri. Matching ignores the fragment, so routing is unchanged.
     */
    public static Uri contentUriNoNotify(String path) {
        return getUriBuilder().append(path).noNotify().build();
    }

    @Deprecated
    public static Uri getNoNotifyContentUri(String path, long id) {
        return getUriBuilder().append(path).append(id).noNotify().build();
    }

    /**
     * Builds an item URI whose writes skip notifications, for example .../lesson/5#no-notify.
     */
    public static Uri contentUriNoNotify(String path, long id) {
        return getUriBuilder().append(path).append(id).noNotify().build();
    }

    /**
     * The second value is appended as one more path segment before the fragment is set.
     */
    public static Uri contentUriNoNotify(String path, String subPath) {
        return getUriBuilder().append(path).append(subPath).noNotify().build();
    }

    @Deprecated
    public static Uri getContentUriGroupBy(String path, String groupBy) {
        return getUriBuilder().append(path).groupBy(groupBy).build();
    }

    /**
     * Adds a groupBy parameter that query passes as GROUP BY text to SQLiteQueryBuilder.
     */
    public static Uri contentUriGroupBy(String path, String groupBy) {
        return getUriBuilder().append(path).groupBy(groupBy).build();
    }

    @Deprecated
    public static Uri getContentWithLimitUri(String path, int limit){
        return getUriBuilder().append(path).limit(limit).build();
    }

    /**
     * Adds a limit parameter that query passes as LIMIT text. It is read only on the
     * SQLiteQueryBuilder path, not the raw paths.
     */
    public static Uri contentUriWithLimit(String path, int limit){
        return getUriBuilder().append(path).limit(limit).build();
    }

    /**
     * Combines the no-notify fragment with an icMode value that insert parses and passes to
     * insertWithOnConflict.
     */
    public static Uri contentUriInsertNoNotify(String path, int conflictMode) {
        return getUriBuilder().append(path).noNotify().insertConflictMode(conflictMode).build();
    }

    /**
     * Example: contentUriInsert("news_list_table", SQLiteDatabase.CONFLICT_IGNORE) gives
     * .../news_list_table?icMode=4.
     */
    public static Uri contentUriInsert(String path, int conflictMode) {
        return getUriBuilder().append(path).insertConflictMode(conflictMode).build();
    }

    /**
     * Combines the no-notify fragment with a biMode value that bulkInsert reads with valueOf.
     */
    public static Uri contentUriBulkInsertNoNotify(String path, BulkInsertConflictMode conflictMode) {
        return getUriBuilder().append(path).noNotify().bulkInsertMode(conflictMode).build();
    }

    public static Uri contentUriBulkInsert(String path, BulkInsertConflictMode conflictMode) {
        return getUriBuilder().append(path).bulkInsertMode(conflictMode).build();
    }

    /**
     * A fresh builder for every URI matters because UriBuilder mutates in place, so sharing one
     * would pile up segments and parameters.
     */
    public static UriBuilder getUriBuilder() {
        return new UriBuilder(BASE_URI);
    }

    /**
     * Example: ("name='x'", "7", "_id") gives "_id=7 AND (name='x')", and an empty selection gives
     * just "_id=7". The id is placed in the text as given, unquoted, so it works for the numeric
     * ids the item patterns allow.
     */
    public static String composeIdSelection(String selection, String id, String idField){
        StringBuffer buffer = new StringBuffer();
        buffer.append(idField);
        buffer.append('=');
        buffer.append(id);

        // The caller's clause is wrapped in parentheses because AND binds tighter than OR. For
        // "a=1 OR b=2" the result is "_id=7 AND (a=1 OR b=2)", whereas without the parentheses any
        // row with b=2 would match regardless of _id.
        if (!TextUtils.isEmpty(selection)){
            buffer.append(" AND (");
            buffer.append(selection);
            buffer.append(')');
        }

        return buffer.toString();
    }

    /**
     * Example: ("name = ?", "_id = ?") gives "(name = ?) AND (_id = ?)". If either side is null or
     * empty, the other is returned as is, so two empty inputs return the second argument
     * unchanged.
     */
    public static String concatenateWhere(String a, String b) {
        if (TextUtils.isEmpty(a)) {
            return b;
        } else {
            if (TextUtils.isEmpty(b)) {
                return a;
            } else {
                // Both sides are parenthesized so an OR inside either clause stays confined to
                // that clause.
                return "(" + a + ") AND (" + b + ")";
            }
        }
    }

    /**
     * Keeps argument order aligned with concatenateWhere, caller's values first and new values
     * after. When either side is null or empty, the other array itself is returned, and two null
     * inputs return null.
     */
    public static String[] appendSelectionArgs(String[] originalValues, String[] newValues) {
        if (originalValues == null || originalValues.length == 0) {
            return newValues;
        } else {
            if (newValues == null || newValues.length == 0) {
                return originalValues;
            } else {
                // Copying the original arguments first keeps each value at the same index as its
                // placeholder in the combined WHERE clause.
                String[] result = new String[originalValues.length + newValues.length];
                System.arraycopy(originalValues, 0, result, 0, originalValues.length);
                System.arraycopy(newValues, 0, result, originalValues.length, newValues.length);
                return result;
            }
        }
    }

    /**
     * REPLACE routes rows through InsertHelper.replace and INSERT through InsertHelper.insert. The
     * constant name travels in the biMode parameter and is read back with valueOf, so renaming a
     * constant breaks URIs built with the old name.
     */
    public enum BulkInsertConflictMode{
        INSERT, REPLACE
    }

    /**
     * Mutable wrapper over Uri.Builder. Chained calls add path segments, query parameters and the
     * no-notify fragment, and the static getters read the same keys back inside the provider, so
     * writer and reader must share these constants.
     */
    public static class UriBuilder{
        public static final String QUERY_LIMIT = "limit";
        public static final String QUERY_GROUP_BY = "groupBy";
        public static final String QUERY_INSERT_CONFLICT_MODE = "icMode";
        public static final String QUERY_BULK_INSERT_CONFLICT_MODE = "biMode";
        public static final String FRAGMENT_NO_NOTIFY = "no-notify";

        /**
         * Each chained call mutates this builder. build can be called more than once and reflects
         * every change made so far.
         */
        private Uri.Builder uri;

        /**
         * Parses the string and builds upon it, keeping any path, query and fragment it already
         * has.
         */
        public UriBuilder(String baseUri){
            this.uri = Uri.parse(baseUri).buildUpon();
        }

        public UriBuilder(Uri baseUri){
            this.uri = baseUri.buildUpon();
        }

        /**
         * A null or empty path is skipped, so an optional segment can be passed without a check at
         * the call site.
         */
        public UriBuilder append(String path){
            if (TextUtils.isEmpty(path)){
                return this;
            }
            this.uri.appendPath(path);
            return this;
        }

        /**
         * The id is written in decimal, for example 42 becomes "42", the form the "/#" matcher
         * patterns accept.
         */
        public UriBuilder append(long id){
            this.uri.appendPath(String.valueOf(id));
            return this;
        }

        /**
         * Setting the fragment replaces any earlier one. Since the fragment is separate from the
         * query, calling this before or after adding parameters yields the same URI.
         */
        public UriBuilder noNotify(){
            this.uri.fragment(FRAGMENT_NO_NOTIFY);
            return this;
        }

        /**
         * Calling this twice adds two limit parameters, and getQueryParameter then returns the
         * first one.
         */
        public UriBuilder limit(int limit){
            this.uri.appendQueryParameter(QUERY_LIMIT, String.valueOf(limit));
            return this;
        }

        /**
         * The conflict algorithm goes in as a decimal string, for example CONFLICT_REPLACE becomes
         * "5", and getInsertConflictMode parses it back.
         */
        public UriBuilder insertConflictMode(int mode){
            this.uri.appendQueryParameter(QUERY_INSERT_CONFLICT_MODE, String.valueOf(mode));
            return this;
        }

        /**
         * Writes the exact enum constant name, because valueOf on the reading side is
         * case-sensitive.
         */
        public UriBuilder bulkInsertMode(BulkInsertConflictMode mode){
            this.uri.appendQueryParameter(QUERY_BULK_INSERT_CONFLICT_MODE, mode.name());
            return this;
        }

        /**
         * The text is passed verbatim as the GROUP BY clause on the query builder path.
         */
        public UriBuilder groupBy(String groupBy){
            this.uri.appendQueryParameter(QUERY_GROUP_BY, groupBy);
            return this;
        }

        /**
         * Returns an immutable Uri. The builder can still be changed and built again afterward.
         */
        public Uri build(){
            return this.uri.build();
        }

        /**
         * Hands out the live builder, so changes made through it show up in later build calls on
         * this wrapper.
         */
        public Uri.Builder raw(){
            return this.uri;
        }

        /**
         * Only a fragment exactly equal to "no-notify" suppresses notifications. A missing or
         * different fragment means observers are notified.
         */
        public static boolean isIgnoreNotify(Uri uri){
            return FRAGMENT_NO_NOTIFY.equals(uri.getFragment());
        }

        /**
         * Returns the default when biMode is missing or empty. Otherwise the value must equal a
         * constant name exactly.
         */
        public static BulkInsertConflictMode getBulkInsertConflictMode(Uri uri, BulkInsertConflictMode defaultMode){
            String mode = uri.getQueryParameter(QUERY_BULK_INSERT_CONFLICT_MODE);
            if (TextUtils.isEmpty(mode)){
                return defaultMode;
            }else{
                // valueOf is case-sensitive, so "replace" throws IllegalArgumentException out of
                // bulkInsert before the transaction starts.
                return BulkInsertConflictMode.valueOf(mode);
            }
        }

        /**
         * Parses icMode as an integer, returning the default when it is missing, empty or not a
         * number. The parsed value goes to insertWithOnConflict as-is.
         */
        public static int getInsertConflictMode(Uri uri, int defaultMode){
            String mode = uri.getQueryParameter(QUERY_INSERT_CONFLICT_MODE);
            if (TextUtils.isEmpty(mode)){
                return defaultMode;
            }else{
                try{
                    return Integer.parseInt(mode);
                }catch (NumberFormatException e){
                    // The parse failure is logged under TAG and then the default is returned below
                    // instead of failing the insert.
                    Log.e(TAG, "getInsertConflict parse mode error", e);
                }
                return defaultMode;
            }
        }

        /**
         * Returns the raw limit text, or null when the parameter is missing, which the query
         * builder treats as no limit.
         */
        public static String getLimit(Uri uri){
            return uri.getQueryParameter(QUERY_LIMIT);
        }

        /**
         * Returns the raw group-by text, or null when absent, meaning no GROUP BY clause.
         */
        public static String getGroupBy(Uri uri){
            return uri.getQueryParameter(QUERY_GROUP_BY);
        }

        /**
         * The static helpers below start from any base URI, such as a table's content URI, rather
         * than the provider base. Example: contentUri(.../homework_table, 3) gives
         * .../homework_table/3.
         */
        public static Uri contentUri(Uri base, long id){
            return new UriBuilder(base)
                    .append(id)
                    .build();
        }

        /**
         * The sub-path is appended as one more segment, or skipped when empty.
         */
        public static Uri contentUri(Uri base, String subPath){
            return new UriBuilder(base)
                    .append(subPath)
                    .build();
        }

        /**
         * Keeps the base path and only sets the no-notify fragment, so writes through the result
         * run silently.
         */
        public static Uri contentUriNoNotify(Uri base){
            return new UriBuilder(base)
                    .noNotify()
                    .build();
        }

        /**
         * Appends the id and then sets the fragment, giving for example .../lesson/5#no-notify.
         */
        public static Uri contentUriNoNotify(Uri base, long id){
            return new UriBuilder(base)
                    .append(id)
                    .noNotify()
                    .build();
        }

        public static Uri contentUriNoNotify(Uri base, String subPath){
            return new UriBuilder(base)
                    .append(subPath)
                    .noNotify()
                    .build();
        }

        /**
         * Adds a limit parameter to an existing URI while keeping its path and any other
         * parameters.
         */
        public static Uri contentUriWithLimit(Uri base, int limit){
            return new UriBuilder(base)
                    .limit(limit)
                    .build();
        }

        /**
         * Adds a groupBy parameter to an existing URI while keeping the rest of it.
         */
        public static Uri contentUriGroupBy(Uri base, String groupBy){
            return new UriBuilder(base)
                    .groupBy(groupBy)
                    .build();
        }

        /**
         * Adds the no-notify fragment and an icMode parameter, so insert uses that conflict
         * algorithm and sends no notification.
         */
        public static Uri contentUriInsertNoNotify(Uri base, int conflictMode){
            return new UriBuilder(base)
                    .noNotify()
                    .insertConflictMode(conflictMode)
                    .build();
        }

        public static Uri contentUriInsert(Uri base, int conflictMode){
            return new UriBuilder(base)
                    .insertConflictMode(conflictMode)
                    .build();
        }

        /**
         * Adds the no-notify fragment and a biMode parameter for a silent bulk insert in the given
         * mode.
         */
        public static Uri contentUriBulkInsertNoNotify(Uri base, BulkInsertConflictMode conflictMode){
            return new UriBuilder(base)
                    .noNotify()
                    .bulkInsertMode(conflictMode)
                    .build();
        }

        public static Uri contentUriBulkInsert(Uri base, BulkInsertConflictMode conflictMode){
            return new UriBuilder(base)
                    .bulkInsertMode(conflictMode)
                    .build();
        }
    }

    /**
     * Open helper bound to one database file, created in the provider's onCreate and shared by
     * every operation. Schema creation and upgrade run on the first database access.
     */
    protected class AnnotationSql extends SQLiteOpenHelper {

        public AnnotationSql(Context context) {
            // The database file name and schema version 32. On first open, SQLiteOpenHelper
            // compares this version with the stored one and calls onCreate for a new file or
            // onUpgrade when the stored version is lower.
            super(context, "efparents.db", null, 32);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Hands table and view creation to DbSchema.onCreate. This runs only when the file has
            // no schema yet, or from onUpgrade below.
            DbSchema.onCreate(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Calls DbSchema.onDrop and then this helper's onCreate, so the schema is rebuilt
            // through the same path as a fresh install rather than migrated step by step.
            DbSchema.onDrop(db);
            onCreate(db);
        }
    }


}
