package com.ef.parents.testing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.io.IOException;

/** Starts screens the way the system does: the launcher's entry from the manifest, or an intent the app sent. */
public final class Launcher {

    private Launcher() {
    }

    /** The activity the manifest names for MAIN/LAUNCHER, started and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<T> type = (Class<T>) Class.forName(info.activityInfo.name);
        return start(type, main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
    }

    /** Starts the activity an intent names (as the app started it). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Waits for the next screen of the app that the activity starts (system requests are passed over). */
    public static Intent awaitStarted(final Activity activity) throws Exception {
        return awaitIntent(activity, false);
    }

    /** Waits for the next chooser the activity starts. */
    public static Intent awaitChooser(final Activity activity) throws Exception {
        return awaitIntent(activity, true);
    }

    private static Intent awaitIntent(final Activity activity, final boolean chooser) throws Exception {
        final Intent[] next = new Intent[1];
        Backend.await(() -> {
            Intent intent;
            while ((intent = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
                if (chooser ? Intent.ACTION_CHOOSER.equals(intent.getAction()) : intent.getComponent() != null) {
                    next[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    /** Writes what the screen shows as a PNG. */
    public static void screenshot(Activity activity, String path) throws IOException {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
