/*
 * Tests the covered-in-class screens against the replacement backend, which runs around each test.
 * It covers the class list after sign-in, a lesson's details being shown and marked read on the
 * server, the empty state for a child with no lessons, UpdateDataManager's paging, and
 * ClassesCursorWrapper folding covered_view rows into one item per lesson. text and
 * eachLineHasRoom read and check rendered views, and lesson reads the server's live data to see
 * what the app changed.
 */
package com.ef.parents.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.content.ContentResolver;
import android.content.ContentValues;
import com.ef.parents.database.DbProvider;
import org.robolectric.RuntimeEnvironment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.database.ClassesCursorWrapper;
import com.ef.parents.models.ClassItem;
import com.ef.parents.testing.Backend;
import com.ef.parents.ui.adapters.viewholder.coveredinclass.TBV3ClassViewHolder;
import com.ef.parents.testing.Launcher;
import com.ef.parents.testing.Session;
import com.ef.parents.ui.activities.ClassActivity;
import com.ef.parents.ui.activities.ClassDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Covered in class: the lesson list and a lesson's details. */
@RunWith(RobolectricTestRunner.class)
public class ClassesTest {

    /**
     * A JUnit rule that starts a backend before each test and stops it after; server() exposes its
     * live data.
     */
    @Rule
    public final Backend.Running backend = new Backend.Running();

    /** All the text a view shows, its children's included. */
    static String text(View view) {
        // A TextView contributes its text plus a newline, so sibling texts stay apart; views that
        // are neither TextViews nor groups contribute nothing.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** Each line of the box has room to show itself. */
    static void eachLineHasRoom(View box) {
        // The box must be a ViewGroup. The check fails if it has no children, or if any child has
        // zero width, and the message gives that child's text.
        ViewGroup lines = (ViewGroup) box;
        assertTrue(lines.getChildCount() > 0);
        for (int i = 0; i < lines.getChildCount(); i++) {
            assertTrue(text(lines.getChildAt(i)), lines.getChildAt(i).getWidth() > 0);
        }
    }

    @Test
    public void theClassListShowsThePastLessons() throws Exception {
        Context context = Session.signIn("anna");
        ClassActivity screen = Launcher.start(new Intent(context, ClassActivity.class));
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.class_view);
        // Waits until the adapter holds the three lessons the backend returns for anna.
        Backend.await(() -> list.getAdapter().getItemCount() == 3);

        String first = text(list.getChildAt(0));
        assertTrue(first, first.contains("Unit 2 Food"));
        assertTrue(first, first.contains("Nov 16, 2026"));
        // The first row must be bound by the TBV3ClassViewHolder layout.
        assertTrue(list.getChildViewHolder(list.getChildAt(0)) instanceof TBV3ClassViewHolder);
        eachLineHasRoom(list.getChildAt(0).findViewById(R.id.covered_in_class_la));
        // Clicking a row should start ClassDetailsActivity; awaitStarted skips started intents
        // that have no component.
        list.getChildAt(0).performClick();
        Intent details = Launcher.awaitStarted(screen);
        assertEquals(ClassDetailsActivity.class.getName(), details.getComponent().getClassName());
    }

    @Test
    public void aLessonShowsItsCoveredContentAndHomeworkAndIsMarkedRead() throws Exception {
        Context context = Session.signIn("anna");
        // Lesson 7001 with EXTRA_MARK_AS_READ makes the screen report the lesson as read to the
        // server.
        final ClassDetailsActivity screen = Launcher.start(new Intent(context, ClassDetailsActivity.class)
                .putExtra("ARG_LESSON_ID", 7001).putExtra("EXTRA_MARK_AS_READ", true));

        Backend.await(() -> text(screen.findViewById(R.id.details_covered_in_class_la)).contains("apple"));
        Backend.await(() -> text(screen.getWindow().getDecorView()).contains("Page 11"));
        // One more idle lets layout settle after the last data arrives, before widths are checked.
        shadowOf(Looper.getMainLooper()).idle();
        eachLineHasRoom(screen.findViewById(R.id.details_covered_in_class_la));
        eachLineHasRoom(screen.findViewById(R.id.homework_covered_in_class_la));
        // The server's own data must turn IsRead to true for lesson 7001.
        Backend.await(() -> lesson(7001).get("IsRead").getAsBoolean());
    }

