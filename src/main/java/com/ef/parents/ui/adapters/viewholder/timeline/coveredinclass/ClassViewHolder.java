/*
 * Binds one covered-in-class timeline entry to its views: date, unit, lesson number, attendance
 * and homework marks, a book cover loaded from app assets, and covered-content rows built at bind
 * time. The constructor looks up every child view once, and the setters and show methods then
 * write into those cached views in any order. Covered content is rebuilt from scratch on each call
 * through the nested builder. The builder inflates one container per category, holding a label and
 * a text view with the category's items joined into one sentence.
 */
package com.ef.parents.ui.adapters.viewholder.timeline.coveredinclass;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.models.CoveredContent;
import com.ef.parents.ui.adapters.viewholder.timeline.TimelineViewHolder;
import com.ef.parents.ui.fragments.ClassDetailsHelper;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class ClassViewHolder extends TimelineViewHolder {

    public final ImageView image;
    public final TextView detailsDate;
    public final TextView detailsUnit;
    public final TextView detailsLesson;
    public final TextView detailsAttended;
    public final TextView detailsHomework;
    public final ImageView detailsAttendedImage;
    public final ImageView detailsHomeworkImage;
    public final LinearLayout coveredInClassLayout;

    /**
     * Each lookup casts the found view to the stated widget type, so the inflated layout must
     * contain these IDs with matching types.
     */
    public ClassViewHolder(View v) {
        super(v);

        coveredInClassLayout = (LinearLayout) v.findViewById(R.id.covered_in_class_la);
        detailsDate = (TextView) v.findViewById(R.id.widget_date);
        image = (ImageView) v.findViewById(R.id.image);
        detailsUnit = (TextView) v.findViewById(R.id.details_unit);
        detailsLesson = (TextView) v.findViewById(R.id.details_lesson);
        detailsAttended = (TextView) v.findViewById(R.id.details_attended);
        detailsAttendedImage = (ImageView) v.findViewById(R.id.attended_icon);
        detailsHomework = (TextView) v.findViewById(R.id.details_homework);
        detailsHomeworkImage = (ImageView) v.findViewById(R.id.homework_icon);
    }

    public void setDetailsDate(String date) {
        detailsDate.setText(date);
    }

    public void setUnitName(String unitName) {
        detailsUnit.setText(unitName);
    }

    /**
     * A lessonNumber of -1 hides the lesson line; any other value shows it with the
     * R.string.lesson text, a space and the number, e.g. 4 becomes that text followed by " 4".
     */
    public void setLessonName(int lessonNumber) {

        detailsLesson.setVisibility(lessonNumber == -1 ? View.GONE : View.VISIBLE);

        String text = String.format("%1$s %2$d",
                itemView.getContext().getString(R.string.lesson), lessonNumber);
        detailsLesson.setText(text);
    }

    public void showAttendance(String attendance) {
        detailsAttended.setText(attendance);
    }

    public void showLessonBookCover(PicassoImageLoader loader, String bookVersion, String lessonNumber) {
        StringBuilder bookCoverFilePath = new StringBuilder("file:///android_asset/BookCovers");

        if (!TextUtils.isEmpty(lessonNumber) && !TextUtils.isEmpty(bookVersion)) {
            bookCoverFilePath.append(File.separator);
            // Locale.ROOT keeps the lower-casing independent of the device language.
            bookCoverFilePath.append(bookVersion.toLowerCase(Locale.ROOT));
            bookCoverFilePath.append(File.separator);

            bookCoverFilePath.append(lessonNumber.toLowerCase(Locale.ROOT));
            bookCoverFilePath.append(".jpg");
        }

        loader.load(bookCoverFilePath.toString())
        .withPlaceholder(android.R.color.darker_gray)
        .withErrorImage(android.R.color.darker_gray)
        .into(image);
    }

    /**
     * Both mark methods pass the icon and its text view together, with the item's context, to
     * ClassDetailsHelper for the given value.
     */
    public void showAttendanceMark(String attendance) {
        ClassDetailsHelper.drawAttendanceMark(itemView.getContext(), detailsAttendedImage, detailsAttended, attendance);
    }

    public void showHomeworkMark(String hw) {
        ClassDetailsHelper.drawHomeworkMark(itemView.getContext(), detailsHomeworkImage, detailsHomework, hw);
    }

    public void showCoveredContent(List<CoveredContent> coveredInClasses) {
        // Clearing first stops rows from an earlier bind from piling up, so a null or empty list
        // leaves the section empty.
        coveredInClassLayout.removeAllViews();

        if (coveredInClasses == null
                || coveredInClasses.isEmpty()) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        // Each entry yields one container holding the category label, followed by a single text
        // view with all of that entry's items joined into one sentence.
        for (int i = 0; i < coveredInClasses.size(); i++) {
            //add container
            LinearLayout linearLayout = CoveredContentBuilder.buildContainer(inflater, coveredInClassLayout);
            linearLayout.addView(CoveredContentBuilder.buildCategory(inflater, coveredInClassLayout, coveredInClasses.get(i).categoryName));
            linearLayout.addView(CoveredContentBuilder.buildFirstCoveredInClassItem(inflater, coveredInClassLayout, coveredInClasses.get(i).coveredInClassItems));

            coveredInClassLayout.addView(linearLayout);
        }
    }

    private static class CoveredContentBuilder {
        /**
         * Views are inflated against targetViewGroup for layout parameters but are not attached;
         * the caller adds them itself.
         */
        public static LinearLayout buildContainer(LayoutInflater inflater, ViewGroup targetViewGroup) {
            return (LinearLayout) inflater.inflate(R.layout.timeline_cic_container, targetViewGroup, false);
        }

        public static TextView buildCategory(LayoutInflater inflater, ViewGroup targetViewGroup, String categoryName) {

            TextView cicCategory = (TextView)inflater.inflate(R.layout.tl_main_text_view, targetViewGroup, false);

            // A null or empty category name leaves the layout's default text; otherwise a name
            // such as "Grammar" becomes "Grammar: ".
            if (!TextUtils.isEmpty(categoryName)) {
                String catLabel = String.format("%1$s: ", categoryName);
                cicCategory.setText(catLabel);
            }

            return cicCategory;
        }

        public static TextView buildFirstCoveredInClassItem(LayoutInflater inflater, ViewGroup targetViewGroup, List<String> coveredInClassItems) {
            int spacing = targetViewGroup.getContext().getResources().getDimensionPixelSize(R.dimen.cic_spacing);
            String sentence = ClassDetailsHelper.messageFromSentence(coveredInClassItems);

            TextView cicItem = (TextView) inflater.inflate(R.layout.tl_secondary_text_elliptized, targetViewGroup, false);
            cicItem.setText(sentence);
            // setPadding replaces any padding from the layout with zero on three sides, and with
            // the cic_spacing dimension in pixels at the bottom.
            cicItem.setPadding(0,0,0, spacing);

            return cicItem;
        }
    }
}
