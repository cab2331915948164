/*
 * Looks up the views of a class details layout once, then lets a presenter fill texts, take
 * individual views to fill itself, and toggle sections. Every show method maps true to VISIBLE and
 * false to GONE, so hidden sections give up their space in the layout. The holder keeps no state
 * besides the view references, so after construction its methods can be called in any order.
 */
package com.ef.parents.presenters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.parents.R;

public class ClassDetailsViewHolder {
    protected View classContainer;
    protected TextView detailsDate;
    protected TextView detailsUnit;
    protected TextView detailsLesson;
    protected LinearLayout coveredInClassLayout;
    protected TextView detailsAttended;
    protected TextView detailsHomeworkTitle;
    protected TextView detailsHomework;
    protected ImageView detailsAttendedImage;
    protected ImageView detailsHomeworkImage;
    protected View homeworkSeparator;
    protected View homeworkStaticContent;
    protected View bottomLayout;
    protected LinearLayout homeworkInClassLayout;
    protected View progress;

    /**
     * Each lookup is cast to the widget type the code expects, so an id on another widget type
     * makes the cast throw; an id missing from the layout leaves its field null, and the method
     * using that field then throws.
     */
    public ClassDetailsViewHolder(View view) {
        classContainer = view.findViewById(R.id.class_container);
        detailsDate = (TextView) view.findViewById(R.id.details_date);
        detailsUnit = (TextView) view.findViewById(R.id.details_unit);
        detailsLesson = (TextView) view.findViewById(R.id.details_lesson);
        coveredInClassLayout = (LinearLayout) view.findViewById(R.id.details_covered_in_class_la);
        detailsAttended = (TextView) view.findViewById(R.id.details_attended);
        detailsHomeworkTitle = (TextView) view.findViewById(R.id.details_homework);
        detailsHomework = (TextView) view.findViewById(R.id.details_homework_text);
        detailsAttendedImage = (ImageView) view.findViewById(R.id.details_attended_icon);
        detailsHomeworkImage = (ImageView) view.findViewById(R.id.details_homework_icon);
        homeworkSeparator = view.findViewById(R.id.cic_separator);
        homeworkStaticContent = view.findViewById(R.id.covered_in_class_homework_conatiner);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        homeworkInClassLayout = (LinearLayout) view.findViewById(R.id.homework_covered_in_class_la);
        progress = view.findViewById(R.id.placeholder_no_items);
    }

    /**
     * Works on the bottom layout view alone; the static homework content and its separator are
     * switched separately by showStaticHomework.
     */
    public void showHomework(boolean show) {
        bottomLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The container and its separator switch together, so the separator shows only along with the
     * content.
     */
    public void showStaticHomework(boolean show) {
        homeworkStaticContent.setVisibility(show ? View.VISIBLE : View.GONE);
        homeworkSeparator.setVisibility(show ? View.VISIBLE : View.GONE);

    }

    public void showLesson(boolean show) {
        detailsLesson.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The lesson title gets a leading dash: "Lesson 3" becomes "-Lesson 3", and a null title gives
     * "-null" through string concatenation.
     */
    public void setClassView(String unitTitle, String date, String lessonTitle, String homeworkTitle) {
        detailsDate.setText(date);
        detailsUnit.setText(unitTitle);
        detailsLesson.setText("-" + lessonTitle);
        detailsHomeworkTitle.setText(homeworkTitle);
    }

    /**
     * The getters hand out views so the caller can set icons, texts and child rows that this
     * holder has no setter for.
     */
    public ImageView getDetailsAttendedImage() {
        return detailsAttendedImage;
    }

    public TextView getDetailsAttended() {
        return detailsAttended;
    }

    public ImageView getHomeworkImage() {
        return detailsHomeworkImage;
    }

    public TextView getHomework() {
        return detailsHomework;
    }

    public void showClass(boolean show) {
        classContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public LinearLayout getHomeworkInClass() {
        return homeworkInClassLayout;
    }

    public LinearLayout getCoveredInClass() {
        return coveredInClassLayout;
    }

    /**
     * Toggles the placeholder independently of showClass; whether both show at once is up to the
     * caller.
     */
    public void showProgressPlaceholder(boolean show) {
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }


}
