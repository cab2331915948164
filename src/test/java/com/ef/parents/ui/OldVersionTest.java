/*
 * Starts classes directly that the current app's navigation doesn't reach: an older home activity
 * with its timeline and media grid, and three commands. The UI tests open NavigationActivity_,
 * wait until a RecyclerView adapter holds an exact item count and at least two rows are bound, and
 * then read rows by position. Two command tests pass a callback or a ResultReceiver that stores
 * the result in an AtomicReference, and the test polls that reference until it is set. The host
 * test calls a synchronous execute and reads the region back from Storage.
 */
package com.ef.parents.ui;

import static com.ef.parents.ui.ClassesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v7.widget.RecyclerView;

import com.ef.parents.R;
import com.ef.parents.api.model.LocationResponse;
import com.ef.parents.api.model.AppiorResponse;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.GetAppiorVersionCommand;
import com.ef.parents.commands.NewDownloadMediaCommand;
import com.ef.parents.commands.rest.GetHostCommand;
import com.ef.parents.database.Storage;
import com.ef.parents.testing.Backend;
import com.ef.parents.testing.Launcher;
import com.ef.parents.testing.Session;
import com.ef.parents.ui.activities.NavigationActivity_;
import com.ef.parents.wechat.WechatMediaArgs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import android.net.Uri;
import backend.BackendServer;

/** Classes from other versions that the current app doesn't route to, started directly. */
@RunWith(RobolectricTestRunner.class)
public class OldVersionTest {

    @Rule
    public final Backend.Running backend = new Backend.Running();

    @Test
    public void theOldHomeShowsTheChildsTimeline() throws Exception {
        Context context = Session.signIn("anna");
        NavigationActivity_ screen = Launcher.start(new Intent(context, NavigationActivity_.class));
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.timeline_recycler_view);
        // The life club header, then the newest first: a day of media on top, the news at the end.
        Backend.await(() -> list.getAdapter().getItemCount() == 11 && list.getChildCount() > 1);
        assertTrue(text(list.getChildAt(0)).contains("Cooking club"));
        assertTrue(text(list.getChildAt(1)).contains("Nov 18, 2026"));
        Launcher.screenshot(screen, "target/timeline.png");
        // Index 10 is the last of the 11 items; scrolling there binds the news row so that its
        // text shows up in the list.
        list.scrollToPosition(10);
        Backend.await(() -> text(list).contains("School news 12"));
    }

    @Test
    public void theFirstTimelineFragmentListsTheChildsUpdates() throws Exception {
        Context context = Session.signIn("anna");
        NavigationActivity_ screen = Launcher.start(new Intent(context, NavigationActivity_.class));
        // Its third loader id has no query; a null loader for it stopped the fragment.
        screen.getSupportFragmentManager().beginTransaction()
                .replace(R.id.drawer_fragment_main, com.ef.parents.test.TimelineListFragment.newInstance()).commitNow();
        // commitNow ran the replacement synchronously, so the new fragment's list view can be
        // looked up here.
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.timeline_recycler_view);
        Backend.await(() -> list.getAdapter().getItemCount() == 11 && list.getChildCount() > 1);
        assertTrue(text(list.getChildAt(0)).contains("Cooking club"));
    }

    @Test
    public void theOldHomesDrawerOpensTheMediaGridByMonth() throws Exception {
        Context context = Session.signIn("anna");
        NavigationActivity_ screen = Launcher.start(new Intent(context, NavigationActivity_.class));
        // Drawer item 4 opens the media grid fragment.
        screen.onDrawerItemClick(4);
        // The grid is looked up again on each poll because it exists only once the fragment's view
        // is attached. The expected 6 items are 2 month titles plus 4 media.
        Backend.await(() -> screen.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 6);
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // Two months of two media each: a title row in front of each month.
        assertTrue(text(grid.getChildAt(0)).contains("NOVEMBER 2026"));
        // Position 3 follows the first title (0) and its two media (1 and 2), so it is the second
        // month's title.
        assertTrue(text(grid.getChildAt(3)).contains("OCTOBER 2026"));
    }

    @Test
    public void theAppiorCommandHandsOnTheServersBuilds() throws Exception {
        Context context = Session.signIn("anna");
        // The response arrives after start returns, so it is kept in an AtomicReference that the
        // test polls.
        final AtomicReference<AppiorResponse> received = new AtomicReference<>();
        // The test only needs onHandled, so onSuccess and onFailure are left empty; the test
        // itself is passed in as the callback's owner.
        GetAppiorVersionCommand.start(context, new GetAppiorVersionCommand.GetAppiorVersionCommandCallback<Object>(this) {
            @Override
            public void onHandled(AppiorResponse response) {
                received.set(response);
            }

            @Override
            protected void onSuccess(Object listener) {
            }

            @Override
            protected void onFailure(Object listener, BaseCommand.RequestError error) {
            }
        });
        Backend.await(() -> received.get() != null);
        assertTrue(received.get().getAppStoreUrl().endsWith("/us/pages/update"));
    }

    @Test
    public void theHostCommandStoresTheServersRegion() throws Exception {
        Context context = Session.signIn("anna");
        // The stored host is cleared first, so the check below reads what execute wrote and not an
        // earlier stored value.
        new Storage(context).edit().setServerHost(null).commitSync();
        // execute runs synchronously and returns true once the host lookup succeeded; the stored
        // host is then compared by enum name.
        assertTrue(GetHostCommand.execute(context));
        assertEquals(LocationResponse.Host.BOSTON.name(), new Storage(context).getServerHost());
    }

    @Test
    public void theMediaDownloadHandsOnALocalThumbnail() throws Exception {
        Context context = Session.signIn("anna");
        WechatMediaArgs args = new WechatMediaArgs();
        // The thumbnail points at a file served by the local backend on its default port.
        args.setThumb(Uri.parse("http://localhost:" + BackendServer.DEFAULT_PORT + "/files/photo1.png"));
        final AtomicReference<Bundle> result = new AtomicReference<>();
        // The receiver delivers its result through the main looper, and the bundle is kept for the
        // poll below.
        new NewDownloadMediaCommand(args).start(context, new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                result.set(resultData);
            }
        });
        Backend.await(() -> result.get() != null);
        // The result bundle holds a success flag and the args parcel again, now carrying a decoded
        // bitmap and the same thumbnail URI.
        assertTrue(result.get().getBoolean("EXTRA_SUCCESS"));
        WechatMediaArgs sent = result.get().getParcelable("EXTRA_RESULT");
        assertNotNull(sent.getBitmap());
        assertTrue(sent.getThumb().toString().endsWith("photo1.png"));
    }
}
