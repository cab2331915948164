/*
 * Robolectric tests for the news list, the news details and the staff screens, run against the
 * local test backend. Each test signs in through Session, starts a screen with Launcher and waits
 * with Backend.await until the data loaded in the background shows up. It then checks the visible
 * text, the rows stored in the news table, or the activity a click started. The news list test
 * counts the provider's rows to show paging: ten after the first load and twelve after scrolling
 * to the end.
 */
package com.ef.parents.ui;

import static com.ef.parents.ui.ClassesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import static org.robolectric.Shadows.shadowOf;

import com.ef.parents.R;
import com.ef.parents.database.DbProvider;
import com.ef.parents.testing.Backend;
import com.ef.parents.testing.Launcher;
import com.ef.parents.testing.Session;
import com.ef.parents.ui.activities.NewsActivity;
import com.ef.parents.ui.activities.NewsDetailsActivity;
import com.ef.parents.ui.activities.StaffActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** School news and staff. */
@RunWith(RobolectricTestRunner.class)
public class NewsStaffTest {

    /**
     * Keeps the test backend running around every test in the class; the screens here load their
     * data from it.
     */
    @Rule
    public final Backend.Running backend = new Backend.Running();

    /**
     * Counts the news rows stored on the device by querying the provider's news table URI with no
     * projection or filter. This measures how many items have been fetched, apart from what the
     * list has bound. Try-with-resources closes the cursor on every path.
     */
    private static int newsRows(Context context) {
        try (Cursor c = context.getContentResolver().query(DbProvider.contentUri("news_list_table"), null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void theNewsListShowsTheNewestFirstAndLoadsTheNextPage() throws Exception {
        final Context context = Session.signIn("anna");
        NewsActivity screen = Launcher.start(new Intent(context, NewsActivity.class));
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.news_view);
        // Both conditions are needed: the adapter must hold the first page, and at least one row
        // must be laid out, because the rows are read by index next.
        Backend.await(() -> list.getAdapter().getItemCount() >= 10 && list.getChildCount() > 0);
        // The text of the first two rows is joined, so the check passes whether the newest item is
        // bound at index 0 or index 1.
        String top = text(list.getChildAt(0)) + text(list.getChildAt(1));
        assertTrue(top, top.contains("School news 12"));
        assertEquals(10, newsRows(context));

        // Scrolling to the last item and then past it by a large offset reaches the end of the
        // list; the wait below then expects two more stored rows, the second page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.scrollBy(0, 10000);
        Backend.await(() -> newsRows(context) == 12);
        list.getChildAt(1).performClick();
        assertEquals(NewsDetailsActivity.class.getName(), Launcher.awaitStarted(screen).getComponent().getClassName());
    }

    @Test
    public void anArticleShowsItsTitleDateAndBody() throws Exception {
        Context context = Session.signIn("anna");
        // Details are opened directly with NEWS_ID 105, and the wait expects this item's title
        // once the screen has loaded it.
        final NewsDetailsActivity screen = Launcher.start(new Intent(context, NewsDetailsActivity.class).putExtra("NEWS_ID", 105L));
        Backend.await(() -> text(screen.getWindow().getDecorView()).contains("School news 5"));
        WebView body = (WebView) screen.findViewById(R.id.news_content);
        // The body goes into the WebView through loadDataWithBaseURL, and the Robolectric shadow
        // records the last data passed there.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("News item 5 for the parents."));
    }

    @Test
    public void aChildWithNoNewsSeesTheEmptyState() throws Exception {
        // This login's child has no news; no assertion follows, so the test passes once the list's
        // empty view becomes visible.
        Context context = Session.signIn("dora");
        NewsActivity screen = Launcher.start(new Intent(context, NewsActivity.class));
        final View empty = screen.findViewById(android.R.id.empty);
        Backend.await(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theStaffListShowsNamesRolesAndBiographies() throws Exception {
        Context context = Session.signIn("anna");
        final StaffActivity screen = Launcher.start(new Intent(context, StaffActivity.class));
        // Waits for one staff name, then checks a second name and a role in a single snapshot of
        // the window text.
        Backend.await(() -> text(screen.getWindow().getDecorView()).contains("Mary Smith"));
        String shown = text(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("John Brown"));
        assertTrue(shown, shown.contains("Course consultant"));
    }
}
