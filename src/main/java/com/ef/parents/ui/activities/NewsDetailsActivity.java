/*
 * Shows one news item by its id. Callers launch it through start or startFromPush, which put the
 * id in the intent. onCreate reads the id back and hands it to a NewsDetailsFragment placed in the
 * layout's fragment view. The toolbar's home button acts as back.
 */
package com.ef.parents.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.ef.parents.R;
import com.ef.parents.ui.fragments.NewsDetailsFragment;

public class NewsDetailsActivity extends ToolbarActivity {

    private static final String NEWS_ID = "NEWS_ID";

    protected long newsId;

    public static void start(Context context, long newsId) {
        Intent intent = new Intent(context, NewsDetailsActivity.class);
        intent.putExtra(NEWS_ID, newsId);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, such as a
     * push notification handler.
     */
    public static void startFromPush(Context context, long newsId) {
        Intent intent = new Intent(context, NewsDetailsActivity.class);
        intent.putExtra(NEWS_ID, newsId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.new_menu_title_news);

        makeToolbarVisible(true);

        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent has no extras, so the activity must be started
        // through start or startFromPush. A present bundle without the key yields 0.
        newsId = extras.getLong(NEWS_ID);

        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, NewsDetailsFragment.newInstance(newsId), NewsDetailsFragment.FTAG).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_details;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Home in the toolbar behaves like the back key, returning to whatever screen is below
            // in the stack rather than to a declared parent.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
