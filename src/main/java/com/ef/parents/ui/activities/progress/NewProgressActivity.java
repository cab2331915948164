/*
 * Shows a child's progress reports as a vertical list and lets the user open the archived reports
 * screen. onCreate binds the views, sets up the RecyclerView and then starts NewProgressCommand
 * with the static callback below. The callback's handlers change this activity's views and its
 * merged report list. Level reports and unit score reports from the first response are sorted
 * together, and the first entry after sorting picks the toolbar title. The adapter is built from
 * the raw response list.
 */
package com.ef.parents.ui.activities.progress;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.api.BaseProgressRoport;
import com.ef.parents.api.LevelReportEntity;
import com.ef.parents.api.NewProgressResponse;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.NewProgressCommand;
import com.ef.parents.ui.activities.ProgressActivity;
import com.ef.parents.ui.activities.ToolbarActivity;
import com.ef.parents.ui.adapters.progress.NewProgressRootRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewProgressActivity extends ToolbarActivity {



    /**
     * Static; the base callback holds the activity weakly, and the handlers reach its views and
     * report list through it.
     */
    public static class MbNewProgressReportListCallback extends NewProgressCommand.MbNewProgressReportListCallback<NewProgressActivity>{

        protected MbNewProgressReportListCallback(NewProgressActivity target) {
            super(target);
        }

        @Override
        protected void onHandled(ArrayList<NewProgressResponse> newProgressResponses) {
            // A null here means the activity is gone, and the result is dropped.
            NewProgressActivity activity = getListener();
            if (activity == null) {
                return;
            }
            // An empty response hides the list, shows the empty-list text and leaves the title
            // unchanged.
            if (newProgressResponses.size() == 0) {
                activity.progressListRecyclerView.setVisibility(View.GONE);
                activity.mPrPlaceholder.setVisibility(View.VISIBLE);
            } else {
                // Only the first response feeds the merged list, and each of its two lists is
                // skipped when it is null or empty.
                if (newProgressResponses.get(0).getLevelReports() != null && newProgressResponses.get(0).getLevelReports().size() > 0) {
                    activity.mBaseProgressRoportList.addAll(newProgressResponses.get(0).getLevelReports());
                }
                if (newProgressResponses.get(0).getProgressReportScores() != null && newProgressResponses.get(0).getProgressReportScores().size() > 0) {
                    activity.mBaseProgressRoportList.addAll(newProgressResponses.get(0).getProgressReportScores());
                }
                // This uses BaseProgressRoport's natural order. The field is never cleared, so
                // entries from any earlier call stay in the list.
                Collections.sort(activity.mBaseProgressRoportList);
                // The title follows the type of the first report after sorting
                if (!activity.mBaseProgressRoportList.isEmpty()) {
                    if (activity.mBaseProgressRoportList.get(0) instanceof NewProgressResponse.ProgressReportScoresEntity) {
                        activity.setProgressTitile(activity.getString(R.string.unit_report));
                    } else if (activity.mBaseProgressRoportList.get(0) instanceof LevelReportEntity) {
                        activity.setProgressTitile(activity.getResources().getString(R.string.progress_report_lr));
                    }
                }
                // The adapter gets the whole response list, not the sorted merged list; the merged
                // list only decides the title above.
                activity.progressListRecyclerView.setAdapter(new NewProgressRootRecyclerAdapter(activity,newProgressResponses));
            }
        }

        @Override
        protected void onSuccess(NewProgressActivity target) {
            // Runs before onHandled. Both placeholders are hidden; onHandled shows the empty-list
            // text again when nothing came.
            target.mPrPlaceholder.setVisibility(View.GONE);
            target.mPlaceholderNoItems.setVisibility(View.GONE);
        }

        @Override
        protected void onFailure(NewProgressActivity target, BaseCommand.RequestError requestError) {
            // On failure the list and both placeholders are hidden, so neither content nor the
            // empty-list text is shown.
            target.mPlaceholderNoItems.setVisibility(View.GONE);
            target.mPrPlaceholder.setVisibility(View.GONE);

            target.progressListRecyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * This is the empty-list text; onHandled shows it when the response list is empty.
     */
    private TextView mPrPlaceholder;
    /**
     * This is hidden by both onSuccess and onFailure and is never shown in this class.
     */
    private FrameLayout mPlaceholderNoItems;
    private RelativeLayout newArchivedRoot;
    private RecyclerView progressListRecyclerView;

    /**
     * Level and unit reports from the response are merged and sorted here so the title can follow
     * the first one.
     */
    private List<BaseProgressRoport> mBaseProgressRoportList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_progress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the default title; setProgressTitile sets the real one once data arrives.
        setTitle("");
        // View.setElevation exists only from API 21, and the toolbar container may be absent from
        // the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final View toolbarContainer = findViewById(R.id.toolbar_container);
            if (toolbarContainer != null) {
                toolbarContainer.setElevation(0);
            }
        }
        initView();
        initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        // This must be assigned before startCommandToGetInfo, because every callback handler
        // touches this view.
        progressListRecyclerView = (RecyclerView) findViewById(R.id.progress_list_recycler_view);
        progressListRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The request starts last, once every view the callback uses is bound.
        startCommandToGetInfo();


    }

    private void initView() {
        mPrPlaceholder = (TextView) findViewById(R.id.pr_placeholder);
        mPlaceholderNoItems = (FrameLayout) findViewById(R.id.placeholder_no_items);
        newArchivedRoot = (RelativeLayout) findViewById(R.id.new_archived_root);
        newArchivedRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the archived reports screen; the true flag is passed through to
                // ProgressActivity.start.
                ProgressActivity.start(NewProgressActivity.this,true);
            }
        });


    }

    private void initData() {

    }

    private void startCommandToGetInfo() {
        // Results come back through the static callback class above.
        NewProgressCommand.start(NewProgressActivity.this, new MbNewProgressReportListCallback(NewProgressActivity.this));
    }

}
