/*
 * Renders a flat list of units as rows of lesson cells inside the activities container. Call
 * updateModel to store the units, then clearOldContent to empty the container, then addUnits to
 * build the rows. The row count and the cell contents come from OnlineActivitiesRowBuilder.
 */
package com.ef.parents.ui.fragments.report.detailed.activities.controller;

import android.view.View;
import android.widget.LinearLayout;

import com.ef.parents.R;
import com.ef.parents.coursetype.CourseTypeWrapper;
import com.ef.parents.domain.report.OnlineActivitiesRowBuilder;
import com.ef.parents.models.report.ReportRow;
import com.ef.parents.models.report.Unit;

import java.util.LinkedList;
import java.util.List;

public class SmallStarsLikeViewController implements ActivitiesController<List<Unit>> {

    protected final LinearLayout onlineActivitiesContent;
    protected final View progressOnlineActivitiesItem;

    protected final OnlineActivitiesRowBuilder rowBuilder;

    /**
     * Stays null until updateModel is called.
     */
    private List<Unit> model;

    public SmallStarsLikeViewController(View parentView, View content, CourseTypeWrapper wrapper) {
        this.onlineActivitiesContent = (LinearLayout) content.findViewById(R.id.oa_content);
        this.progressOnlineActivitiesItem = content.findViewById(R.id.progress_online_activities_item);

        this.rowBuilder = new OnlineActivitiesRowBuilder(parentView.getContext());
    }

    @Override
    public void clearOldContent() {
        onlineActivitiesContent.removeAllViews();
    }

    @Override
    public void updateModel(List<Unit> model) {
        this.model = model;
    }


    //TODO: implement DRY
    public void addUnits() {
        // Copies the units into a new list, so listToLessonRow never touches the stored model
        // list. addUnits throws a NullPointerException if updateModel has not supplied a list yet.
        LinkedList workingCopy = new LinkedList<>(model);

        // The loop runs as many times as amountOfRows reports for the full model. Every pass hands
        // the same working copy to listToLessonRow and appends one built row to the container.
        for (int rowsLeft = OnlineActivitiesRowBuilder.amountOfRows(model); rowsLeft > 0; rowsLeft--) {
            ReportRow rowLessons[] = OnlineActivitiesRowBuilder.listToLessonRow(workingCopy);
            LinearLayout lessonRow = rowBuilder.prepareLessonRow(rowLessons);
            onlineActivitiesContent.addView(lessonRow);
        }
    }
}
