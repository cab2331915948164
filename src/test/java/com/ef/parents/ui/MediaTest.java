/*
 * Tests the media gallery, its full-screen pager and its share paths under Robolectric, along with
 * the command, converter and processor factory that these screens use. openGallery signs in and
 * waits for six adapter rows. openItem builds on it: it clicks the newest item and waits for a
 * two-page pager. openShare builds on openItem: it waits for page 1's image and opens the share
 * dialog's option list. install must run before the share dialog opens, because it registers an
 * app for ACTION_SEND of PNG images. choose then clicks the option whose text contains a given
 * label.
 */
package com.ef.parents.ui;

import static com.ef.parents.ui.ClassesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.ef.parents.R;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.MediaCommand;
import com.ef.parents.api.model.MediaResponse;
import com.ef.parents.convertors.CursorToMediaListSourceConverter;
import com.ef.parents.database.DbProvider;
import com.ef.parents.domain.media.share.processors.ProcessorFactory;
import com.ef.parents.models.MediaRow;
import com.ef.parents.models.MediaRowType;
import com.ef.parents.testing.Backend;
import com.ef.parents.testing.Launcher;
import com.ef.parents.testing.Session;
import com.ef.parents.ui.activities.MediaActivity;
import com.ef.parents.ui.activities.MediaDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** Media gallery and a media item: save and share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1600dp")
public class MediaTest {

    @Rule
    public final Backend.Running backend = new Backend.Running();

    private MediaActivity openGallery(String login) throws Exception {
        Context context = Session.signIn(login);
        MediaActivity screen = Launcher.start(new Intent(context, MediaActivity.class));
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // Six is the row count, month headers included, that theGalleryShowsTheChildsMediaByMonth
        // reads. More than one child also requires rows to be laid out, not just counted.
        Backend.await(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 1);
        return screen;
    }

    @Test
    public void theGalleryShowsTheChildsMediaByMonth() throws Exception {
        MediaActivity screen = openGallery("anna");
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        StringBuilder rows = new StringBuilder();
        // Each position is scrolled to and the looper idled before reading, since rows off screen
        // have no view to read.
        for (int i = 0; i < 6; i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            rows.append(text(list.getLayoutManager().findViewByPosition(i)));
        }
        String shown = rows.toString();
        // The order is checked by index. A month header precedes its items, and the next month's
        // header falls between 9003 and 9002, so items run newest first under their month.
        assertTrue(shown, shown.indexOf("November 2026") < shown.indexOf("Class photo 9004"));
        assertTrue(shown, shown.indexOf("Class photo 9003") < shown.indexOf("October 2026"));
        assertTrue(shown, shown.indexOf("October 2026") < shown.indexOf("Class photo 9002"));
    }

    private MediaDetailsActivity openItem(String login) throws Exception {
        MediaActivity gallery = openGallery(login);
        RecyclerView list = (RecyclerView) gallery.findViewById(R.id.recycler_view);
        // Child 0 is the first month header, so child 1 is the newest item, and clicking it must
        // start the details screen.
        View item = list.getChildAt(1);
        assertTrue(text(item), text(item).contains("Class photo 9004"));
        item.performClick();
        Intent details = Launcher.awaitStarted(gallery);
        assertEquals(MediaDetailsActivity.class.getName(), details.getComponent().getClassName());
        final MediaDetailsActivity screen = Launcher.start(details);
        final ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        // The pager's adapter is set later; the wait ends only when it exists and holds exactly
        // two pages.
        Backend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        return screen;
    }

    @Test
    public void anItemOpensFullScreenAndSwipesToTheNext() throws Exception {
        final MediaDetailsActivity screen = openItem("anna");
        final ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        // Moving to page 1 and then waiting for its text shows that the swipe reached the next,
        // older item.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Backend.await(() -> text(pager).contains("Class photo 9003"));
    }

