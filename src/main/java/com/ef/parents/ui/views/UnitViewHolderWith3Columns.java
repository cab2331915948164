/*
 * Shows up to three units in columns. Each column has a unit name and, if the unit has lessons,
 * one thin ActivityEFView marking which activities of the unit's first lesson were attempted.
 * initializeViews binds the three name/container pairs from one layout, and setUnits fills them
 * from the given units.
 */
package com.ef.parents.ui.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.models.report.ActivityEF;
import com.ef.parents.models.report.Unit;
import com.ef.parents.utils.Utils;

public class UnitViewHolderWith3Columns extends LinearLayout {

    private LinearLayout container1;
    private TextView unitNameText1;
    private LinearLayout container2;
    private TextView unitNameText2;
    private LinearLayout container3;
    private TextView unitNameText3;

    public UnitViewHolderWith3Columns(Context context) {
        super(context);
        initializeViews(context);
    }

    public UnitViewHolderWith3Columns(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public UnitViewHolderWith3Columns(Context context, AttributeSet attrs, int defStyleAttr) {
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
        View view = inflater.inflate(R.layout.unit_3_columns, this);
        unitNameText1 = (TextView) view.findViewById(R.id.unit_name_1);
        container1 = (LinearLayout) view.findViewById(R.id.container_1);

        unitNameText2 = (TextView) view.findViewById(R.id.unit_name_2);
        container2 = (LinearLayout) view.findViewById(R.id.container_2);

        unitNameText3 = (TextView) view.findViewById(R.id.unit_name_3);
        container3 = (LinearLayout) view.findViewById(R.id.container_3);
    }

    public void setUnits(Unit unit1, @Nullable Unit unit2, @Nullable Unit unit3) {
        unitNameText1.setText(unit1.name);

        // Bars fill the container's width and are 10 dp tall, converted to pixels. This one params
        // object is given to every bar that setUnits creates.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) Utils.pxFromDp(getContext(), 10.0F));

        // Only the first lesson's activities are shown, and later lessons are ignored. A unit with
        // no lessons still gets its name, but no bar.
        if (unit1.lessons.size() > 0) {
            ActivityEFView activityEFView = new ActivityEFView(getContext());
            activityEFView.setLayoutParams(lp);
            // The attempted flags from getIsAttempted are passed straight to setActivitiesCompleteness.
            boolean[] nActivities = ActivityEF.getIsAttempted(unit1.lessons.get(0).activities);
            activityEFView.setActivitiesCompleteness(nActivities);
            container1.addView(activityEFView);
        }

        // Unlike the first column, the second and third set their names only when the unit exists
        // and has at least one lesson. Otherwise both the name and the container stay as the
        // layout left them.
        if (unit2 != null && unit2.lessons.size() > 0) {
            unitNameText2.setText(unit2.name);

            ActivityEFView activityEFView = new ActivityEFView(getContext());
            activityEFView.setLayoutParams(lp);
            boolean[] nActivities = ActivityEF.getIsAttempted(unit2.lessons.get(0).activities);
            activityEFView.setActivitiesCompleteness(nActivities);
            container2.addView(activityEFView);
        }

        if (unit3 != null && unit3.lessons.size() > 0) {
            unitNameText3.setText(unit3.name);

            ActivityEFView activityEFView = new ActivityEFView(getContext());
            activityEFView.setLayoutParams(lp);
            boolean[] nActivities = ActivityEF.getIsAttempted(unit3.lessons.get(0).activities);
            activityEFView.setActivitiesCompleteness(nActivities);
            container3.addView(activityEFView);
        }
    }
}
