/*
 * Shows the progress report list in the TBv3 layout. ProgressReportPresenter decides which list
 * fragment is used, and that fragment goes into the container under ProgressListFragment's tag.
 * Where the platform supports it, the toolbar container's elevation is removed.
 */
package com.ef.parents.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ef.parents.R;
import com.ef.parents.backcompatibility.ProgressReportPresenter;
import com.ef.parents.ui.fragments.report.ProgressListFragment;
import com.ef.parents.utils.Analytics;

public class TBv3ProgressActivity extends ToolbarActivity {

    public static void start(Context from, boolean isFromArchive) {
        Intent intent = new Intent(from, TBv3ProgressActivity.class);

        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.progress);

        // setElevation exists only from API 21. The null check covers a layout without a toolbar
        // container.
        if (Build.VERSION.SDK_INT >= 21) {
            View v = findViewById(R.id.toolbar_container);
            if (v != null) {
                v.setElevation(0.0f);
            }
        }

        Analytics.track(this, R.string.category_new_menu, R.string.action_new_menu_progress);

        Fragment fragment = new ProgressReportPresenter(this).getProgressReportList();
        // The tag is ProgressListFragment.FTAG whatever fragment class the presenter returned.
        String fragTag = ProgressListFragment.FTAG;

        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, fragTag).commitAllowingStateLoss();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_content_tbv3;
    }
}
