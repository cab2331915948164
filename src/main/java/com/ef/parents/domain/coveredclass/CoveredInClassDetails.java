/*
 * Fills a LinearLayout with one inflated row per homework. Each row shows the homework type as its
 * title and the detail, followed by the comment, as its body. A null list leaves the container as
 * it is. Otherwise the container is cleared first, so repeated calls replace rows rather than add
 * to them, and an empty list leaves it empty. decorateParent does nothing here. The fields are
 * protected so the Trailblazers subclass can reuse the same context, root and container.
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

public class CoveredInClassDetails implements CoveredClass<Homework> {

    protected View root;
    protected LinearLayout container;
    protected Context context;

    public CoveredInClassDetails(Context context, View root, LinearLayout container) {
        this.context = context;
        this.root = root;
        this.container = container;
    }

    @Override
    public void update(List<Homework> homeworks) {
        if (homeworks == null) {
            return;
        }
        // Without this, each refresh would add a second set of rows under the old ones.
        container.removeAllViews();
        for (Homework homework : homeworks) {
            ViewHolder holder = new ViewHolder(context, container);
            holder.update(homework);
            // Each row is added here explicitly, because the holder inflates it unattached.
            container.addView(holder.getView());
        }
    }

    @Override
    public void decorateParent() {
    }

    private final class ViewHolder {

        private ViewGroup root;
        private TextView titleContent;
        private TextView content;

        public ViewHolder(Context context, ViewGroup container) {
            root = (ViewGroup) LayoutInflater.from(context)
                    .inflate(R.layout.component_item_covered_class_details, container, false);
            titleContent = (TextView) root.findViewById(R.id.covered_in_class_title);
            content = (TextView) root.findViewById(R.id.covered_in_class_content);
        }

        public ViewGroup getView() {
            return root;
        }

        public void update(Homework homework) {
            String titleText = isValid(homework.homeworkType) ? homework.homeworkType : "";
            titleContent.setText(titleText);
            String detailsText = isValid(homework.detail) ? homework.detail : "";
            // The comment follows the detail after a blank line. Detail "Read p.5" with comment
            // "Good" gives "Read p.5\n\nGood", and with no valid detail the text is "\n\nGood".
            String commentText = isValid(homework.comment) ? "\n\n" + homework.comment : "";
            content.setText(detailsText + commentText);
        }

        public boolean isValid(String s) {
            // The literal string "null" is treated as missing, just like null or empty.
            return !TextUtils.isEmpty(s) && !TextUtils.equals("null", s);
        }
    }
}
