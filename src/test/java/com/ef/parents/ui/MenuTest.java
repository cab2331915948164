/*
 * Tests the main menu. openMenu signs in through Session and starts NewMenuActivity, and strip
 * waits until the children strip shows two profiles. The switching tests wait for Storage to
 * report the migration over before tapping a child. They then watch both Storage and the name
 * view, because a switch writes the new account into Storage before the menu shows it. The update
 * test raises the server's version before the menu opens, so the start-up check offers an update,
 * and its dialog is answered through LoginTest.answerDialog.
 */
package com.ef.parents.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.database.Storage;
import com.ef.parents.models.DialogArgs;
import com.ef.parents.testing.Backend;
import com.ef.parents.testing.Launcher;
import com.ef.parents.testing.Session;
import com.ef.parents.ui.activities.ClassActivity;
import com.ef.parents.ui.activities.DialogActivity;
import com.ef.parents.ui.activities.LifeClubActivity;
import com.ef.parents.ui.activities.MediaActivity;
import com.ef.parents.ui.activities.NewsActivity;
import com.ef.parents.ui.activities.StaffActivity;
import com.ef.parents.ui.activities.TBv3ProgressActivity;
import com.ef.parents.ui.activities.setting.SettingActivity;
import com.ef.parents.ui.newmenu.NewMenuActivity;
import com.ef.parents.utils.CompareVersionUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Rule
    public final Backend.Running backend = new Backend.Running();

    private NewMenuActivity openMenu(String login) throws Exception {
        Context context = Session.signIn(login);
        return Launcher.start(new Intent(context, NewMenuActivity.class));
    }

    private static RecyclerView strip(NewMenuActivity menu) throws Exception {
        final RecyclerView strip = (RecyclerView) menu.findViewById(R.id.new_menu_children_profiles);
        // Both counts must reach two, so the strip has its data and has also laid it out.
        Backend.await(() -> strip.getAdapter().getItemCount() == 2 && strip.getChildCount() == 2);
        return strip;
    }

    @Test
    public void theMenuShowsTheChildAndTheOtherLinkedChildren() throws Exception {
        NewMenuActivity menu = openMenu("anna");

        assertEquals("Anna Li", ((TextView) menu.findViewById(R.id.new_menu_children_name)).getText().toString());
        strip(menu);
    }

    @Test
    public void tappingAnotherChildMakesItTheActiveProfile() throws Exception {
        final NewMenuActivity menu = openMenu("anna");
        // The tap is made only after Storage reports that the migration is over.
        Backend.await(() -> new Storage(menu).isMigrationIsOver());
        RecyclerView strip = strip(menu);
        // Child 0 of the strip is the other linked profile (id 1002), and tapping it asks the
        // server to switch accounts.
        strip.getChildAt(0).performClick();

        // The account command stores the id, then the profile name, in two writes.
        Backend.await(() -> new Storage(menu).getUserId() == 1002L && "Ben Li".equals(new Storage(menu).getProfileName()));
        // The token and name are read only after both writes have been seen.
        Storage storage = new Storage(menu);
        assertEquals("token-ben", storage.getUserToken());
        assertEquals("Ben Li", storage.getProfileName());
        // The name view gets its own wait, since it updates after Storage; strip() then checks
        // that the strip was rebuilt with two profiles.
        Backend.await(() -> "Ben Li".equals(((TextView) menu.findViewById(R.id.new_menu_children_name)).getText().toString()));
        strip(menu);
    }

    @Test
    public void aFailedSwitchKeepsTheChildShown() throws Exception {
        final NewMenuActivity menu = openMenu("anna");
        Backend.await(() -> new Storage(menu).isMigrationIsOver());
        RecyclerView strip = strip(menu);
        // Ben's account is gone from the server, so switching to him is refused.
        backend.server().data().getAsJsonArray("students").remove(1);
        // The server now refuses this switch, because the second student record has been removed.
        strip.getChildAt(0).performClick();

        // The name shown and the stored id both stay on the first child.
        Backend.await(() -> "Anna Li".equals(((TextView) menu.findViewById(R.id.new_menu_children_name)).getText().toString()));
        assertTrue(new Storage(menu).getUserId() == 1001L);
    }

    @Test
    public void aNewerServerVersionOffersTheUpdate() throws Exception {
        // A server Version above the app's version makes start-up offer an update through a dialog
        // with code 11.
        backend.server().data().getAsJsonObject("version").addProperty("Version", "2.0");
        NewMenuActivity menu = openMenu("anna");

        Intent dialog = Launcher.awaitStarted(menu);
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals(11, new DialogArgs(dialog.getBundleExtra("EXTRA_DIALOG_ARGS")).getCode());
        // Answering the dialog opens a chooser around a VIEW intent for the update page and
        // finishes the menu.
        LoginTest.answerDialog(menu, dialog);

        Intent chooser = Launcher.awaitChooser(menu);
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://localhost:18080/us/pages/update", view.getData().toString());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void eachTileStartsItsScreen() throws Exception {
        NewMenuActivity menu = openMenu("anna");
        // The two arrays run in parallel: each index pairs a tile with the activity its click must
        // start, and the logout tile opens settings.
        int[] tiles = {R.id.new_menu_class_container, R.id.new_menu_progress_container, R.id.new_menu_media_container,
                R.id.new_menu_news_container, R.id.new_menu_life_club_container, R.id.new_menu_staff_container, R.id.new_menu_logout};
        Class<?>[] screens = {ClassActivity.class, TBv3ProgressActivity.class, MediaActivity.class,
                NewsActivity.class, LifeClubActivity.class, StaffActivity.class, SettingActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            menu.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), Launcher.awaitStarted(menu).getComponent().getClassName());
        }
        menu.findViewById(R.id.new_menu_copyright).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getData().toString());
        assertEquals("parents@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void versionsCompareByTheirNumbers() {
        // Parts compare as numbers, not strings: in 1.9 against 1.10, 9 is less than 10, so the
        // result is LT. An extra trailing part makes 1.0.1 greater than 1.0.
        assertEquals(CompareVersionUtil.Version.GT, CompareVersionUtil.compareVersion("2.0", "1.10"));
        assertEquals(CompareVersionUtil.Version.LT, CompareVersionUtil.compareVersion("1.9", "1.10"));
        assertEquals(CompareVersionUtil.Version.EQ, CompareVersionUtil.compareVersion("1.0", "1.0"));
        assertEquals(CompareVersionUtil.Version.GT, CompareVersionUtil.compareVersion("1.0.1", "1.0"));
    }
}
