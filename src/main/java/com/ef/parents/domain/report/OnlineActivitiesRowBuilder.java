/*
 * Lays out report lessons in a grid of three cells per row. amountOfRows gives the row count,
 * listToLessonRow takes the next batch of at most three items off a queue, and prepareLessonRow
 * turns one batch into a horizontal LinearLayout of lesson cells with separators. Rows with fewer
 * than three lessons are padded with invisible placeholder cells. The inner ViewBuilder does the
 * view creation and width arithmetic, using the builder's Context.
 */
package com.ef.parents.domain.report;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ef.parents.R;
import com.ef.parents.models.report.Lesson;
import com.ef.parents.models.report.ReportRow;
import com.ef.parents.ui.views.LessonView;
import com.ef.parents.utils.DisplayUtil;

import java.util.List;
import java.util.Queue;

public class OnlineActivitiesRowBuilder {
    /**
     * Layout weight given to placeholder cells, so any spare cells share the row's leftover width.
     */
    private static final float EACH_VIEW_TAKES_ONE_THIRD = 0.333f;
    private static final int AMOUNT_OF_ITEMS_PER_ROW = 3;

    private Context context;
    private ViewBuilder viewBuilder;
    private Lesson placeholderObject;


    public OnlineActivitiesRowBuilder(Context context) {
        this.context = context;
        viewBuilder = new ViewBuilder();
        // Dummy lesson that gives invisible placeholder cells content to measure against.
        placeholderObject = new Lesson(0, "Lesson", 0, 0);
    }


    /**
     * Ceiling division by three: 7 items give 2 + 1 = 3 rows, 6 give 2, and 0 give 0.
     */
    public static int amountOfRows(List items) {
        final int totalSize = items.size();
        // True when the count divides exactly by three, not when it is even.
        final boolean isEvenNumber = totalSize % AMOUNT_OF_ITEMS_PER_ROW == 0;

        return isEvenNumber ? totalSize / AMOUNT_OF_ITEMS_PER_ROW : totalSize / AMOUNT_OF_ITEMS_PER_ROW + 1;
    }

    /**
     * Polling removes the returned items from the queue; with 5 queued, the first call returns 3,
     * the second returns 2 and the queue is then empty.
     */
    public static ReportRow[] listToLessonRow(Queue<? extends ReportRow> lessons) {
        final int columnItems = lessons.size() < AMOUNT_OF_ITEMS_PER_ROW ? lessons.size() : AMOUNT_OF_ITEMS_PER_ROW;
        final ReportRow[] reportRows = new ReportRow[columnItems];

        for (int i = 0; i < columnItems; i++) {
            reportRows[i] = lessons.poll();
        }

        return reportRows;
    }

    public ViewGroup prepareChapterRow(ViewGroup parent) {
        return viewBuilder.buildChapterRow(parent);
    }

    /**
     * Expects at most three lessons, the batch size that listToLessonRow produces.
     */
    public <T extends ReportRow> LinearLayout prepareLessonRow(@NonNull T... lessons) {
        final LinearLayout rowTemplate = viewBuilder.buildRowTemplate();

        boolean isFullThreeCellsRow = false;
        for (ReportRow lesson : lessons) { // filling row cells
            viewBuilder.addLessonView(lesson, rowTemplate);
            viewBuilder.addViewSeparator(rowTemplate);
        }
        // Each real cell is followed by a separator; a full row drops the trailing one, while a
        // short row keeps it before its placeholders.
        isFullThreeCellsRow = lessons.length == AMOUNT_OF_ITEMS_PER_ROW;

        // Pads the row to three cells: 1 lesson adds 2 placeholders, and 3 add none.
        for (int i = lessons.length; i != AMOUNT_OF_ITEMS_PER_ROW; i++) {
            viewBuilder.addPlaceholder(rowTemplate);
        }

        if (isFullThreeCellsRow) {
            viewBuilder.chopLastSeparator(rowTemplate);
        }

        return rowTemplate;
    }

    private class ViewBuilder {
        public ViewGroup buildChapterRow(ViewGroup viewGroup) {
            // Inflated without attaching, so the caller adds the row and the parent's layout
            // params apply.
            return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.component_item_report_chapter, viewGroup, false);
        }

        public LinearLayout buildRowTemplate() {
            final LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Every row has the fixed report_item_lesson_height, whatever its cells contain.
            final int itemHeight = (int) context.getResources().getDimension(R.dimen.report_item_lesson_height);
            rowLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));

            return rowLayout;
        }


        /**
         * Horizontal space the cells cannot use: twice default_app_margin, twice
         * activity_horizontal_margin and three separators, each counted as its margin plus its
         * width.
         */
        private int calculateMarginsAndPaddings(@NonNull Context context) {
            final Resources resources = context.getResources();
            final int outsidePadding = (int) resources.getDimension(R.dimen.default_app_margin) * 2;
            final int insidePadding = (int) resources.getDimension(R.dimen.activity_horizontal_margin) * 2;
            final int separatorWidth = (int) resources.getDimension(R.dimen.separator_margin) +
                    (int) resources.getDimension(R.dimen.separator_width);
            final int separators = (separatorWidth) * 3;

            return outsidePadding + insidePadding + separators;
        }

        public void addLessonView(ReportRow lesson, LinearLayout rowLayout) {
            // Each cell gets a third of the remaining screen width; for example, a 1080 px screen
            // with 120 px of margins gives 320 px per cell.
            final int columnWidth = (DisplayUtil.getScreen(context).x - calculateMarginsAndPaddings(context)) / 3;
            final LessonView lessonView = new LessonView(context);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            lessonView.setLayoutParams(layoutParams);
            lessonView.setLesson(lesson);
            lessonView.setGravity(Gravity.CENTER);
            rowLayout.addView(lessonView);
        }

        public void addViewSeparator(LinearLayout row) {
            final View view = LayoutInflater.from(context).inflate(R.layout.component_separator_lesson, row, false);
            row.addView(view);
        }

        public void addPlaceholder(LinearLayout rowLayout) {
            final LessonView lessonView = new LessonView(context);
            // Unlike real cells, placeholders wrap their content and take the weight, so they fill
            // whatever width is left.
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, EACH_VIEW_TAKES_ONE_THIRD);
            lessonView.setLayoutParams(layoutParams);
            lessonView.setLesson(placeholderObject);
            lessonView.setGravity(Gravity.CENTER);
            // INVISIBLE keeps the cell's space, so a short row stays aligned with full rows.
            lessonView.setVisibility(View.INVISIBLE);
            rowLayout.addView(lessonView);
        }

        /**
         * Removes the last child, which for a full row is the trailing separator.
         */
        public void chopLastSeparator(LinearLayout row) {
            row.removeViewAt(row.getChildCount() - 1);
        }
    }
}
