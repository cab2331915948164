/*
 * Shows the list of progress reports in a ProgressListFragment and logs an analytics event.
 * Callers tell start whether the screen was opened from the archive, and that flag stays in the
 * intent. onBackPressed reads it to choose between simply finishing and the default back handling.
 * The toolbar home button goes through the same back logic.
 */
package com.ef.parents.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.ef.parents.R;
import com.ef.parents.ui.fragments.report.ProgressListFragment;
import com.ef.parents.utils.Analytics;

public class ProgressActivity extends ToolbarActivity {

    /**
     * Intent extra key for the archive flag; it is read back only in onBackPressed.
     */
    private static final String EXTRA_FLAG_ARCHIVE = ".EXTRA_FLAG_ARCHIVE";

    public static void start(Context from, boolean isFromArchive) {
        Intent intent = new Intent(from, ProgressActivity.class);
        intent.putExtra(EXTRA_FLAG_ARCHIVE, isFromArchive);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.progress);
        Analytics.track(this, R.string.category_new_menu, R.string.action_new_menu_progress);

        ProgressListFragment fragment = ProgressListFragment.newInstance();
        String fragTag = ProgressListFragment.FTAG;

        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, fragTag).commitAllowingStateLoss();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_content;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                super.onOptionsItemSelected(item);
                break;
        }
        // Returns true for every item, so whatever super.onOptionsItemSelected returned is
        // dropped.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Defaults to false when the intent lacks the extra, for example when the activity was not
        // started through start.
        boolean fromArchive = getIntent().getBooleanExtra(EXTRA_FLAG_ARCHIVE, false);
        if (fromArchive) {
            finish();
        }else {
            super.onBackPressed();
        }
    }
}
