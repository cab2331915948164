/*
 * Tests the archive of progress reports: the list, the details screen, PDF export, translation of
 * the teacher's comments, a report the server doesn't know, and marking a report as read. The tall
 * screen qualifier gives the list and the details room to lay out their rows. report() reads the
 * backend's live JSON data, so a test can see state the app changed on the server, such as IsRead.
 * openReport starts the details screen with a report that carries only its id, so everything else
 * shown there comes from the screen's own loading.
 */
package com.ef.parents.ui;

import static com.ef.parents.ui.ClassesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ef.parents.R;
import com.ef.parents.database.DbProvider;
import com.ef.parents.models.DialogArgs;
import com.ef.parents.models.ProgressReport;
import com.ef.parents.testing.Backend;
import com.ef.parents.testing.Launcher;
import com.ef.parents.testing.Session;
import com.ef.parents.ui.activities.DialogActivity;
import com.ef.parents.ui.activities.ProgressActivity;
import com.ef.parents.ui.activities.ProgressDetailsActivity;
import com.ef.parents.utils.AssessmentParser;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** Archived progress reports: list, details, PDF, translation, mark as read. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ProgressArchiveTest {

    /**
     * Keeps the test backend running around every test; report() reads its data.
     */
    @Rule
    public final Backend.Running backend = new Backend.Running();

    /**
     * Walks every student's progressReports array for the entry whose ReportId matches. It throws
     * AssertionError when none matches, so a wrong id fails the test instead of returning null.
     */
    private JsonObject report(long id) {
        for (com.google.gson.JsonElement s : backend.server().data().getAsJsonArray("students")) {
            for (com.google.gson.JsonElement r : s.getAsJsonObject().getAsJsonArray("progressReports")) {
                if (r.getAsJsonObject().get("ReportId").getAsLong() == id) return r.getAsJsonObject();
            }
        }
        throw new AssertionError();
    }

    /**
     * Signs in first, so the screen starts with that login's session; the extra carries a
     * ProgressReport with only reportId set.
     */
    private ProgressDetailsActivity openReport(String login, long id) throws Exception {
        Context context = Session.signIn(login);
        ProgressReport report = new ProgressReport();
        report.reportId = id;
        final ProgressDetailsActivity screen = Launcher.start(new Intent(context, ProgressDetailsActivity.class)
                .putExtra("EXTRA_PROGRESS_REPORT", report));
        return screen;
    }

    @Test
    public void theArchiveListsTheReportsAndOpenedOnesAreMarkedRead() throws Exception {
        Context context = Session.signIn("chen");
        ProgressActivity screen = Launcher.start(new Intent(context, ProgressActivity.class));
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.progress_recycler_view);
        // The adapter can still be null before the first load, hence the null check; this login
        // has exactly two archived reports.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertTrue(text(list.getChildAt(0)), text(list.getChildAt(0)).contains("80%"));

        list.getChildAt(0).performClick();
        // awaitStarted yields the intent the click fired, and Launcher.start launches it as the
        // details activity.
        final ProgressDetailsActivity details = Launcher.start(Launcher.awaitStarted(screen));
        final View root = details.getWindow().getDecorView();
        Backend.await(() -> text(root).contains("A good term. Keep reading every day."));
        String shown = text(root);
        assertTrue(shown, shown.contains("Attended 18 of 20 classes"));
        assertTrue(shown, shown.contains("Unit test 1"));
        // The grades table keeps the category grades as a JSON array string in the category_grades
        // column, and the first stored row is compared verbatim.
        try (Cursor grades = details.getContentResolver().query(DbProvider.contentUri("progress_grade_table"),
                new String[]{"category_grades"}, null, null, null)) {
            assertTrue(grades.moveToFirst());
            assertEquals("[{\"CategoryName\":\"Speaking\",\"Grade\":\"A\",\"BlurbedGrade\":\"A\"}]", grades.getString(0));
        }
        // The row opened above is report 5102; opening it eventually sets IsRead on the server's
        // copy, which the test reads back from the backend data.
        Backend.await(() -> report(5102).get("IsRead").getAsBoolean());
    }

    @Test
    public void aReportIsSavedAsAPdfAndOfferedToAViewer() throws Exception {
        ProgressDetailsActivity screen = openReport("chen", 5101);
        final View root = screen.getWindow().getDecorView();
        Backend.await(() -> text(root).contains("A good term"));
        // The Robolectric shadow clicks the PDF action as if it were chosen from the menu.
        shadowOf(screen).clickMenuItem(R.id.action_pdf);

        // The chooser wraps the actual ACTION_VIEW intent in its EXTRA_INTENT extra.
        Intent chooser = Launcher.awaitChooser(screen);
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        Uri pdf = view.getData();
        assertEquals("content", pdf.getScheme());
        assertEquals("com.ef.parents.fileprovider", pdf.getAuthority());
        // The file lives under reports/ in the files directory. The URI path
        // /reports/progress_report_5101.pdf maps to it through the com.ef.parents.fileprovider
        // authority.
        java.io.File saved = new java.io.File(screen.getFilesDir(), "reports/progress_report_5101.pdf");
        assertEquals("/reports/progress_report_5101.pdf", pdf.getPath());
        // ISO-8859-1 maps each byte to exactly one char, so the binary PDF can be searched for its
        // header and the title text.
        String content = new String(java.nio.file.Files.readAllBytes(saved.toPath()), "ISO-8859-1");
        assertTrue(content, content.startsWith("%PDF-") && content.contains("Progress report 5101"));
    }

    @Test
    public void theTeachersCommentsAreTranslatedAndRestored() throws Exception {
        ProgressDetailsActivity screen = openReport("chen", 5101);
        final View root = screen.getWindow().getDecorView();
        Backend.await(() -> text(root).contains("A good term"));
        // The button toggles: the first click shows translations prefixed with [en], and the
        // second brings back the originals.
        screen.findViewById(R.id.translate_btn).performClick();
        Backend.await(() -> text(root).contains("[en] A good term"));
        assertTrue(text(root), text(root).contains("[en] Read Chen's favourite story"));
        screen.findViewById(R.id.translate_btn).performClick();
        // Both halves are required: the prefix must be gone and the original text must be back.
        Backend.await(() -> !text(root).contains("[en] A good term") && text(root).contains("A good term"));
    }

    @Test
    public void aReportTheServerDoesNotKnowShowsAnError() throws Exception {
        // No student in the backend data has report 9999, so the screen starts DialogActivity with
        // the not-found message in its EXTRA_DIALOG_ARGS bundle.
        ProgressDetailsActivity screen = openReport("chen", 9999);
        Intent dialog = Launcher.awaitStarted(screen);
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals(screen.getString(R.string.error_not_found), new DialogArgs(dialog.getBundleExtra("EXTRA_DIALOG_ARGS")).getMessage());
    }
}
