/*
 * Renders one unit's activities as a chapter header followed by rows of lesson cells. The unit
 * passed to updateModel goes into an ActivitiesDataController, which supplies the chapter name,
 * the score, the score visibility and the lesson list. A caller must call addNewChapter before
 * assignNewData, because assignNewData looks up its text views inside the chapter that
 * addNewChapter created. Chapter views and lesson rows go into the same container in the order the
 * methods are called.
 */
package com.ef.parents.ui.fragments.report.detailed.activities.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.coursetype.CourseTypeWrapper;
import com.ef.parents.domain.report.ActivitiesDataController;
import com.ef.parents.domain.report.OnlineActivitiesRowBuilder;
import com.ef.parents.models.report.ReportRow;
import com.ef.parents.models.report.Unit;

import java.util.LinkedList;

public class TrailBlazerLikeViewController implements ActivitiesController<Unit> {

    protected final LinearLayout onlineActivitiesContent;
    protected final View progressOnlineActivitiesItem;
    protected final OnlineActivitiesRowBuilder rowBuilder;
    protected final ActivitiesDataController dataController;

    /**
     * Holds the chapter view built by the latest addNewChapter call. It is null until that method
     * runs.
     */
    private ViewGroup chapter;

    public TrailBlazerLikeViewController(View parentView, View content, CourseTypeWrapper wrapper) {
        this.onlineActivitiesContent = (LinearLayout) content.findViewById(R.id.oa_content);
        this.progressOnlineActivitiesItem = content.findViewById(R.id.progress_online_activities_item);

        this.rowBuilder = new OnlineActivitiesRowBuilder(parentView.getContext());
        this.dataController = new ActivitiesDataController(parentView.getResources(), null, wrapper);
    }

    @Override
    public void clearOldContent() {
        onlineActivitiesContent.removeAllViews();
    }

    public void addNewChapter(){
        // Each call builds a new chapter row and appends it after the existing content. The
        // chapter field is then pointed at this new row, so later assignNewData calls fill only
        // it.
        chapter = rowBuilder.prepareChapterRow(onlineActivitiesContent);
        onlineActivitiesContent.addView(chapter);
    }

    @Override
    public void updateModel(Unit model) {
        dataController.setModel(model);
    }

    public void assignNewData(){
        TextView chapterTitle = (TextView) chapter.findViewById(R.id.report_chapter_title);
        chapterTitle.setText(dataController.getChapterName());

        TextView chapterScore = (TextView) chapter.findViewById(R.id.report_chapter_score);
        chapterScore.setText(dataController.getChapterScore());
        // INVISIBLE hides the score but keeps its space in the layout, so the chapter row keeps
        // the same shape whether or not the score is shown.
        chapterScore.setVisibility(dataController.isScoreShown() ? View.VISIBLE : View.INVISIBLE);
    }

    //TODO: convert lessons into UI list objects on separate object
    //TODO: duplication on small stars like flow:make changes both
    public void addLessons(){
        // The lessons are copied into a separate list. The row count below is taken again from a
        // fresh getUnitLessons call, not from this copy.
        LinkedList workingCopy = new LinkedList<>(dataController.getUnitLessons());

        for(int rowsLeft = OnlineActivitiesRowBuilder.amountOfRows(dataController.getUnitLessons());
            rowsLeft > 0; rowsLeft--){
            ReportRow lessonRowNumbers[] = OnlineActivitiesRowBuilder.listToLessonRow(workingCopy);
            LinearLayout lessonRowItem = rowBuilder.prepareLessonRow(lessonRowNumbers);
            onlineActivitiesContent.addView(lessonRowItem);
        }
    }

}
