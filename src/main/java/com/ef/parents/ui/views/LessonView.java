/*
 * Row for one lesson, showing its name and an ActivityEFView of per-activity completeness bars,
 * inflated from the lesson_view layout. setLesson takes a ReportRow, passes its title through
 * FixDevData.wrapLessonName and hands its attendance array to the bar view.
 */
package com.ef.parents.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.backcompatibility.FixDevData;
import com.ef.parents.models.report.ReportRow;

public class LessonView extends LinearLayout {

    private TextView lessonNameText;
    private ActivityEFView activityEFView;

    public LessonView(Context context) {
        super(context);
        initializeViews(context);
    }

    public LessonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public LessonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    private void initializeViews(Context context) {
        setOrientation(VERTICAL);
        // These params are set at construction, so a parent that adds this view with its own
        // params replaces them.
        setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.lesson_view, this);
        lessonNameText = (TextView) view.findViewById(R.id.lesson_name);
        activityEFView = (ActivityEFView) view.findViewById(R.id.activity_ef_view);
    }

    public void setLesson(ReportRow lesson) {
        lessonNameText.setText(FixDevData.wrapLessonName(lesson.getTitle()));
        // The attendance array is used directly as the completeness flags: one bar per entry, with
        // true drawn as complete.
        activityEFView.setActivitiesCompleteness(lesson.getAttendance());
    }
}
