package com.ef.parents.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ef.parents.R;
import com.ef.parents.database.Storage;
import com.ef.parents.testing.Backend;
import com.ef.parents.testing.Launcher;
import com.ef.parents.ui.newmenu.NewMenuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aParentSignsInFromTheLauncherAndTheMenuStarts() throws Exception {
        final Activity login = Launcher.launch();
        Launcher.screenshot(login, "target/login.png");
        login.findViewById(R.id.country_russia).performClick();
        ((EditText) login.findViewById(R.id.login_edit)).setText("anna");
        ((EditText) login.findViewById(R.id.password_edit)).setText("anna-pass");
        login.findViewById(R.id.login_button).performClick();

        Intent next = Launcher.awaitStarted(login);
        Activity menu = Launcher.start(next);
        Launcher.screenshot(menu, "target/menu.png");
        Storage storage = new Storage(login);
        assertEquals("token-anna", storage.getUserToken());
        assertEquals(1001L, (long) storage.getUserId());
    }
}