    /** Plays a phone with an app installed whose share screen takes images. */
    private static void install(String packageName, String activity, String label) {
        // nonLocalizedLabel gives the text that the option row shows, which is what choose()
        // matches.
        android.content.pm.ResolveInfo share = new android.content.pm.ResolveInfo();
        share.activityInfo = new android.content.pm.ActivityInfo();
        share.activityInfo.packageName = packageName;
        share.activityInfo.name = activity;
        share.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        share.activityInfo.applicationInfo.packageName = packageName;
        share.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/png"), share);
        // Write permission is granted because saving and mail sharing both expect an image file on
        // external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Plays a phone with WeChat installed: its chat share screen takes images. */
    private static void installWeChat() {
        // This package and activity pair is the one ProcessorFactory maps to its chat processor,
        // as eachShareOptionGetsItsProcessor checks.
        install("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", "WeChat chat");
    }

    /** Opens the share dialog of the item shown and waits for its options. */
    private static ListView openShare(final MediaDetailsActivity screen) throws Exception {
        final ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        // Jumps to page 1 without animation. The share action is only opened once the adapter has
        // that page's image.
        pager.setCurrentItem(1, false);
        Backend.await(() -> ((com.ef.parents.ui.adapters.MediaPagerAdapter) pager.getAdapter()).getImageByKeyForPosition(pager, 1) != null);
        shadowOf(screen).clickMenuItem(R.id.action_share);
        // A one-element array lets the lambda hand back the list it finds, since the lambda can
        // only capture effectively final locals.
        final ListView[] options = new ListView[1];
        Backend.await(() -> {
            for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // Any dialog fragment with a view counts, and the last one found wins.
                if (f instanceof DialogFragment && f.getView() != null) {
                    options[0] = (ListView) f.getView().findViewById(R.id.list);
                }
            }
            // The wait needs the list to have rows, not just to exist.
            return options[0] != null && options[0].getAdapter().getCount() > 0;
        });
        return options[0];
    }

