/*
 * Tests the TBv3 unit report screens: the unit list with its scores, the unit details, a language
 * that loads its own translation file, the empty placeholder, and the conversion of section rows
 * into report measures. openUnits signs in and starts the list without waiting, so each test
 * awaits its own condition. drawnText records the strings a custom view paints, which is how the
 * score rings are read here and in ProgressNewTest. The converter test builds its rows in a
 * MatrixCursor and uses no screen.
 */
package com.ef.parents.ui;

import static com.ef.parents.ui.ClassesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.ef.parents.R;
import com.ef.parents.convertors.CursorToTBv3ProgressReportAssignmentsConverter;
import com.ef.parents.database.Storage;
import com.ef.parents.models.TBv3ProgressReport;
import com.ef.parents.models.report.ProgressReportMeasure;
import com.ef.parents.testing.Backend;
import com.ef.parents.testing.Launcher;
import com.ef.parents.testing.Session;
import com.ef.parents.ui.activities.ProgressActivity;
import com.ef.parents.ui.activities.TBv3ProgressActivity;
import com.ef.parents.ui.activities.TBv3ProgressDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

/** TBv3 unit reports. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ProgressTbv3Test {

    /**
     * Keeps the test backend running around every test in the class.
     */
    @Rule
    public final Backend.Running backend = new Backend.Running();

    private TBv3ProgressActivity openUnits(String login) throws Exception {
        Context context = Session.signIn(login);
        return Launcher.start(new Intent(context, TBv3ProgressActivity.class));
    }

    /** The text a custom view draws on its canvas. */
    static String drawnText(View view) {
        // The view draws onto a canvas backed by a 1×1 bitmap, whose drawText(String, float,
        // float, Paint) records the string instead of painting it. Strings are joined in drawing
        // order, and only that overload is recorded.
        final StringBuilder drawn = new StringBuilder();
        view.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        return drawn.toString();
    }

    @Test
    public void theUnitListShowsEachUnitsScoresAndLeadsToTheArchive() throws Exception {
        TBv3ProgressActivity screen = openUnits("anna");
        final View root = screen.getWindow().getDecorView();
        // The 8/10 score appears once the unit data has loaded.
        Backend.await(() -> text(root).contains("(8/10)"));
        String shown = text(root);
        // Unit 2's text comes before Unit 1's, so the higher-numbered unit is listed first.
        assertTrue(shown, shown.indexOf("Unit 2") < shown.indexOf("Unit 1"));
        assertTrue(shown, shown.contains("(5/10)"));
        final View units = screen.findViewById(R.id.pr_units_container);
        // The units container is awaited on its own before its ring is drawn. The four sections
        // total 31 of 40, which is 77.5% and is shown as 78%.
        Backend.await(() -> text(units).contains("Unit 1"));
        // Unit 1's own sections: 9/10, 8/10, 7/10 and 7/10 make 78%.
        assertEquals("78%", drawnText(units.findViewById(R.id.pr_item_score)));

        // The archived reports button leads to the older ProgressActivity.
        screen.findViewById(R.id.pr_archived_reports).performClick();
        assertEquals(ProgressActivity.class.getName(), Launcher.awaitStarted(screen).getComponent().getClassName());
    }

    @Test
    public void aUnitsDetailsShowItsHomeworkCompletion() throws Exception {
        TBv3ProgressActivity screen = openUnits("anna");
        final View root = screen.getWindow().getDecorView();
        Backend.await(() -> text(root).contains("(8/10)"));
        // Opening the full report starts the details screen, and its intent is then launched.
        screen.findViewById(R.id.pr_view_full_report).performClick();
        Intent details = Launcher.awaitStarted(screen);
        assertEquals(TBv3ProgressDetailsActivity.class.getName(), details.getComponent().getClassName());

        TBv3ProgressDetailsActivity unit = Launcher.start(details);
        final View unitRoot = unit.getWindow().getDecorView();
        // The finally block prints the details text with newlines shown as |, so the text appears
        // in the output even when the wait fails.
        try {
            Backend.await(() -> text(unitRoot).contains("70%"));
        } finally {
            System.out.println("UNIT " + text(unitRoot).replace("\n", "|"));
        }
    }

    @Test
    public void anotherLanguageFetchesAndUsesItsTranslationFile() throws Exception {
        // The default locale is JVM-wide, so it is set before the screen starts and restored to US
        // in finally for the tests that follow.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        try {
            TBv3ProgressActivity screen = openUnits("anna");
            final View root = screen.getWindow().getDecorView();
            Backend.await(() -> text(root).contains("(8/10)"));
            // Storage keeps the fetched translation under the zh language code, and the entry for
            // Listening must match the expected text.
            assertTrue(new Storage(screen).getTBv3Translation("zh").optString("Listening").equals("听力"));
        } finally {
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    public void aBookWithoutReportsShowsThePlaceholder() throws Exception {
        // This login's book has no reports: the placeholder becomes visible and the full-report
        // button's text is blank.
        TBv3ProgressActivity screen = openUnits("dora");
        final View placeholder = screen.findViewById(R.id.pr_placeholder);
        Backend.await(() -> placeholder.getVisibility() == View.VISIBLE);
        assertEquals("", text(screen.findViewById(R.id.pr_view_full_report)).trim());
    }

    @Test
    public void sectionScoresBecomeTheReportsMeasures() {
        // The column names are the ones the converter reads. Each row becomes one measure in row
        // order, so index 1 is Writing, with score as done and total_score as total.
        MatrixCursor rows = new MatrixCursor(new String[]{"_id", "name", "score", "total_score", "description"});
        rows.addRow(new Object[]{1, "Listening", 8, 10, "Listening of the unit"});
        rows.addRow(new Object[]{2, "Writing", 5, 10, "Writing of the unit"});
        TBv3ProgressReport report = new CursorToTBv3ProgressReportAssignmentsConverter(new TBv3ProgressReport()).convert(rows);

        assertEquals(2, report.getMeasures().size());
        ProgressReportMeasure writing = report.getMeasures().get(1);
        assertEquals("Writing", writing.getTitle());
        assertEquals(5, writing.getAchievementsDone());
        assertEquals(10, writing.getAchievementsTotal());
    }
}
