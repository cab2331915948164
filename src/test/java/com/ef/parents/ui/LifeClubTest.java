/*
 * Drives the life club list and event details under Robolectric against the backend rule's server.
 * A test signs in through Session, starts the activity with Launcher and waits with Backend.await
 * until the screen has loaded. Test and app share the server's JSON data: club() finds an event's
 * record there, so a test can edit it before opening a screen or read its seat count back
 * afterwards. openEvent brings the details screen to a loaded state, and only then can confirm()
 * press a book or cancel button and answer the dialog that follows through LoginTest.answerDialog.
 */
package com.ef.parents.ui;

import static com.ef.parents.ui.ClassesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.models.DialogArgs;
import com.ef.parents.testing.Backend;
import com.ef.parents.testing.Launcher;
import com.ef.parents.testing.Session;
import com.ef.parents.ui.activities.DialogActivity;
import com.ef.parents.ui.activities.LifeClubActivity;
import com.ef.parents.ui.activities.LifeClubDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Life club: events, an event's details with the child's credits, booking and cancelling. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class LifeClubTest {

    /**
     * JUnit rule wrapped around each test; club() and the other tests reach the server's JSON data
     * through backend.server().data().
     */
    @Rule
    public final Backend.Running backend = new Backend.Running();

    /**
     * Linear search of the lifeClubs array by LifeClubID; an unknown id fails the test with an
     * AssertionError. anImageInTheDescriptionShowsOnceDownloaded edits the returned object and
     * expects the app to receive that change.
     */
    private JsonObject club(int id) {
        for (com.google.gson.JsonElement c : backend.server().data().getAsJsonArray("lifeClubs")) {
            if (c.getAsJsonObject().get("LifeClubID").getAsInt() == id) return c.getAsJsonObject();
        }
        throw new AssertionError();
    }

    /**
     * Opens the list first and waits for a known title, so event data has arrived before the
     * details start. The details activity is started from the list, and the intent it records is
     * then launched.
     */
    private LifeClubDetailsActivity openEvent(String login, long id) throws Exception {
        Context context = Session.signIn(login);
        LifeClubActivity list = Launcher.start(new Intent(context, LifeClubActivity.class));
        final View root = list.getWindow().getDecorView();
        Backend.await(() -> text(root).contains("Science fair"));
        LifeClubDetailsActivity.start(list, id);
        final LifeClubDetailsActivity screen = Launcher.start(Launcher.awaitStarted(list));
        // The screen counts as ready only when the title has text and the credit line matches the
        // pattern, such as "You have 10 credits". An assertion made earlier could read an empty
        // view.
        Backend.await(() -> ((TextView) screen.findViewById(R.id.lc_title)).getText().length() > 0
                && credits(screen).matches("You have \\d+ credits"));
        return screen;
    }

    private static String credits(LifeClubDetailsActivity screen) {
        return ((TextView) screen.findViewById(R.id.credits_have)).getText().toString();
    }

    /** Presses the button, then answers the confirm dialog it opens; returns the dialog's message. */
    private static String confirm(LifeClubDetailsActivity screen, int button, int code) throws Exception {
        // The click must start a DialogActivity whose args carry the expected code: 20 for book
        // and 21 for cancel in these tests. The message is taken from the intent extras before the
        // dialog is answered.
        screen.findViewById(button).performClick();
        Intent dialog = Launcher.awaitStarted(screen);
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        DialogArgs args = new DialogArgs(dialog.getBundleExtra("EXTRA_DIALOG_ARGS"));
        assertEquals(code, args.getCode());
        // The positive answer goes back to the details screen as an activity result, and the tests
        // expect the booking or cancel request to follow it.
        LoginTest.answerDialog(screen, dialog);
        return args.getMessage();
    }

    @Test
    public void theEventListShowsEachEventWithItsStatus() throws Exception {
        Context context = Session.signIn("anna");
        LifeClubActivity screen = Launcher.start(new Intent(context, LifeClubActivity.class));
        final View root = screen.getWindow().getDecorView();
        Backend.await(() -> text(root).contains("Science fair"));
        String shown = text(root);
        assertTrue(shown, shown.contains("Cooking club"));
        assertTrue(shown, shown.contains("Drama workshop"));
        // Each event shows one sign: booked, on the waiting list, or free to book.
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.life_club_recycler_view);
        // Rows whose layout has no booked_sign view are skipped, so only event rows are checked.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.booked_sign) == null) continue;
            // Expected sign for each row: Science fair is booked, Music afternoon is on the
            // waiting list, and any other event shows Book.
            String sign = text(row).contains("Science fair") ? "Booked" : text(row).contains("Music afternoon") ? "On waiting list" : "Book";
            StringBuilder shownSigns = new StringBuilder();
            // The text of every visible sign is joined together. Two visible signs would produce a
            // combined string and fail the equality, so the check proves exactly one sign shows.
            for (int id : new int[]{R.id.book_sign, R.id.waiting_sign, R.id.booked_sign}) {
                if (row.findViewById(id).getVisibility() == View.VISIBLE) shownSigns.append(text(row.findViewById(id)).trim());
            }
            assertEquals(text(row), sign, shownSigns.toString());
        }
    }

    @Test
    public void anImageInTheDescriptionShowsOnceDownloaded() throws Exception {
        JsonObject club = club(801);
        // Appends an img tag that points at the club's ImageUrl, so the HTML description holds
        // exactly one image reference.
        club.addProperty("Abstract", "<p>Make dumplings together.</p><img src=\"" + club.get("ImageUrl").getAsString() + "\">");
        LifeClubDetailsActivity screen = openEvent("anna", 801);
        final TextView content = (TextView) screen.findViewById(R.id.content_text);
        // The downloaded picture is drawn at seven times its own size.
        Backend.await(() -> {
            ImageSpan[] images = ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class);
            // Width stays 0 until there is exactly one span. The wait ends when the drawn width is
            // seven times the intrinsic width: an intrinsic width of 20 px must be drawn at 140
            // px.
            int width = images.length == 1 ? images[0].getDrawable().getBounds().width() : 0;
            return width > 0 && width == 7 * images[0].getDrawable().getIntrinsicWidth();
        });
    }

    @Test
    public void bookingAfterTheConfirmTakesASeatAndCredits() throws Exception {
        final LifeClubDetailsActivity screen = openEvent("anna", 801);
        // The starting state is 10 credits, a price of 2 credits, and status_layout hidden because
        // nothing is booked yet.
        assertEquals("You have 10 credits", credits(screen));
        assertTrue(text(screen.findViewById(R.id.credits_needed)).contains("2 credits"));
        assertEquals(View.GONE, screen.findViewById(R.id.status_layout).getVisibility());

        // Code 20 marks the booking confirmation, and its message must quote the price.
        String message = confirm(screen, R.id.book, 20);
        assertTrue(message, message.contains("2 credits"));
        // 10 credits minus the price of 2 leaves 8 once the server accepts.
        Backend.await(() -> "You have 8 credits".equals(credits(screen)));
        // Reads Spots from the server's own record: this test expects 4 after one booking.
        assertEquals(4, club(801).get("Spots").getAsInt());
        // The cancel button gets its own wait, because it may appear after the credit line has
        // changed.
        Backend.await(() -> screen.findViewById(R.id.cancel).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.status_layout).getVisibility());
    }

    @Test
    public void cancellingGivesTheCreditsBack() throws Exception {
        // Event 803 shows a cancel button for this user. Cancelling with code 21 raises the
        // credits from 10 to 14 and leaves 3 spots in the server data.
        final LifeClubDetailsActivity screen = openEvent("anna", 803);
        assertEquals("You have 10 credits", credits(screen));

        confirm(screen, R.id.cancel, 21);
        Backend.await(() -> "You have 14 credits".equals(credits(screen)));
        assertEquals(3, club(803).get("Spots").getAsInt());
    }

    @Test
    public void theServersRefusalReachesTheScreen() throws Exception {
        // The server refuses the booking of event 802, so after the confirm a second
        // DialogActivity carries the server's message, and the credits stay at 10.
        LifeClubDetailsActivity screen = openEvent("anna", 802);
        confirm(screen, R.id.book, 20);

        Intent message = Launcher.awaitStarted(screen);
        assertEquals("No spots left", new DialogArgs(message.getBundleExtra("EXTRA_DIALOG_ARGS")).getMessage());
        assertEquals("You have 10 credits", credits(screen));
    }
}
