/*
 * Static helpers that fill the class details screen from cursors and draw its status marks.
 * Covered content becomes pairs of text views: a category name followed by a message built from
 * the category's items. Homework rows are handed to a CoveredInClassDetails or Trailblazers view,
 * chosen by the first row's homework type. Attendance and homework statuses are mapped to image
 * levels on the given image views.
 */
package com.ef.parents.ui.fragments;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.parents.Logger;
import com.ef.parents.R;
import com.ef.parents.api.model.Homework;
import com.ef.parents.convertors.mappers.HomeworkMapper;
import com.ef.parents.domain.ProgressMessageBuilder;
import com.ef.parents.domain.coveredclass.CoveredInClassDetails;
import com.ef.parents.domain.coveredclass.Trailblazers;
import com.ef.parents.models.AttendanceStatus;
import com.ef.parents.models.CoveredContent;
import com.ef.parents.models.HomeworkStatus;

import java.util.List;

public class ClassDetailsHelper {
    public static final String FTAG = ClassDetailsHelper.class.getName();

    public static void fillCoveredContent(Context context, LinearLayout coveredContentView, Cursor data) {
        List<CoveredContent> coveredContentItems = CoveredContent.get(data);
        final int size = coveredContentItems.size();
        // Clearing first means a repeated load replaces the earlier entries rather than adding to
        // them.
        coveredContentView.removeAllViews();

        int padding = context.getResources().getDimensionPixelSize(R.dimen.cic_spacing);

        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < size; i++) {
            TextView tv1 = (TextView) inflater.inflate(R.layout.cic_main_text_view, coveredContentView, false);
            tv1.setText(coveredContentItems.get(i).categoryName);
            // A category is added only when its first item, trimmed, does not equal the
            // cannot_show_string resource. That check also controls the body text below. Each
            // category needs at least one item, or get(0) throws.
            if (!coveredContentItems.get(i).coveredInClassItems.get(0).trim().equals(context.getString(R.string.cannot_show_string))) {
                coveredContentView.addView(tv1);
            }
            TextView tv2 = (TextView) inflater.inflate(R.layout.cic_secondary_text_view, coveredContentView, false);
            tv2.setText(messageFromSentence(coveredContentItems.get(i).coveredInClassItems));
            // The bottom padding separates each category block from the next.
            tv2.setPadding(0, 0, 0, padding);
            if (!coveredContentItems.get(i).coveredInClassItems.get(0).trim().equals(context.getString(R.string.cannot_show_string))) {
                coveredContentView.addView(tv2);
            }
        }
    }

    public static void fillHomeworkContent(Context context, LinearLayout homeworkView, Cursor data) {
        List<Homework> homeworkList = new HomeworkMapper().buildList(data);

        // An empty list leaves the homework view untouched.
        if (homeworkList.size() == 0){
            return;
        }

        // decorateParent runs before update so that the parent view is prepared before the
        // homework items are drawn.
        CoveredInClassDetails details = getCoveredClass(context, homeworkView, homeworkList);
        details.decorateParent();
        details.update(homeworkList);
    }

    private static CoveredInClassDetails getCoveredClass(Context context, LinearLayout homeworkView, List<Homework> homeworks) {
        View parent = findParent(homeworkView);
        Homework homework = homeworks.get(0);
        // Only the first homework row is checked. If its type equals the tasks string, the whole
        // list goes to Trailblazers.
        if (context.getString(R.string.tasks).equals(homework.homeworkType)) {
            return new Trailblazers(context, parent, homeworkView);
        }
        return new CoveredInClassDetails(context, parent, homeworkView);
    }

    public static String messageFromSentence(List<String> details) {
        ProgressMessageBuilder builder = new ProgressMessageBuilder();
        builder.buildMessage(details);
        return builder.getMessage();
    }

    private static View findParent(View view) {
        final int id = R.id.scrollView;
        View byId = view.findViewById(id);
        // Searches the given view's subtree for the scrollView id first, then searches again from
        // its root view.
        return byId == null ? findParent(view.getRootView()) : byId;
    }

    public static void drawHomeworkMark(Context context, ImageView resultImage, TextView result, String homeworkStatus) {
        result.setText(context.getString(R.string.homework));
        int position = HomeworkStatus.getPosByString(homeworkStatus);
        // A NOT_ASSIGNED status hides the label and icon with INVISIBLE, so they keep their layout
        // space. Any other status shows both and sets the icon's level from the status position.
        if (HomeworkStatus.getByString(homeworkStatus) != HomeworkStatus.NOT_ASSIGNED) {
            result.setVisibility(View.VISIBLE);
            resultImage.setVisibility(View.VISIBLE);
            resultImage.setImageLevel(position);
        } else {
            result.setVisibility(View.INVISIBLE);
            resultImage.setVisibility(View.INVISIBLE);
        }
        Logger.d("HomeworkStatus: " + position + ", homeworkStatus: " + homeworkStatus);
    }

    public static void drawAttendanceMark(Context context, ImageView progressImage, TextView progress, String attendanceStatus) {
        // Unlike the homework mark, this always keeps the current visibility and only sets the
        // label and the image level.
        progress.setText(context.getString(R.string.attendance));
        int position = AttendanceStatus.getByString(attendanceStatus);
        progressImage.setImageLevel(position);
    }
}
