/*
 * Displays one attended class: its date, unit and lesson titles, attendance and homework marks, a
 * default image and a list of what was covered. init must be called before drawDefaultImage,
 * because init creates the ClassImageLoader that drawDefaultImage configures with a language and
 * image code and then loads into the image view. Attendance and homework marks are drawn by
 * ClassDetailsHelper, which receives both the icon and the text view. Fields are protected so
 * subclasses can change the visibility of single views.
 */
package com.ef.parents.ui.adapters.viewholder.coveredinclass;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.domain.coveredclass.ClassImageLoader;
import com.ef.parents.models.CoveredContent;
import com.ef.parents.ui.fragments.ClassDetailsHelper;
import com.ef.parents.utils.Utils;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

import java.util.List;

/**
 * Class view holder
 */
public class ClassViewHolder extends RecyclerView.ViewHolder {
    /**
     * Container that showCoveredContent refills with a title and a value TextView for each covered
     * category.
     */
    protected final LinearLayout coveredInClassLayout;

    protected final ImageView image;

    protected final TextView detailsDate;

    protected final TextView detailsUnit;
    protected final TextView detailsLesson;

    protected final TextView detailsAttended;
    protected final ImageView detailsAttendedImage;

    protected final TextView detailsHomework;
    protected final ImageView detailsHomeworkImage;

    /**
     * Null until init runs.
     */
    private ClassImageLoader classImageLoader;

    public ClassViewHolder(final View view) {
        super(view);

        coveredInClassLayout = (LinearLayout) view.findViewById(R.id.covered_in_class_la);

        image = (ImageView) view.findViewById(R.id.image);

        detailsDate = (TextView) view.findViewById(R.id.details_date);

        detailsUnit = (TextView) view.findViewById(R.id.details_unit);
        detailsLesson = (TextView) view.findViewById(R.id.details_lesson);

        detailsAttended = (TextView) view.findViewById(R.id.details_attended);
        detailsAttendedImage = (ImageView) view.findViewById(R.id.attended_icon);

        detailsHomework = (TextView) view.findViewById(R.id.details_homework);
        detailsHomeworkImage  = (ImageView) view.findViewById(R.id.homework_icon);
    }

    public void init(Context context, PicassoImageLoader imageLoader) {
        this.classImageLoader = new ClassImageLoader(context, imageLoader);
    }

    public void setDetailsDate(long timestamp) {
        // The timestamp is in milliseconds and is formatted as a medium date using the view's
        // context.
        String date = Utils.getMediumDateFromMilliseconds(itemView.getContext(), timestamp);

        detailsDate.setText(date);
    }

    public void showCoveredContent(final LayoutInflater inflater, final List<CoveredContent> coveredContentList) {
        int size = coveredContentList.size();

        // Clearing first stops a recycled holder from keeping entries from an earlier bind; an
        // empty list leaves the container empty.
        coveredInClassLayout.removeAllViews();

        final Context context = itemView.getContext();

        // Bottom spacing under each entry, taken from cic_spacing in pixels.
        final int goldenSpaceDimension =
                context.getResources().getDimensionPixelSize(R.dimen.cic_spacing);


        // Each entry adds two views in order, so three categories give six children: title, value,
        // title, value, title, value.
        for (int i = 0; i < size; i++) {
            TextView title = (TextView) inflater.inflate(R.layout.cic_main_text_view, coveredInClassLayout, false);
            title.setText(coveredContentList.get(i).categoryName);
            coveredInClassLayout.addView(title);

            TextView labelValue = (TextView) inflater.inflate(R.layout.cic_secondary_text_elliptized, coveredInClassLayout, false);
            if (coveredContentList.get(i).coveredInClassItems != null) {
                // Only the first covered item is shown; when the list is null, the value view
                // keeps its layout text.
                labelValue.setText(coveredContentList.get(i).coveredInClassItems.get(0));
            }
            coveredInClassLayout.addView(labelValue);
            // Padding goes only on the value view, which separates each category pair from the
            // next.
            labelValue.setPadding(0, 0, 0, goldenSpaceDimension);
        }
    }

    public void drawDefaultImage(String language, String defaultImageCode) {
        // The language and default image code are set on the loader before load draws into the
        // image view.
        this.classImageLoader.init(language, defaultImageCode);

        this.classImageLoader.load(this.image);
    }

    public void setDetailsUnitName(String unitName) {
        detailsUnit.setText(unitName);
    }

    public void setDetailsLessonName(int lesson) {
        // A lesson of -1 hides the view, but the text below is still set.
        detailsLesson.setVisibility(lesson == -1 ? View.GONE : View.VISIBLE);

        // The lesson string resource is followed directly by the number, and a dash is put in
        // front, so lesson 4 shows as a dash, that string, then 4.
        String lessonTitle = String.format("%1$s%2$s", itemView.getContext().getString(R.string.lesson), String.valueOf(lesson));

        detailsLesson.setText("-" + lessonTitle);
    }

    public void showAttendance(String value) {
        // The value string is passed unchanged to the helper, which draws into both the icon and
        // the text.
        ClassDetailsHelper.drawAttendanceMark(itemView.getContext(), detailsAttendedImage, detailsAttended, value);
    }

    public void showHomework(String value) {
        ClassDetailsHelper.drawHomeworkMark(itemView.getContext(), detailsHomeworkImage, detailsHomework, value);
    }
}
