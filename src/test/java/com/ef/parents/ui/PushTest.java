/*
 * Robolectric tests of push handling for a signed-in parent. The menu must register the child with
 * the push SDK: the JPushInterface class on the classpath only records the alias it is given, and
 * the test waits for that alias. The receive helper sends a broadcast shaped like a push service
 * message. It lets the main looper run the app's receiver, then returns notification 1 from the
 * shadow notification manager, or null when none was posted. Two tests use receive, and
 * thePayloadNamesTheModule checks the payload parsing on its own.
 */
package com.ef.parents.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ef.parents.convertors.PushResponseConverter;
import com.ef.parents.database.Storage;
import com.ef.parents.models.ModuleType;
import com.ef.parents.models.PushResponse;
import com.ef.parents.testing.Backend;
import com.ef.parents.testing.Launcher;
import com.ef.parents.testing.Session;
import com.ef.parents.ui.activities.ClassDetailsActivity;
import com.ef.parents.ui.activities.LifeClubDetailsActivity;
import com.ef.parents.ui.activities.MediaDetailsActivity;
import com.ef.parents.ui.activities.NewsDetailsActivity;
import com.ef.parents.ui.activities.ProgressDetailsActivity;
import com.ef.parents.ui.newmenu.NewMenuActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** Push notifications: registering the child, and a message opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * JUnit applies this rule around every test; no test in this class reads the field itself.
     */
    @Rule
    public final Backend.Running backend = new Backend.Running();
    /**
     * The Robolectric application: broadcasts go out through it, and its shadow records the
     * activities that the notification taps start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theMenuRegistersTheChildWithThePushService() throws Exception {
        Context context = Session.signIn("anna");
        Launcher.start(new Intent(context, NewMenuActivity.class));
        // JPushInterface.getAlias returns the last alias passed to setAliasAndTags, so this waits
        // until the menu has registered under "1001".
        Backend.await(() -> "1001".equals(JPushInterface.getAlias()));
    }

    /** Delivers a push message as the push service does and returns the notification the app posts. */
    private Notification receive(String module, long id) {
        // setPackage limits the broadcast to this app's receivers. With module
        // "com.ef.parents.module.news" and id 7001, the extra becomes
        // {"module":"com.ef.parents.module.news","identifier":7001}. The module is spliced in
        // unescaped, so it must not contain a quote.
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "Something new")
                .putExtra("cn.jpush.android.EXTRA", "{\"module\":\"" + module + "\",\"identifier\":" + id + "}");
        app.sendBroadcast(message);
        // Idling the main looper runs the queued broadcast delivery, so the receiver has posted
        // its notification before the manager is read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every message is expected under notification id 1, so each call sees the newest one.
        // getNotification gives null when nothing was posted, and the signed-out test relies on
        // that.
        return shadowOf(nm).getNotification(1);
    }

    @Test
    public void aMessagePostsANotificationWhoseTapOpensItsScreen() throws Exception {
        Session.signIn("anna");
        // Each pair holds the module string sent in the payload and the activity class a tap on
        // its notification must open.
        String[][] modules = {{"com.ef.parents.module.class", ClassDetailsActivity.class.getName()},
                {"com.ef.parents.module.progressreport", ProgressDetailsActivity.class.getName()},
                {"com.ef.parents.module.media", MediaDetailsActivity.class.getName()},
                {"com.ef.parents.module.news", NewsDetailsActivity.class.getName()},
                {"com.ef.parents.module.lifeclub", LifeClubDetailsActivity.class.getName()}};
        for (String[] module : modules) {
            Notification shown = receive(module[0], 7001);
            assertEquals("Something new", shadowOf(shown).getContentText().toString());
            shown.contentIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // the start caused by its own tap.
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(module[1], opened.getComponent().getClassName());
        }
        Notification unknown = receive("com.ef.parents.module.unknown", 1);
        // The unknown module still produces a notification, or contentIntent would throw here; its
        // tap must start no activity.
        unknown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aPushWhileSignedOutDoesNothing() {
        // Clearing the stored cache leaves no session, so the receiver must post nothing.
        new Storage(app).edit().cleanCache().commitSync();
        assertNull(receive("com.ef.parents.module.class", 7001));
    }

    @Test
    public void thePayloadNamesTheModule() {
        PushResponse response = new PushResponseConverter().convert("{\"module\":\"com.ef.parents.module.news\",\"identifier\":105}");
        assertEquals(ModuleType.NEWS, ModuleType.getByString(response.getModule()));
        // The identifier is boxed, so it is cast to long before it is compared with 105L.
        assertEquals(105L, (long) response.getIdentifier());
        // getByString matches the full module string, so a bare "CLASS" maps to UNKNOWN.
        assertEquals(ModuleType.UNKNOWN, ModuleType.getByString("CLASS"));
    }
}
