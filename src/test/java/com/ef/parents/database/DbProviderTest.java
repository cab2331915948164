/*
 * Tests DbProvider the way the app reaches it, through the application's ContentResolver. Rows
 * inserted by table URI read back both by table and by the id URI that insert returns.
 * covered_view keeps every lesson and pairs it with its covered content, or with nulls where there
 * is none. A path the provider does not serve throws IllegalArgumentException. insertLesson is the
 * shared helper that writes one class_list_table row.
 */
package com.ef.parents.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local data store as the app reaches it: the manifest's provider through the app's resolver. */
@RunWith(RobolectricTestRunner.class)
public class DbProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Returns the new row's URI, which the provider answers with exactly that row when queried.
     */
    private Uri insertLesson(long studentId, int lessonId, String unit) {
        ContentValues v = new ContentValues();
        v.put(DbStorage.ClassTable.STUDENT_ID, studentId);
        v.put(DbStorage.ClassTable.LESSON_ID, lessonId);
        v.put(DbStorage.ClassTable.UNIT_NAME, unit);
        return resolver.insert(DbProvider.contentUri(DbStorage.ClassTable.CONTENT_URI), v);
    }

    @Test
    public void rowsInsertedThroughTheAuthorityReadBackByTableAndById() {
        ContentValues user = new ContentValues();
        user.put(DbStorage.UserTable.STUDENT_ID, 7L);
        user.put(DbStorage.UserTable.USERNAME, "Anna");
        // The literal authority string checks that the provider is registered under that name, not
        // only reachable through contentUri.
        Uri userUri = resolver.insert(Uri.parse("content://com.ef.parents.database.AUTHORITY/user_table"), user);
        insertLesson(7L, 101, "Unit 1");
        Uri second = insertLesson(7L, 102, "Unit 2");

        // Sorted by lesson_id, so the last of the two rows is lesson 102, Unit 2.
        try (Cursor c = resolver.query(Uri.parse("content://com.ef.parents.database.AUTHORITY/class_list_table"),
                null, DbStorage.ClassTable.STUDENT_ID + "=?", new String[]{"7"}, DbStorage.ClassTable.LESSON_ID)) {
            assertEquals(2, c.getCount());
            c.moveToLast();
            assertEquals("Unit 2", c.getString(c.getColumnIndexOrThrow(DbStorage.ClassTable.UNIT_NAME)));
        }
        // The id URI alone selects one row, with no selection arguments.
        try (Cursor c = resolver.query(second, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(102, c.getInt(c.getColumnIndexOrThrow(DbStorage.ClassTable.LESSON_ID)));
        }
        try (Cursor c = resolver.query(userUri, null, null, null, null)) {
            c.moveToFirst();
            assertEquals("Anna", c.getString(c.getColumnIndexOrThrow(DbStorage.UserTable.USERNAME)));
        }
    }

    @Test
    public void coveredViewJoinsEachLessonWithItsCoveredContent() {
        insertLesson(7L, 101, "Unit 1");
        insertLesson(7L, 102, "Unit 2");
        ContentValues covered = new ContentValues();
        covered.put(DbStorage.CoveredContentTable.LESSON_ID, 101);
        covered.put(DbStorage.CoveredContentTable.CATEGORY_NAME, "Vocabulary");
        resolver.insert(DbProvider.contentUri(DbStorage.CoveredContentTable.CONTENT_URI), covered);

        // The view prefixes each column with its table, e.g. class_table_student_id and
        // covered_table_category_name.
        try (Cursor c = resolver.query(DbProvider.contentUri(DbStorage.CoveredView.CONTENT_URI), null,
                "class_table_student_id=?", new String[]{"7"}, "class_table_lesson_id")) {
            // Two rows: lesson 101 with Vocabulary, and lesson 102, which has no covered content,
            // so the row is kept with a null category instead of being dropped.
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("Vocabulary", c.getString(c.getColumnIndexOrThrow("covered_table_category_name")));
            c.moveToNext();
            assertTrue(c.isNull(c.getColumnIndexOrThrow("covered_table_category_name")));
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void aPathTheProviderDoesNotServeIsRefused() {
        // The query throws for a path the provider has no match for.
        resolver.query(Uri.parse("content://com.ef.parents.database.AUTHORITY/no_such_table"), null, null, null, null);
    }
}
