/*
 * Shows one unit in a single column: its name, its formatted score, and one LessonView per lesson
 * stacked in a container, all inflated from one layout when the view is built.
 */
package com.ef.parents.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.models.report.Lesson;
import com.ef.parents.models.report.Unit;

public class UnitViewHolderWith1Column extends LinearLayout {

    private LinearLayout lessonsContainer;
    private TextView unitNameText;
    private TextView unitScoreText;

    public UnitViewHolderWith1Column(Context context) {
        super(context);
        initializeViews(context);
    }

    public UnitViewHolderWith1Column(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public UnitViewHolderWith1Column(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    /**
     * Inflates the views in the layout.
     *
     * @param context
     *            the current context for the view.
     */
    private void initializeViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as root, the layout's views become children of this view and the call returns
        // this, so the lookups below search this view's own tree.
        View view = inflater.inflate(R.layout.unit_with_lessons_1_column, this);
        unitNameText = (TextView) view.findViewById(R.id.unit_name);
        unitScoreText = (TextView) view.findViewById(R.id.unit_score);
        lessonsContainer = (LinearLayout) view.findViewById(R.id.lessons_container);
    }

    /**
     * Lesson views are added after any that are already there, so calling this twice on one
     * instance shows the lessons twice. The unit and its lesson list must not be null.
     */
    public void setUnit(Unit unit) {
        unitNameText.setText(unit.name);
        unitScoreText.setText(getContext().getString(R.string.unit_score, unit.score));
        for (Lesson lesson : unit.lessons) {
            LessonView lessonView = new LessonView(getContext());
            lessonView.setLesson(lesson);
            lessonsContainer.addView(lessonView);
        }
    }
}
