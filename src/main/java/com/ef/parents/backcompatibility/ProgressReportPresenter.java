package com.ef.parents.backcompatibility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ef.parents.R;
import com.ef.parents.api.model.CourseInfo;
import com.ef.parents.coursetype.CourseTypeWrapper;
import com.ef.parents.database.Storage;
import com.ef.parents.models.TBv3ProgressReport;
import com.ef.parents.ui.activities.ProgressActivity;
import com.ef.parents.ui.activities.TBv3ProgressActivity;
import com.ef.parents.ui.activities.progress.NewProgressActivity;
import com.ef.parents.ui.fragments.report.TBv3ProgressDetailsFragment;
import com.ef.parents.ui.fragments.report.TBv3ProgressListFragment;

/**
 * Picks the progress screen for the course stored at sign-in: TBv3 courses (level TB, type v3)
 * get the TBv3 unit reports, other v3 courses the new-style reports, and the rest the classic
 * report list. It also hands the TBv3 screens their fragments.
 */
public class ProgressReportPresenter {

    private static final String NEW_STYLE_TYPE_PREFIX = "v3";

    private final Context context;

    public ProgressReportPresenter(Context context) {
        this.context = context;
    }

    public void startProgressActivity(Activity activity) {
        CourseInfo courseInfo = new Storage(context).getCourseInfo();
        if (new CourseTypeWrapper(courseInfo, false).isTBv3()) {
            TBv3ProgressActivity.start(activity, false);
        } else if (isNewStyle(courseInfo)) {
            activity.startActivity(new Intent(activity, NewProgressActivity.class));
        } else {
            ProgressActivity.start(activity, false);
        }
    }

    static boolean isNewStyle(CourseInfo courseInfo) {
        String type = courseInfo.getCourseTypeCode();
        return type != null && type.toLowerCase().startsWith(NEW_STYLE_TYPE_PREFIX);
    }

    public Fragment getProgressReportList() {
        return TBv3ProgressListFragment.newInstance();
    }

    public Fragment getProgressReportDetails(TBv3ProgressReport report, boolean singleMode) {
        return TBv3ProgressDetailsFragment.newInstance(report);
    }

    /** The layout of the single-report screen: the toolbar and a container. */
    public int getLayoutId() {
        return R.layout.activity_content_tbv3;
    }
}
