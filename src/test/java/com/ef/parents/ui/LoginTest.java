/*
 * Exercises the sign-in screen and the helpers around it under Robolectric with native graphics.
 * signIn() picks a region flag, fills in the login and password and clicks the button; each test
 * then waits for the next started intent to see where control went. Results are checked in
 * Storage, which keeps the token, user id, profile name and server host. answerDialog() is shared
 * with the other screen tests: it runs a DialogActivity, presses its positive button and hands the
 * result back to the activity that asked. Any flow that confirms through DialogActivity can
 * therefore be driven to its next step.
 */
package com.ef.parents.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ef.parents.EFParentsApplication;
import com.ef.parents.R;
import com.ef.parents.api.model.LocationResponse;
import com.ef.parents.database.Storage;
import com.ef.parents.models.Credentials;
import com.ef.parents.models.DialogArgs;
import com.ef.parents.testing.Backend;
import com.ef.parents.testing.Launcher;
import com.ef.parents.ui.activities.DialogActivity;
import com.ef.parents.ui.activities.LoginActivity;
import com.ef.parents.ui.activities.WebActivity;
import com.ef.parents.ui.dialogs.AppDialogFragment;
import com.ef.parents.ui.newmenu.NewMenuActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Sign-in from the launcher against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {

    @Rule
    public final Backend.Running backend = new Backend.Running();

    /**
     * The region flag is clicked before the fields are filled. It picks the server the request
     * goes to: Russia ends with host BOSTON stored, as the first test checks.
     */
    private static void signIn(Activity login, int flag, String user, String password) {
        login.findViewById(flag).performClick();
        ((EditText) login.findViewById(R.id.login_edit)).setText(user);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        login.findViewById(R.id.login_button).performClick();
    }

    /** Clicks the neutral button of the dialog a DialogActivity shows and returns its answer to the screen that asked. */
    public static void answerDialog(Activity asker, Intent dialogIntent) throws Exception {
        // The dialog activity is started from the intent the asker emitted. The main looper is
        // then idled so the fragment is added before it is looked up by its tag.
        FragmentActivity dialog = Launcher.start(dialogIntent);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) dialog.getSupportFragmentManager().findFragmentByTag(AppDialogFragment.TAG);
        ((AlertDialog) fragment.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling again lets the click set the result and finish the activity; the assertion checks
        // that the dialog closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isFinishing());
        // Robolectric does not deliver activity results by itself, so the dialog's result code and
        // intent are passed to the asker by hand.
        shadowOf(asker).receiveResult(dialogIntent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    @Test
    public void aParentSignsInFromTheLauncherAndTheMenuStarts() throws Exception {
        Activity login = Launcher.launch();
        Launcher.screenshot(login, "target/start.png");
        signIn(login, R.id.country_russia, "anna", "anna-pass");

        // A successful sign-in starts the menu and finishes the login screen, and Storage then
        // holds the account and the host chosen by the region.
        Intent next = Launcher.awaitStarted(login);
        assertEquals(NewMenuActivity.class.getName(), next.getComponent().getClassName());
        Launcher.screenshot(Launcher.start(next), "target/menu.png");
        assertTrue(login.isFinishing());
        Storage storage = new Storage(login);
        assertEquals("token-anna", storage.getUserToken());
        assertEquals(1001L, (long) storage.getUserId());
        assertEquals("Anna Li", storage.getProfileName());
        assertEquals("BOSTON", storage.getServerHost());
    }

    @Test
    public void aWrongPasswordShowsTheSignInErrorAndClearsTheFields() throws Exception {
        // A refused password raises a DialogActivity with code 0 and the unauthorized message. It
        // also empties both fields and stores no token.
        Activity login = Launcher.launch();
        signIn(login, R.id.country_china, "anna", "wrong");

        Intent dialog = Launcher.awaitStarted(login);
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        DialogArgs args = new DialogArgs(dialog.getBundleExtra("EXTRA_DIALOG_ARGS"));
        assertEquals(login.getString(R.string.error_unauthorized_login), args.getMessage());
        assertEquals(0, args.getCode());
        assertEquals("", ((EditText) login.findViewById(R.id.login_edit)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.password_edit)).getText().toString());
        assertEquals("", new Storage(login).getUserToken());
    }

    @Test
    public void anEmptyFieldSendsNothing() throws Exception {
        // With the password empty the button is disabled, so this test uses the keyboard's Done
        // action to attempt a sign-in.
        Activity login = Launcher.launch();
        login.findViewById(R.id.country_russia).performClick();
        ((EditText) login.findViewById(R.id.login_edit)).setText("anna");
        assertFalse(login.findViewById(R.id.login_button).isEnabled());

        ((EditText) login.findViewById(R.id.password_edit)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Idling runs the editor action so that its toast has been shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(login.getString(R.string.empty_login_or_password), ShadowToast.getTextOfLatestToast());
        // Sleeping and then idling lets delayed posts run before the check. Started intents
        // without a component are allowed, but none may name a screen.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent started; (started = shadowOf(login).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
        assertEquals("", new Storage(login).getUserToken());
    }

    @Test
    public void theLegalLinksOpenTheChosenRegionsPages() throws Exception {
        // With China chosen, the terms link opens WebActivity on the region's page with extra
        // query parameters.
        Activity login = Launcher.launch();
        login.findViewById(R.id.country_china).performClick();
        login.findViewById(R.id.terms_and_conditions_t_and_clink).performClick();
        Intent terms = Launcher.awaitStarted(login);
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("http://localhost:18080/cn/pages/terms?page=terms&nogeoip=1", terms.getStringExtra("EXTRA_URL"));
        Launcher.start(terms);

        // Reopening the picker and choosing Indonesia switches the links to the us pages, the same
        // set that BOSTON gives in theRegionChoosesTheServer.
        login.findViewById(R.id.selected_country_icon).performClick();
        login.findViewById(R.id.country_indonesia).performClick();
        login.findViewById(R.id.terms_and_conditions_p_and_c).performClick();
        assertEquals("http://localhost:18080/us/pages/privacy", Launcher.awaitStarted(login).getStringExtra("EXTRA_URL"));
        login.findViewById(R.id.forgot_password).performClick();
        assertEquals("http://localhost:18080/us/pages/password-restore", Launcher.awaitStarted(login).getStringExtra("EXTRA_URL"));
    }

    @Test
    public void aSavedSessionSkipsTheSignInScreen() throws Exception {
        // A stored token alone makes the launcher go straight to the menu. commitSync is used so
        // the write lands before launch reads it.
        new Storage(RuntimeEnvironment.getApplication()).edit().setUserToken("token-anna").commitSync();
        Activity login = Launcher.launch();

        assertEquals(NewMenuActivity.class.getName(), Launcher.awaitStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aDialogClickReachesTheScreenThatAskedByItsCode() throws Exception {
        // A dialog with code 12 and the unsupported message; answering it finishes the asking
        // screen, which shows that the answer is routed by its code.
        LoginActivity login = Launcher.launch();
        DialogArgs args = new DialogArgs();
        args.setMessage(login.getString(R.string.dialog_msg_unsupported));
        args.setCode(12);
        DialogActivity.start(login, args);

        answerDialog(login, Launcher.awaitStarted(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void credentialsAreValidOnlyWithBothLoginAndPassword() {
        // Both fields must be non-empty, and a null login counts as invalid just like an empty
        // one.
        assertTrue(new Credentials("anna", "x").isValid());
        assertFalse(new Credentials("", "x").isValid());
        assertFalse(new Credentials("anna", "").isValid());
        assertFalse(new Credentials(null, "x").isValid());
    }

    @Test
    public void theRegionChoosesTheServer() {
        // setServerHost changes each URL checked here: CHINA gives the cn prefix and BOSTON the us
        // prefix.
        EFParentsApplication app = (EFParentsApplication) RuntimeEnvironment.getApplication();
        app.setServerHost(LocationResponse.Host.CHINA);
        assertEquals("http://localhost:18080/cn/api", app.getServerApiUrl());
        assertEquals("http://localhost:18080/cn/tb", app.getTBv3ServerUrl());
        app.setServerHost(LocationResponse.Host.BOSTON);
        assertEquals("http://localhost:18080/us/api", app.getServerApiUrl());
        assertEquals("http://localhost:18080/us/pages/privacy", app.getPrivacyPolicyUrl());
    }

    @Test
    public void aStartAfterTheVersionRowWasLostStoresItAgain() throws Exception {
        // Start-up must leave exactly one row in the gadata table of the channel database.
        EFParentsApplication app = (EFParentsApplication) RuntimeEnvironment.getApplication();
        final android.database.sqlite.SQLiteDatabase db = app.openOrCreateDatabase("channel", android.content.Context.MODE_PRIVATE, null);
        // Used here only to ask whether the gadata table exists.
        final com.ef.parents.utils.MyDatebaseUtil tables = new com.ef.parents.utils.MyDatebaseUtil(app, "channel", null, 1);
        // Holds once the table exists with one row. It is awaited first so that the first start's
        // write is finished before the row is deleted.
        Backend.Condition stored = () -> tables.tabIsExist("gadata")
                && android.database.DatabaseUtils.queryNumEntries(db, "gadata") == 1;
        Backend.await(stored);
        // The table exists but the process died before the version was written.
        db.delete("gadata", null, null);
        // Calling onCreate again stands for a fresh start. Start-up must rewrite the missing row
        // even though the table is still there.
        app.onCreate();
        Backend.await(stored);
    }
}