    private static void choose(ListView options, String label) {
        // Only laid-out children are searched, so an option outside the visible list is not found
        // and the test fails with the list's text.
        for (int i = 0; i < options.getChildCount(); i++) {
            if (text(options.getChildAt(i)).contains(label)) {
                // Both the position and the id are passed as i, so the item click handler sees the
                // same index either way.
                options.performItemClick(options.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no option " + label + " in " + text(options));
    }

    @Test
    public void anItemSharedToAWeChatChatArrivesWithItsDescription() throws Exception {
        // The chat app must be registered before the share dialog opens, or its option is not
        // listed.
        installWeChat();
        MediaDetailsActivity screen = openItem("anna");
        ListView options = openShare(screen);
        choose(options, "WeChat chat");
        // getLastRequest holds the request the share sent, and it is polled until it is set.
        Backend.await(() -> com.tencent.mm.sdk.openapi.WXAPIFactory.getLastRequest() != null);
        com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req sent = (com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req) com.tencent.mm.sdk.openapi.WXAPIFactory.getLastRequest();
        // The chat scene, the description of the item on page 1 (9003) and an image object must
        // make up the request.
        assertEquals(com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req.WXSceneSession, sent.scene);
        assertEquals("Class photo 9003", sent.message.description);
        assertTrue(sent.message.mediaObject instanceof com.tencent.mm.sdk.modelmsg.WXImageObject);
    }

    @Test
    public void anItemSharedByMailGoesAsAContentUriOfItsSavedFile() throws Exception {
        // A package and activity that ProcessorFactory does not map specially fall to the default
        // processor, as this mail app does.
        install("com.example.mail", "com.example.mail.Compose", "Mail");
        // On a phone the public Pictures folder lies in the external storage; Robolectric keeps the two apart.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(android.os.Environment
                .getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        MediaDetailsActivity screen = openItem("anna");
        choose(openShare(screen), "Mail");
        // The default processor starts ACTION_SEND aimed at the chosen package.
        Intent sent = Launcher.awaitStarted(screen);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.example.mail", sent.getComponent().getPackageName());
        // The stream must be a content URI. Reading it through the resolver must give the same
        // bytes as the saved copy.
        android.net.Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // getImageFile gives the file that holds the image of page 1 once it has been saved.
        java.io.File saved = com.ef.parents.utils.image.ImageUtils.getImageFile("http://localhost:18080/files/photo1.png");
        byte[] shared;
        try (java.io.InputStream in = screen.getContentResolver().openInputStream(stream)) {
            shared = com.google.common.io.ByteStreams.toByteArray(in);
        }
        // The non-empty check comes first, so two empty arrays cannot pass the equality.
        assertTrue(shared.length > 0);
        assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(saved.toPath()), shared));
    }

    @Test
    public void savingAnItemWritesItsFileToPictures() throws Exception {
        installWeChat();
        MediaDetailsActivity screen = openItem("anna");
        // The expected file lies in getSubfolder under the name urlToName derives from the image
        // URL.
        choose(openShare(screen), "Save media in Pictures");
        final java.io.File saved = new java.io.File(com.ef.parents.utils.image.ImageUtils.getSubfolder(),
                com.ef.parents.utils.image.ImageUtils.urlToName("http://localhost:18080/files/photo1.png"));
        // Polled until the file exists and has bytes; an empty file does not pass.
        Backend.await(() -> saved.isFile() && saved.length() > 0);
    }

    @Test
    public void olderMediaAreAskedAfterTheLastIdShown() throws Exception {
        // Calls MediaCommand directly with user 1001 and last shown id 9003, and expects only
        // older ids back.
        final Context context = Session.signIn("anna");
        final List<Long> received = new ArrayList<>();
        MediaCommand.start(context, 1001L, 9003L, new MediaCommand.MediaCommandCallback<Object>(context) {
            @Override
            protected void onHandled(int totalItems, int pageSize, int startWith, ArrayList<MediaResponse> items) {
                for (MediaResponse item : items) received.add(item.getId());
            }

            // Left empty because this test needs only what onHandled receives.
            @Override
            protected void onSuccess(Object listener) {
            }

            @Override
            protected void onFailure(Object listener, BaseCommand.RequestError error) {
            }
        });
        // Waits until onHandled has added ids.
        Backend.await(() -> !received.isEmpty());
        // Only ids below 9003 come back, newest first.
        assertEquals("[9002, 9001]", received.toString());
        // media_table then holds two rows, one for each received item.
        try (Cursor c = context.getContentResolver().query(DbProvider.contentUri("media_table"), null, null, null, null)) {
            assertEquals(2, c.getCount());
        }
    }

    @Test
    public void mediaAreGroupedUnderTheirMonth() {
        // The cursor has the columns the converter reads, and its rows run newest first.
        MatrixCursor rows = new MatrixCursor(new String[]{"_id", "date", "url", "thumbnail_url", "media_type_id", "description"});
        rows.addRow(new Object[]{3, 1796000000000L, "u", "t", 1, "c"});   // 2026-11
        rows.addRow(new Object[]{2, 1795000000000L, "u", "t", 1, "b"});   // 2026-11
        rows.addRow(new Object[]{1, 1790000000000L, "u", "t", 1, "a"});   // 2026-09
        // A CATEGORY row goes before each new month: two items in one month and then one in
        // another give header, item, item, header, item, which spells MiiMi.
        List<MediaRow> list = new CursorToMediaListSourceConverter().convert(rows);
        StringBuilder kinds = new StringBuilder();
        for (MediaRow row : list) kinds.append(row.getMediaRowType() == MediaRowType.CATEGORY ? "M" : "i");
        assertEquals("MiiMi", kinds.toString());
    }

    @Test
    public void eachShareOptionGetsItsProcessor() {
        // The mapping goes by package and activity. The SAVE_MEDIA key gives the save processor,
        // and the chat and timeline activities of the same package get different processors. Any
        // other pair gets the default processor.
        assertEquals("SaveMediaProcessor", ProcessorFactory.getProcessor("SAVE_MEDIA", null, null).getClass().getSimpleName());
        assertEquals("WeixinProcessor", ProcessorFactory.getProcessor("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", null).getClass().getSimpleName());
        assertEquals("TimelineProcessor", ProcessorFactory.getProcessor("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", null).getClass().getSimpleName());
        assertEquals("DefaultProcessor", ProcessorFactory.getProcessor("com.example.mail", "com.example.mail.Compose", null).getClass().getSimpleName());
    }
}
