/*
 * Row combining a title with a ProgressStarView, both inflated into this layout from one layout
 * resource. Progress arrives either as a percentage or as a grade code that the star view
 * converts. Either way the value is kept in percentage, so it survives a save and restore: it is
 * stored in a Bundle next to the parent state and pushed back into the stars.
 */
package com.ef.parents.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ef.parents.R;

public class ProgressStarLayout extends RelativeLayout implements ProgressLayout {

    private static final String VIEW_STATE_KEY = "VIEW_STATE_KEY";
    private static final String PERCENTAGE_KEY = "PERCENTAGE_KEY";
    private TextView title;
    private ProgressStarView progressStarView;

    private int percentage;

    public ProgressStarLayout(Context context) {
        super(context);
        initializeViews(context);
    }

    public ProgressStarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public ProgressStarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeViews(context);
    }

    private void initializeViews(Context context) {
        // Horizontal padding uses the app's default margin; vertical padding is zero.
        int padding = getResources().getDimensionPixelOffset(R.dimen.default_app_margin);
        setPadding(padding, 0, padding, 0);
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.progress_test_result_star_item, this);
        title = (TextView) view.findViewById(R.id.progress_star_title);
        progressStarView = (ProgressStarView) view.findViewById(R.id.progress_star_view);
    }

    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void setProgress(int percent) {
        this.percentage = percent;
        progressStarView.setResultInPercentage(percent);
    }

    public void setGrade(String grade) {
        // Unknown, null or empty grades map to 0, which clears all three stars.
        percentage = progressStarView.convertGradeToPercents(grade);
        progressStarView.setResultInPercentage(percentage);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle(2);
        bundle.putParcelable(VIEW_STATE_KEY, super.onSaveInstanceState());
        bundle.putInt(PERCENTAGE_KEY, percentage);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The parent state must be unwrapped from the Bundle before calling super; a state that is
        // not a Bundle goes to super unchanged and the stars keep their current levels.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            percentage = bundle.getInt(PERCENTAGE_KEY);
            progressStarView.setResultInPercentage(percentage);
            state = bundle.getParcelable(VIEW_STATE_KEY);
        }
        super.onRestoreInstanceState(state);
    }

}
