/*
 * Binds a progress report card in the timeline: a percentage or star summary, course and teacher
 * names, attendance, an optional updated date, the teacher's photo and comments, and a list of
 * assessment results. The adapter calls the setters one by one while binding. showAssesments
 * rebuilds the assessment rows each time, choosing star or percentage layouts. Teacher photos go
 * through a StaffController built from the image loader the adapter passes in.
 */
package com.ef.parents.ui.adapters.viewholder.timeline;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.domain.staff.StaffController;
import com.ef.parents.models.ProgressReport;
import com.ef.parents.ui.views.ProgressAssessmentPercentageView;
import com.ef.parents.ui.views.ProgressLayout;
import com.ef.parents.ui.views.ProgressPercentView;
import com.ef.parents.ui.views.ProgressStarLayout;
import com.ef.parents.ui.views.ProgressStarView;
import com.ef.parents.utils.DisplayHelper;
import com.ef.parents.utils.Utils;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

import java.util.LinkedHashSet;

public class ProgressViewHolder extends TimelineViewHolder {
    private final TextView date;
    private final ProgressPercentView progressPercentView;
    private final ProgressStarView progressStarView;
    private final TextView progressTitle;
    private final TextView progressName;
    private final TextView progressAttended;
    private final TextView progressUpdatedDate;
    private final ImageView teacherPhoto;
    private final TextView teacherComments;
    private final LinearLayout assessmentContent;
    private StaffController staffController;
    private final View progressTestResultsItem;
    private final TextView assessmentTitle;

    /**
     * Each holder builds its own StaffController around the shared PicassoImageLoader, so photo
     * loading uses whatever settings that loader has.
     */
    public ProgressViewHolder(View itemView, PicassoImageLoader imageLoader) {
        super(itemView);
        date = (TextView) itemView.findViewById(R.id.widget_date);
        staffController = new StaffController(imageLoader);
        progressPercentView = (ProgressPercentView) itemView.findViewById(R.id.progress_view);
        progressStarView = (ProgressStarView) itemView.findViewById(R.id.progress_star_view);
        progressTitle = (TextView) itemView.findViewById(R.id.progress_sub_cat_title);
        progressName = (TextView) itemView.findViewById(R.id.progress_name);
        progressAttended = (TextView) itemView.findViewById(R.id.progress_attended_or_date);
        progressUpdatedDate = (TextView) itemView.findViewById(R.id.progress_updated_date);
        teacherPhoto = (ImageView) itemView.findViewById(R.id.teacher_photo);
        teacherComments = (TextView) itemView.findViewById(R.id.teacher_comment);
        assessmentContent = (LinearLayout) itemView.findViewById(R.id.pr_content);
        progressTestResultsItem = itemView.findViewById(R.id.progress_test_results_item);
        assessmentTitle = (TextView) itemView.findViewById(R.id.pr_title);

    }

    /**
     * Exactly one of the two summary views is visible: star view when showStar is true, percent
     * view otherwise; both still receive the value, so switching later shows the current number.
     */
    public void showSmallStar(boolean showStar, int finalPercentage) {
        progressStarView.setVisibility(showStar ? View.VISIBLE : View.GONE);
        progressStarView.setResultInPercentage(finalPercentage);

        progressPercentView.setVisibility(showStar ? View.GONE : View.VISIBLE);
        progressPercentView.setProgress(finalPercentage);
    }

    public void setCourseTypeName(String courseTypeName) {
        progressTitle.setText(courseTypeName);

    }

    public void setTeacherName(String teacherName) {
        progressName.setText(teacherName);

    }

    public void setAttendedClass(int attendClass, int totalClass) {
        // attendClass and totalClass are the two format arguments in that order; for 5 of 10
        // classes the resource is filled with 5 then 10.
        String attdText = String.format(itemView.getContext().getString(R.string.attended_count), attendClass, totalClass);
        progressAttended.setText(attdText);

    }

    /**
     * The date text is always built from updateAt; the boolean only decides whether it is shown,
     * so a hidden date still costs a format call.
     */
    public void showUpdateDate(boolean updatedAt, long updateAt) {
        Context context = itemView.getContext();

        // updateAt is milliseconds, converted by Utils to a medium-length localized date before
        // being put into the resource string.
        String updatedDateText = String.format(context.getString(R.string.updated_date), Utils.getMediumDateFromMilliseconds(context, updateAt));
        progressUpdatedDate.setText(updatedDateText);
        progressUpdatedDate.setVisibility(updatedAt ? View.VISIBLE : View.GONE);
    }

    public void showTeacherPhoto(String teacherImageUrl) {
        // StaffController loads the image at the URL into the ImageView.
        staffController.drawStaff(teacherImageUrl, teacherPhoto);

    }

    public void showTeacherComments(String comments) {
        // DisplayHelper renders the comments as HTML text on the view.
        DisplayHelper.setHtmlText(teacherComments, comments);
    }

    public void setWidgetDate(String dateText) {
        date.setText(dateText);

    }

    /**
     * Rebuilds the assessment list from scratch on each call; the set's insertion order decides
     * the row order. An empty set hides the whole results block but still sets the title. Star
     * courses use ProgressStarLayout rows; other courses use ProgressAssessmentPercentageView rows
     * with explicit height and top margin.
     */
    public void showAssesments(boolean isStarCourse, String title, LinkedHashSet<ProgressReport.Assessment> assessment) {
        Context context = itemView.getContext();
        // Removing old rows first matters because holders are recycled; without it, rows from the
        // previous report would pile up under the new ones.
        assessmentContent.removeAllViews();
        progressTestResultsItem.setVisibility(assessment.isEmpty() ? View.GONE : View.VISIBLE);
        assessmentTitle.setText(title);
        for (ProgressReport.Assessment ass : assessment) {
            ProgressLayout view;
            if (isStarCourse) {
                view = new ProgressStarLayout(context);
            } else {
                view = new ProgressAssessmentPercentageView(context);
            }

            view.setTitle(ass.name);
            view.setProgress(ass.grade);
            // Only percentage rows get explicit params; star rows keep whatever defaults addView
            // gives them.
            if (!isStarCourse) {
                ((ViewGroup) view).setLayoutParams(getLayoutParams(context.getResources()));
            }
            // The cast relies on both ProgressLayout implementations used here being Views.
            assessmentContent.addView((View) view);
        }

    }

    /**
     * Full-width params with a fixed height and top margin from dimension resources; getDimension
     * returns pixels as a float, and the int cast truncates, so 48.6px becomes 48.
     */
    private LinearLayout.LayoutParams getLayoutParams(Resources resources) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) resources.getDimension(R.dimen.progress_assessment_item_height));
        layoutParams.topMargin = (int) resources.getDimension(R.dimen.progress_assessment_item_margin);
        return layoutParams;
    }

}
