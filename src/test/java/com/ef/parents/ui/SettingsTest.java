/*
 * Robolectric tests of the settings screens against the fake backend of the Backend.Running rule.
 * Each test signs in as "anna", drives a screen by typing into fields and clicking views, and
 * waits with Backend.await for asynchronous results. Confirmation dialogs are answered through
 * answer, which finds the newest showing dialog by its text and clicks a button by its label using
 * the recursive press. Effects are checked in the backend's students JSON through student, and
 * also in the local content provider and Storage. fillPasswords holds the steps shared by both
 * password tests and returns the screen so that they can answer the dialog that follows a save.
 */
package com.ef.parents.ui;

import static com.ef.parents.ui.ClassesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ef.parents.R;
import com.ef.parents.database.DbProvider;
import com.ef.parents.database.Storage;
import com.ef.parents.testing.Backend;
import com.ef.parents.testing.Launcher;
import com.ef.parents.testing.Session;
import com.ef.parents.ui.activities.LoginActivity;
import com.ef.parents.ui.activities.setting.ChangePasswordActivity;
import com.ef.parents.ui.activities.setting.LinkAccountActivity;
import com.ef.parents.ui.activities.setting.SelectLinkKidsActivity;
import com.ef.parents.ui.activities.setting.SettingActivity;
import com.ef.parents.ui.newmenu.NewMenuActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Settings: change password, link and unlink children, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Each test gets this rule's backend; student reads its data, so password and family changes
     * the app sends are visible there.
     */
    @Rule
    public final Backend.Running backend = new Backend.Running();

    /**
     * A linear search over the backend's students array by exact LoginName. An unknown login
     * throws AssertionError and fails the test instead of returning null.
     */
    private JsonObject student(String login) {
        for (com.google.gson.JsonElement s : backend.server().data().getAsJsonArray("students")) {
            if (s.getAsJsonObject().get("LoginName").getAsString().equals(login)) return s.getAsJsonObject();
        }
        throw new AssertionError();
    }

    /** Waits for a dialog with this text and presses its button with that label. */
    private static void answer(final String message, String button) throws Exception {
        // Only the most recent dialog is checked. An earlier dialog still on screen with the same
        // text does not satisfy the wait once a newer one exists.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The label is searched through the dialog's whole view tree, since the buttons sit nested
        // inside the decor view.
        press((ViewGroup) dialog.getWindow().getDecorView(), button);
        // Idling lets work posted by the click handler, such as the next screen or request, run
        // before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A depth-first search that clicks the first Button whose text equals the label exactly. Its
     * performClick result is returned and the search stops; it returns false when no button in the
     * tree matches.
     */
    private static boolean press(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && ((Button) child).getText().toString().equals(label)) {
                return child.performClick();
            }
            if (child instanceof ViewGroup && press((ViewGroup) child, label)) {
                return true;
            }
        }
        return false;
    }

    private ChangePasswordActivity fillPasswords(String current, String next, String confirm) throws Exception {
        Context context = Session.signIn("anna");
        final ChangePasswordActivity screen = Launcher.start(new Intent(context, ChangePasswordActivity.class));
        // The account list fills asynchronously after the chooser opens, so the test waits for at
        // least one row before clicking the first row's item view.
        screen.findViewById(R.id.rl_choose_account).performClick();
        final RecyclerView accounts = (RecyclerView) screen.findViewById(R.id.rvlist_select_account);
        Backend.await(() -> accounts.getChildCount() > 0);
        accounts.getChildAt(0).findViewById(R.id.rl_item_view).performClick();
        ((EditText) screen.findViewById(R.id.et_current_password)).setText(current);
        ((EditText) screen.findViewById(R.id.et_new_password)).setText(next);
        ((EditText) screen.findViewById(R.id.et_confirm_new_password)).setText(confirm);
        // Saving starts the request or the form check; the caller answers the resulting dialog
        // through answer.
        screen.findViewById(R.id.btn_save).performClick();
        return screen;
    }

    @Test
    public void changingThePasswordLetsTheNewOneSignIn() throws Exception {
        // "anna-pass" is anna's password in the backend data, as the last assertion of the next
        // test shows.
        ChangePasswordActivity screen = fillPasswords("anna-pass", "secret-2", "secret-2");
        answer(screen.getString(R.string.all_done_change_password_context), screen.getString(R.string.yes));

        // After the success dialog is confirmed, the backend holds the new password and the next
        // activity started from the screen is SettingActivity.
        assertEquals("secret-2", student("anna").get("Password").getAsString());
        assertEquals(SettingActivity.class.getName(), Launcher.awaitStarted(screen).getComponent().getClassName());
    }

    @Test
    public void theServersAnswerCodesAndTheFormsChecksShowTheirMessages() throws Exception {
        // The same screen goes through three failing saves in order: a wrong current password, a
        // too-short "abc", and a confirmation "abd" that differs from "abc". Each save must show
        // its own message.
        ChangePasswordActivity screen = fillPasswords("wrong", "secret-2", "secret-2");
        answer(screen.getString(R.string.current_password_wrong), screen.getString(R.string.yes));

        ((EditText) screen.findViewById(R.id.et_current_password)).setText("anna-pass");
        ((EditText) screen.findViewById(R.id.et_new_password)).setText("abc");
        ((EditText) screen.findViewById(R.id.et_confirm_new_password)).setText("abc");
        screen.findViewById(R.id.btn_save).performClick();
        answer(screen.getString(R.string.change_password_password_invalid), screen.getString(R.string.yes));

        ((EditText) screen.findViewById(R.id.et_confirm_new_password)).setText("abd");
        screen.findViewById(R.id.btn_save).performClick();
        answer(screen.getString(R.string.password_do_not_match), screen.getString(R.string.yes));
        // None of the failed attempts may change the stored password.
        assertEquals("anna-pass", student("anna").get("Password").getAsString());
    }

    @Test
    public void linkingAnotherChildAddsItForThisParent() throws Exception {
        Context context = Session.signIn("anna");
        LinkAccountActivity screen = Launcher.start(new Intent(context, LinkAccountActivity.class));
        ((EditText) screen.findViewById(R.id.et_ilab_account)).setText("eli");
        ((EditText) screen.findViewById(R.id.et_ilab_account_password)).setText("wrong");
        screen.findViewById(R.id.btn_link_new_kids).performClick();
        final View error = screen.findViewById(R.id.tv_error_tip);
        // The error tip appears only after the link request answers, so the test waits for it to
        // become visible; its text is trimmed before the comparison.
        Backend.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.error_unauthorized_login), text(error).trim());

        ((EditText) screen.findViewById(R.id.et_ilab_account_password)).setText("eli-pass");
        screen.findViewById(R.id.btn_link_new_kids).performClick();
        answer(screen.getString(R.string.you_account_has_been_linked), screen.getString(R.string.yes));

        // The backend records the link by setting eli's Family to "li".
        assertEquals("li", student("eli").get("Family").getAsString());
        String guid = new Storage(context).getGuid();
        // The link must also be written locally: exactly one user_table row for student 2002 under
        // this device's stored guid. try-with-resources closes the cursor.
        try (Cursor c = context.getContentResolver().query(DbProvider.contentUri("user_table"), null,
                "student_id=? AND linked_guid=?", new String[]{"2002", guid}, null)) {
            assertEquals(1, c.getCount());
        }
        assertEquals(SelectLinkKidsActivity.class.getName(), Launcher.awaitStarted(screen).getComponent().getClassName());
    }

    @Test
    public void removingALinkedChildAfterTheConfirmTakesItOffTheList() throws Exception {
        Context context = Session.signIn("anna");
        SelectLinkKidsActivity screen = Launcher.start(new Intent(context, SelectLinkKidsActivity.class));
        final RecyclerView kids = (RecyclerView) screen.findViewById(R.id.rvlist_kids);
        // Both counts are awaited. The adapter must know both children, and the RecyclerView must
        // have laid out two row views, because getChildAt(0) returns only a laid-out view.
        Backend.await(() -> kids.getAdapter() != null && kids.getAdapter().getItemCount() == 2 && kids.getChildCount() == 2);
        String removed = text(kids.getChildAt(0));
        assertEquals(screen.getString(R.string.unlink), text(kids.getChildAt(0).findViewById(R.id.btn_unlink)).trim());
        kids.getChildAt(0).findViewById(R.id.btn_unlink).performClick();
        answer(screen.getString(R.string.Are_you_sure_link_accout), screen.getString(R.string.yes));

        Backend.await(() -> kids.getAdapter().getItemCount() == 1);
        String left = text(kids.getChildAt(0));
        assertFalse(left.equals(removed));
        // The removed row's text decides whose record to check: a row naming "Ben" means login
        // "ben", and any other means "chen". An unlinked child's Family must become "solo-"
        // followed by its own StudentId.
        String login = removed.contains("Ben") ? "ben" : "chen";
        assertEquals("solo-" + student(login).get("StudentId").getAsString(), student(login).get("Family").getAsString());
    }

    @Test
    public void loggingOutClosesTheScreensAndShowsSignIn() throws Exception {
        Context context = Session.signIn("anna");
        NewMenuActivity menu = Launcher.start(new Intent(context, NewMenuActivity.class));
        // Both screens are started so the test can check that logging out finishes the menu as
        // well as the settings screen.
        SettingActivity settings = Launcher.start(new Intent(context, SettingActivity.class));
        settings.findViewById(R.id.btn_logout).performClick();

        assertEquals(LoginActivity.class.getName(), Launcher.awaitStarted(settings).getComponent().getClassName());
        assertTrue(menu.isFinishing());
        assertTrue(settings.isFinishing());
        // Logging out must leave an empty user token in Storage, not a stale one.
        assertEquals("", new Storage(context).getUserToken());
    }
}
