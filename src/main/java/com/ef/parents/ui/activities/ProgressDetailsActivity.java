/*
 * Shows a single progress report and marks it as read when opened. start and startFromPush put the
 * serialized report and a single-mode flag in the intent. onCreate reads both and starts
 * MarkProgressReportAsReadCommand with the stored user id and the report's id. It then places a
 * ProgressDetailsFragment for that report in the layout. Home in the toolbar acts as back.
 */
package com.ef.parents.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.ef.parents.R;
import com.ef.parents.commands.rest.MarkProgressReportAsReadCommand;
import com.ef.parents.database.Storage;
import com.ef.parents.models.ProgressReport;
import com.ef.parents.ui.fragments.report.detailed.ProgressDetailsFragment;

public class ProgressDetailsActivity extends ToolbarActivity {

    private static final String EXTRA_PROGRESS_REPORT = "EXTRA_PROGRESS_REPORT";
    private static final String EXTRA_IS_SINGLE_MODE = "EXTRA_IS_SINGLE_MODE";

    protected ProgressReport progressReport;

    protected boolean isSingleProgressMode;

    public static void start(Context context, ProgressReport report, boolean isSingleMode) {
        Intent intent = new Intent(context, ProgressDetailsActivity.class);
        intent.putExtra(EXTRA_PROGRESS_REPORT, report);
        intent.putExtra(EXTRA_IS_SINGLE_MODE, isSingleMode);
        context.startActivity(intent);
    }

    public static void startFromPush(Context context, ProgressReport report, boolean isSingleMode) {
        Intent intent = new Intent(context, ProgressDetailsActivity.class);
        intent.putExtra(EXTRA_PROGRESS_REPORT, report);
        intent.putExtra(EXTRA_IS_SINGLE_MODE, isSingleMode);
        // NEW_TASK lets this start from a context that is not an activity, as a push handler would
        // use.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeToolbarVisible(true);
        Bundle extras = getIntent().getExtras();
        // The report is read as a Serializable under the same key start used. The cast throws
        // ClassCastException if some other type was stored there.
        progressReport = (ProgressReport) extras.getSerializable(EXTRA_PROGRESS_REPORT);
        isSingleProgressMode = extras.getBoolean(EXTRA_IS_SINGLE_MODE);

        // This runs on every onCreate, including recreation after a configuration change, so the
        // command may start more than once for one report. progressReport must not be null here.
        MarkProgressReportAsReadCommand.start(this, new Storage(this).getUserId(), progressReport.reportId);

        getSupportFragmentManager().beginTransaction().replace(R.id.fragment,
                ProgressDetailsFragment.newInstance(progressReport, true),
                ProgressDetailsFragment.FTAG).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_progress_details;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
