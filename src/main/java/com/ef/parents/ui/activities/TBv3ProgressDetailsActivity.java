/*
 * Shows a TBv3 progress report in one of two layouts, chosen by the single-mode intent flag.
 * getLayoutId and onCreate both read that flag. When it is set, the presenter supplies the layout
 * and a details fragment for the report parcelled in the intent. When it is not set, a pager view
 * holder is built over the root view with a null model. The options menu is left empty.
 */
package com.ef.parents.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import com.ef.parents.R;
import com.ef.parents.backcompatibility.ProgressReportPresenter;
import com.ef.parents.models.TBv3ProgressReport;
import com.ef.parents.presenters.TBv3PagerViewHolder;

public class TBv3ProgressDetailsActivity extends ToolbarActivity {

    private static final String EXTRA_PAYLOAD = "EXTRA_PAYLOAD";
    private static final String EXTRA_SINGLE_MODE = "EXTRA_SINGLE_MODE";
    private static final String TAG = "FRAG";

    private TBv3PagerViewHolder viewHolder;

    public static void start(Context from, TBv3ProgressReport report) {
        // The short form passes true, so it always opens the single-report layout.
        start(from, report, true);
    }

    /**
     * fromList is stored as the single-mode flag: true gives one details fragment, false gives the
     * pager layout.
     */
    public static void start(Context from, TBv3ProgressReport report, boolean fromList) {
        // report must not be null, because getId is called before the intent is built.
        Log.d("EFParents", "Progress report id: " + report.getId());
        Intent intent = new Intent(from, TBv3ProgressDetailsActivity.class);
        intent.putExtra(EXTRA_SINGLE_MODE, fromList);
        intent.putExtra(EXTRA_PAYLOAD, report);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.progress);

        if (Build.VERSION.SDK_INT >= 21) {
            View v = findViewById(R.id.toolbar_container);
            if (v != null) {
                v.setElevation(0.0f);
            }
        }

        // getParcelableExtra returns null when the extra is missing. The report is only used on
        // the single-mode branch.
        TBv3ProgressReport tbv3Report = getIntent().getParcelableExtra(EXTRA_PAYLOAD);
        ProgressReportPresenter progressReportPresenter = new ProgressReportPresenter(this);

        if (getIntent().getBooleanExtra(EXTRA_SINGLE_MODE, false)) {
            Fragment fragment = progressReportPresenter.getProgressReportDetails(tbv3Report, false);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, TAG).commitAllowingStateLoss();
        } else {

            viewHolder = new TBv3PagerViewHolder(findViewById(R.id.root_main), getSupportFragmentManager());
            viewHolder.updateModel(null);

        }
    }

    @Override
    protected int getLayoutId() {
        // Reads the same flag as onCreate so the chosen layout matches the branch onCreate takes.
        // When the flag is absent, the default false selects activity_tbv3_report_details.
        ProgressReportPresenter progressReportPresenter = new ProgressReportPresenter(this);
        return getIntent().getBooleanExtra(EXTRA_SINGLE_MODE, false) ? progressReportPresenter.getLayoutId() : R.layout.activity_tbv3_report_details;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