    private com.google.gson.JsonObject lesson(int id) {
        // Searches the classes of the first student in the server's live JSON, and throws if no
        // lesson has that id.
        for (com.google.gson.JsonElement l : backend.server().data().getAsJsonArray("students").get(0).getAsJsonObject().getAsJsonArray("classes")) {
            if (l.getAsJsonObject().get("LessonId").getAsInt() == id) return l.getAsJsonObject();
        }
        throw new AssertionError();
    }

    @Test
    public void aChildWithNoLessonsSeesTheEmptyState() throws Exception {
        // The backend has no lessons for dora, so the empty view must become visible.
        Context context = Session.signIn("dora");
        ClassActivity screen = Launcher.start(new Intent(context, ClassActivity.class));
        final View empty = screen.findViewById(android.R.id.empty);
        Backend.await(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void thePagerAsksPageByPageUntilAShortPage() {
        final List<String> asked = new ArrayList<>();
        // Page size 2; onStartCommand is overridden to record "size:index" instead of running a
        // command.
        com.ef.parents.ui.UpdateDataManager pager = new com.ef.parents.ui.UpdateDataManager(2, null) {
            @Override
            public void onStartCommand(int pageSize, int pageIndex) {
                asked.add(pageSize + ":" + pageIndex);
            }
        };
        com.ef.parents.ui.UpdateDataManager.OverScrollListener overScroll = pager.new OverScrollListener();
        pager.callCommand(0);
        overScroll.onOverScroll();                 // still loading page 0: nothing asked
        // A full page of 2 means more may follow, so isNoData stays false.
        pager.addUpdatedCount(2, false);
        assertFalse(pager.isNoData());
        overScroll.onOverScroll();                 // page 1
        pager.addUpdatedCount(0, true);            // failed
        overScroll.onOverScroll();                 // page 1 again
        pager.addUpdatedCount(1, false);           // short page: the end
        // After the short page, over-scrolling asks for nothing more.
        overScroll.onOverScroll();
        // Three requests: page 0, page 1, and page 1 again after its failure.
        assertEquals("[2:0, 2:1, 2:1]", asked.toString());
    }

    @Test
    public void rowsOfOneLessonMakeOneItemWithAllItsCoveredContent() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Two lessons of student 1001 go into the class table.
        for (int lesson : new int[]{7001, 7002}) {
            ContentValues row = new ContentValues();
            row.put("student_id", 1001);
            row.put("lesson_id", lesson);
            resolver.insert(DbProvider.contentUri("class_list_table"), row);
        }
        // Two covered rows for 7001 and one for 7002, so the joined view yields three rows.
        for (String[] covered : new String[][]{{"7001", "Vocabulary"}, {"7001", "Grammar"}, {"7002", "Vocabulary"}}) {
            ContentValues row = new ContentValues();
            row.put("lesson_id", Integer.parseInt(covered[0]));
            row.put("category_name", covered[1]);
            row.put("covered_in_class_items", "[\"x\"]");
            resolver.insert(DbProvider.contentUri("covered_content_table"), row);
        }
        ClassesCursorWrapper lessons = new ClassesCursorWrapper(resolver.query(DbProvider.contentUri("covered_view"),
                null, null, null, "class_table_lesson_id"));

        // The wrapper counts lessons, not rows: three joined rows give two items, the first
        // holding both covered entries of 7001.
        assertEquals(2, lessons.getCount());
        ClassItem first = lessons.getItem(0);
        assertEquals(7001, first.lessonId);
        assertEquals(2, first.coveredContent.size());
        assertEquals(7002, lessons.getItem(1).lessonId);
        assertEquals(1, lessons.getItem(1).coveredContent.size());
    }
}
