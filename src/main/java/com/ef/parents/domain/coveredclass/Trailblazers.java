/*
 * Trailblazers variant of the covered-class list. update clears the container, adds a tasks
 * heading, then adds one row per homework with the detail and the comment in separate text views
 * and no homework type. decorateParent shows a tasks title view if the container holds one, and
 * hides the homework details and meta views found under root. The two methods work on their own,
 * and neither relies on the other having run.
 */
package com.ef.parents.domain.coveredclass;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.api.model.Homework;

import java.util.List;

public class Trailblazers extends CoveredInClassDetails {

    public Trailblazers(Context context, View root, LinearLayout container) {
        super(context, root, container);
    }

    @Override
    public void update(List<Homework> homeworks) {
        if (homeworks == null) {
            return;
        }
        // A null list leaves the container untouched. An empty list still gets the heading, so
        // only the heading shows.
        container.removeAllViews();
        // Added before the rows so the heading is the first child and sits above them.
        addTitle();
        for (Homework homework : homeworks) {
            ViewHolder holder = new ViewHolder(context, container);
            holder.update(homework);
            container.addView(holder.getView());
        }
    }

    private void addTitle() {
        TextView title = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.cic_main_text_view, container, false);
        title.setText(context.getString(R.string.tasks));
        // getDimension returns pixels as a float, and the cast drops the fraction.
        int paddingBottom = (int) context.getResources().getDimension(R.dimen.class_homework_item_padding_bottom);
        title.setPadding(0, 0, 0, paddingBottom);
        container.addView(title);
    }

    @Override
    public void decorateParent() {
        // Searched only inside the container and skipped when absent.
        TextView title = (TextView) container.findViewById(R.id.covered_in_class_tasks_title);
        if (title != null) {
            title.setText(context.getString(R.string.tasks));
            title.setVisibility(View.VISIBLE);
        }

        // Looked up under root rather than the container. root must contain both ids, since their
        // visibility is set without a null check.
        View detailsHomework = root.findViewById(R.id.details_homework);
        View detailsHomeworkMetaContainer = root.findViewById(R.id.details_homework_meta_container);
        detailsHomework.setVisibility(View.GONE);
        detailsHomeworkMetaContainer.setVisibility(View.GONE);
    }

    /**
     * A separate holder from the base class's private one, built on the Trailblazers row layout
     * with distinct detail and comment views.
     */
    private final class ViewHolder {

        private ViewGroup root;
        private TextView detailsContent;
        private TextView commentsContent;

        public ViewHolder(Context context, ViewGroup container) {
            root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.component_item_covered_class_details_trailblazer, container, false);
            detailsContent = (TextView) root.findViewById(R.id.covered_in_class_details_content);
            commentsContent = (TextView) root.findViewById(R.id.covered_in_class_comments_content);
        }

        public ViewGroup getView() {
            return root;
        }

        /**
         * Invalid values, meaning null, empty or the literal "null", show as empty text instead of
         * leaving old text in the view.
         */
        public void update(Homework homework) {
            String detailsText = isValid(homework.detail) ? homework.detail : "";
            detailsContent.setText(detailsText);
            String commentsText = isValid(homework.comment) ? homework.comment : "";
            commentsContent.setText(commentsText);
        }

        public boolean isValid(String s) {
            return !TextUtils.isEmpty(s) && !TextUtils.equals("null", s);
        }
    }
}
