/*
 * Shows up to two units side by side. Each column has a name, a score formatted through the
 * unit_score string, and a container of LessonView rows. initializeViews binds both columns' views
 * from one layout, and setUnits fills the first column and, when it is given, the second.
 */
package com.ef.parents.ui.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.models.report.Lesson;
import com.ef.parents.models.report.Unit;

public class UnitViewHolderWith2Columns extends LinearLayout {

    private LinearLayout lessonsContainer1;
    private TextView unitNameText1;
    private TextView unitScoreText1;
    private LinearLayout lessonsContainer2;
    private TextView unitNameText2;
    private TextView unitScoreText2;

    public UnitViewHolderWith2Columns(Context context) {
        super(context);
        initializeViews(context);
    }

    public UnitViewHolderWith2Columns(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public UnitViewHolderWith2Columns(Context context, AttributeSet attrs, int defStyleAttr) {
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
        View view = inflater.inflate(R.layout.unit_with_lessons_2_columns, this);
        unitNameText1 = (TextView) view.findViewById(R.id.unit_name_1);
        unitScoreText1 = (TextView) view.findViewById(R.id.unit_score_1);
        lessonsContainer1 = (LinearLayout) view.findViewById(R.id.lessons_container_1);

        unitNameText2 = (TextView) view.findViewById(R.id.unit_name_2);
        unitScoreText2 = (TextView) view.findViewById(R.id.unit_score_2);
        lessonsContainer2 = (LinearLayout) view.findViewById(R.id.lessons_container_2);
    }

    /**
     * unit1 must not be null. A null unit2 leaves the second column's texts as the layout defines
     * them and its lesson container empty. Lessons are added without clearing first, so repeated
     * calls on one instance build up duplicate lesson views.
     */
    public void setUnits(Unit unit1, @Nullable Unit unit2) {
        unitNameText1.setText(unit1.name);
        unitScoreText1.setText(getContext().getString(R.string.unit_score, unit1.score));
        for (Lesson lesson : unit1.lessons) {
            LessonView lessonView = new LessonView(getContext());
            lessonView.setLesson(lesson);
            lessonsContainer1.addView(lessonView);
        }
        if (unit2 != null) {
            unitNameText2.setText(unit2.name);
            unitScoreText2.setText(getContext().getString(R.string.unit_score, unit2.score));
            for (Lesson lesson : unit2.lessons) {
                LessonView lessonView = new LessonView(getContext());
                lessonView.setLesson(lesson);
                lessonsContainer2.addView(lessonView);
            }
        }
    }
}
