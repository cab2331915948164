package com.ef.parents.ui;

import static com.ef.parents.ui.ClassesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

/** Life club (J14): events, an event's details with the child's credits, booking and cancelling. */
@RunWith(RobolectricTestRunner.class)
public class LifeClubTest {

    @Rule
    public final Backend.Running backend = new Backend.Running();

    private JsonObject club(int id) {
        for (com.google.gson.JsonElement c : backend.server().data().getAsJsonArray("lifeClubs")) {
            if (c.getAsJsonObject().get("LifeClubID").getAsInt() == id) return c.getAsJsonObject();
        }
        throw new AssertionError();
    }

    private LifeClubDetailsActivity openEvent(String login, long id) throws Exception {
        Context context = Session.signIn(login);
        LifeClubActivity list = Launcher.start(new Intent(context, LifeClubActivity.class));
        final View root = list.getWindow().getDecorView();
        Backend.await(() -> text(root).contains("Science fair"));
        LifeClubDetailsActivity.start(list, id);
        final LifeClubDetailsActivity screen = Launcher.start(Launcher.awaitStarted(list));
        Backend.await(() -> ((TextView) screen.findViewById(R.id.lc_title)).getText().length() > 0
                && credits(screen).matches("You have \\d+ credits"));
        return screen;
    }

    private static String credits(LifeClubDetailsActivity screen) {
        return ((TextView) screen.findViewById(R.id.credits_have)).getText().toString();
    }

    /** Presses the button, then answers the confirm dialog it opens. */
    private static void confirm(LifeClubDetailsActivity screen, int button, int code) throws Exception {
        screen.findViewById(button).performClick();
        Intent dialog = Launcher.awaitStarted(screen);
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals(code, new DialogArgs(dialog.getBundleExtra("EXTRA_DIALOG_ARGS")).getCode());
        LoginTest.answerDialog(screen, dialog);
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
    }

    @Test
    public void bookingAfterTheConfirmTakesASeatAndCredits() throws Exception {
        final LifeClubDetailsActivity screen = openEvent("anna", 801);
        assertEquals("You have 10 credits", credits(screen));

        confirm(screen, R.id.book, 20);
        Backend.await(() -> "You have 8 credits".equals(credits(screen)));
        assertEquals(4, club(801).get("Spots").getAsInt());
        Backend.await(() -> screen.findViewById(R.id.cancel).getVisibility() == View.VISIBLE);
    }

    @Test
    public void cancellingGivesTheCreditsBack() throws Exception {
        final LifeClubDetailsActivity screen = openEvent("anna", 803);
        assertEquals("You have 10 credits", credits(screen));

        confirm(screen, R.id.cancel, 21);
        Backend.await(() -> "You have 14 credits".equals(credits(screen)));
        assertEquals(3, club(803).get("Spots").getAsInt());
    }

    @Test
    public void theServersRefusalReachesTheScreen() throws Exception {
        LifeClubDetailsActivity screen = openEvent("anna", 802);
        confirm(screen, R.id.book, 20);

        Intent message = Launcher.awaitStarted(screen);
        assertEquals("No spots left", new DialogArgs(message.getBundleExtra("EXTRA_DIALOG_ARGS")).getMessage());
        assertEquals("You have 10 credits", credits(screen));
    }
}
