/*
 * Tests which progress screen the menu's progress tile opens for each kind of course, and the
 * new-style report list and detail screens. The helpers sign in and start screens:
 * progressScreenOf returns the class the tile launched, and openReports waits until both a unit
 * report and a level report are listed. row() finds the innermost clickable view whose text holds
 * a label, which is how the tests click list rows by their text. Some tests edit the backend's
 * JSON data before the screen starts to set up empty cases. Score rings are read with
 * ProgressTbv3Test.drawnText, and ScoreToColorConverter is checked without any screen.
 */
package com.ef.parents.ui;

import static com.ef.parents.ui.ClassesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ef.parents.R;
import com.ef.parents.backcompatibility.ProgressReportPresenter;
import com.ef.parents.convertors.ScoreToColorConverter;
import com.ef.parents.testing.Backend;
import com.ef.parents.testing.Launcher;
import com.ef.parents.testing.Session;
import com.ef.parents.ui.activities.ProgressActivity;
import com.ef.parents.ui.activities.TBv3ProgressActivity;
import com.ef.parents.ui.activities.progress.NewProgressActivity;
import com.ef.parents.ui.activities.progress.NewProgressDetailActivity;
import com.ef.parents.ui.newmenu.NewMenuActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The progress tile's choice of screen and the new-style reports. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ProgressNewTest {

    /**
     * Keeps the test backend running around every test; some tests edit its data through
     * backend.server().
     */
    @Rule
    public final Backend.Running backend = new Backend.Running();

    /** The progress tile of the menu opens this screen for this child. */
    private String progressScreenOf(String login) throws Exception {
        // Each call signs in the given login and opens a new menu screen.
        Context context = Session.signIn(login);
        NewMenuActivity menu = Launcher.start(new Intent(context, NewMenuActivity.class));
        menu.findViewById(R.id.new_menu_progress_container).performClick();
        // Returns only the class name of the activity the click started; that activity is not
        // launched.
        return Launcher.awaitStarted(menu).getComponent().getClassName();
    }

    @Test
    public void theProgressTileOpensTheScreenOfTheChildsCourse() throws Exception {
        // Three logins whose children are on three different courses, each mapping to its own
        // progress screen class.
        assertEquals(TBv3ProgressActivity.class.getName(), progressScreenOf("anna"));   // TB v3
        assertEquals(NewProgressActivity.class.getName(), progressScreenOf("ben"));     // SS v3
        assertEquals(ProgressActivity.class.getName(), progressScreenOf("chen"));       // HF v2
    }

    private NewProgressActivity openReports() throws Exception {
        Context context = Session.signIn("ben");
        NewProgressActivity screen = Launcher.start(new Intent(context, NewProgressActivity.class));
        final View root = screen.getWindow().getDecorView();
        // Both titles must be on screen, the unit report and the level report, before the tests
        // click either row.
        Backend.await(() -> text(root).contains("Unit 2 Colours") && text(root).contains("Level report 1"));
        return screen;
    }

    /** The innermost clickable view whose text contains the label. */
    private static View row(View view, String label) {
        // Children are searched before the view itself, so the deepest match wins. If a row layout
        // and a clickable view inside it both contain the label, the inner one is returned. Null
        // means no clickable view's text contains the label.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = row(((ViewGroup) view).getChildAt(i), label);
                if (row != null) return row;
            }
        }
        return view.hasOnClickListeners() && text(view).contains(label) ? view : null;
    }

    private static boolean clickRow(View view, String label) {
        View row = row(view, label);
        // False either when no matching row exists or when performClick reports that nothing
        // handled the click.
        return row != null && row.performClick();
    }

    @Test
    public void theNewStyleListOpensAUnitReportWithItsSkills() throws Exception {
        NewProgressActivity screen = openReports();
        assertTrue(clickRow(screen.getWindow().getDecorView(), "Unit 2 Colours"));
        Intent details = Launcher.awaitStarted(screen);
        assertEquals(NewProgressDetailActivity.class.getName(), details.getComponent().getClassName());
        // A unit report is opened with type PR; the level report test below expects LR.
        assertEquals("PR", details.getStringExtra("ReportType"));

        // The captured intent is launched so that the detail screen itself can be checked.
        Activity unit = Launcher.start(details);
        final View root = unit.getWindow().getDecorView();
        Backend.await(() -> text(root).contains("Listening") && text(root).contains("Unit 2 Colours"));
        // A Small Stars report has five rows; the last holds the teacher's comment.
        Backend.await(() -> text(root).contains("Ben sings every song."));
    }

    @Test
    public void aBookWithoutReportsYetStillShowsTheList() throws Exception {
        // The second student's first book loses its LevelReports and ProgressReportScores before
        // the screen starts. The list must then still show the archived row, whose label is a
        // string resource.
        com.google.gson.JsonObject book = backend.server().data().getAsJsonArray("students").get(1).getAsJsonObject()
                .getAsJsonArray("newProgressReports").get(0).getAsJsonObject();
        book.remove("LevelReports");
        book.remove("ProgressReportScores");
        Context context = Session.signIn("ben");
        NewProgressActivity screen = Launcher.start(new Intent(context, NewProgressActivity.class));
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.progress_list_recycler_view);
        Backend.await(() -> list.getAdapter() != null && text(list).contains(screen.getString(R.string.pr_archived_progress)));
    }

    @Test
    public void aLevelReportOpensAndTranslates() throws Exception {
        NewProgressActivity screen = openReports();
        assertTrue(clickRow(screen.getWindow().getDecorView(), "Level report 1"));
        Intent details = Launcher.awaitStarted(screen);
        assertEquals("LR", details.getStringExtra("ReportType"));

        Activity level = Launcher.start(details);
        final View root = level.getWindow().getDecorView();
        Backend.await(() -> text(root).contains("Ben is making good progress this level."));
        // The level's overall score is shown as text.
        assertTrue(text(root), text(root).contains("85%"));
        // Listening scores 0.85 of its 4 stars: 3 filled and 1 empty.
        assertEquals(4, ((ViewGroup) root.findViewById(R.id.star_container)).getChildCount());
        // The translate control swaps in the [en]-prefixed comment, as the wait below expects.
        level.findViewById(R.id.tv_translate).performClick();
        Backend.await(() -> text(root).contains("[en] Ben is making good progress this level."));
    }

    @Test
    public void theArchivedRowOpensTheArchivedReports() throws Exception {
        NewProgressActivity screen = openReports();
        View archived = row(screen.getWindow().getDecorView(), screen.getString(R.string.pr_archived_progress));
        // A positive height shows that the row was laid out and not collapsed; the w400dp-h2000dp
        // qualifier gives it room.
        assertTrue(archived.getHeight() > 0);
        archived.performClick();
        assertEquals(ProgressActivity.class.getName(), Launcher.awaitStarted(screen).getComponent().getClassName());
    }

    @Test
    public void anEmptyListStillLeadsToTheArchive() throws Exception {
        // After sign-in, newProgressReports is removed from every student, so the screen loads no
        // new-style reports at all.
        Context context = Session.signIn("eli");
        for (com.google.gson.JsonElement s : backend.server().data().getAsJsonArray("students")) {
            s.getAsJsonObject().remove("newProgressReports");
        }
        NewProgressActivity screen = Launcher.start(new Intent(context, NewProgressActivity.class));
        final View list = screen.findViewById(R.id.progress_list_recycler_view);
        // With no reports, the list is GONE, the placeholder is visible, and the archive row shows
        // only its label and can still be tapped.
        Backend.await(() -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pr_placeholder).getVisibility());
        View archive = screen.findViewById(R.id.new_archived_root);
        assertEquals(screen.getString(R.string.pr_archived_progress), text(archive).trim());
        assertTrue(archive.getHeight() > 0);
        archive.performClick();
        assertEquals(ProgressActivity.class.getName(), Launcher.awaitStarted(screen).getComponent().getClassName());
    }

    @Test
    public void eachReportsScoreRingShowsItsScore() throws Exception {
        Context context = Session.signIn("eli");
        NewProgressActivity screen = Launcher.start(new Intent(context, NewProgressActivity.class));
        final View root = screen.getWindow().getDecorView();
        Backend.await(() -> text(root).contains("Unit 2 Colours"));
        // Idling the main looper runs the pending layout, so the rings have sizes and can be
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();
        // findViewById returns the first match, so this is the latest report's ring, and
        // pr_item_score is the ring of the first other report.
        View latest = screen.findViewById(R.id.item_first_pr_art);
        View other = screen.findViewById(R.id.pr_item_score);
        assertTrue(latest.getHeight() > 0 && other.getHeight() > 0);
        assertEquals("85%", ProgressTbv3Test.drawnText(latest));
        assertEquals("70%", ProgressTbv3Test.drawnText(other));
    }

    @Test
    public void scoresMapToTheirColour() {
        // Each call maps a score to a color resource id: 80 to good, 65 to mediocore and 59 to
        // need_improv, while setProgrssLineColor(65) gives need_improv.
        ScoreToColorConverter colors = new ScoreToColorConverter(RuntimeEnvironment.getApplication());
        assertEquals(R.color.pr_performance_good, (int) colors.convert(80));
        assertEquals(R.color.pr_performance_mediocore, (int) colors.convert(65));
        assertEquals(R.color.pr_performance_need_improv, (int) colors.convert(59));
        assertEquals(R.color.pr_performance_need_improv, (int) colors.setProgrssLineColor(65));
    }
}
