package com.ef.parents.ui;

import static com.ef.parents.ui.ClassesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ef.parents.testing.Backend;
import com.ef.parents.testing.Launcher;
import com.ef.parents.testing.Session;
import com.ef.parents.ui.activities.progress.NewProgressActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** New-style progress reports (J8). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ProgressNewTest {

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
    public void theNewStyleScreenShowsTheReports() throws Exception {
        Context context = Session.signIn("ben");
        NewProgressActivity screen = Launcher.start(new Intent(context, NewProgressActivity.class));
        final View root = screen.getWindow().getDecorView();
        try {
            Backend.await(() -> text(root).contains("Unit 1 Animals"));
        } finally {
            System.out.println("NEW " + text(root).replace("\n", "|"));
        }
    }
}
