/*
 * Row showing a title, a percentage label and a bar whose width is that percentage of a fixed
 * dimension, inflated from progress_test_result_percentage_item. It implements ProgressLayout
 * through setTitle and setProgress. The percentage is kept across instance-state saves in a
 * Bundle.
 */
package com.ef.parents.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.utils.DisplayUtil;

public class ProgressAssessmentPercentageView extends RelativeLayout implements ProgressLayout {

    private static final String VIEW_STATE_KEY = "VIEW_STATE_KEY";
    private static final String PERCENTAGE_KEY = "PERCENTAGE_KEY";

    private TextView percentageView;
    private TextView title;
    private View progressView;
    private View progressBaseView;
    /**
     * The last value passed to setProgress, kept so it can be saved with the instance state.
     */
    private int percentage;

    public ProgressAssessmentPercentageView(Context context) {
        super(context);
        initializeViews(context);
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.progress_test_result_percentage_item, this);
        title = (TextView) view.findViewById(R.id.progress_star_title);
        percentageView = (TextView) view.findViewById(R.id.tr_percentage);
        progressView = view.findViewById(R.id.tr_progress);
        progressBaseView = view.findViewById(R.id.tr_progress_base);
    }

    @Override
    public void setTitle(String test) {
        title.setText(test);
    }

    @Override
    public void setProgress(int percentage) {
        this.percentage = percentage;
        if (percentageView != null) {
            // Produces text such as "75%". The doubled percent sign in the format is a literal
            // percent.
            percentageView.setText(String.format("%1$s%%", String.valueOf(this.percentage)));

            // Example: an item width of 200px and a percentage of 75 give 150px. The float divisor
            // keeps the fraction until the result is cast to int.
            int resultsProgressWidth = (int) (getResources()
                    .getDimension(R.dimen.progress_assessment_item_width) * this.percentage / 100f);
            LayoutParams lytPrms = new LayoutParams(resultsProgressWidth,
                    LayoutParams.MATCH_PARENT);
            // The bar starts 112dp from the left of the layout, converted to pixels.
            int margin = DisplayUtil.dip2px(getContext(), 112);
            lytPrms.leftMargin = margin;
            progressView.setLayoutParams(lytPrms);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The superclass state and the percentage are stored under separate keys, and restore
        // reads them back under the same keys.
        Bundle bundle = new Bundle(2);
        bundle.putParcelable(VIEW_STATE_KEY, super.onSaveInstanceState());
        bundle.putInt(PERCENTAGE_KEY, percentage);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Restoring only stores the value. The label and the bar do not change until
            // setProgress is called again.
            percentage = bundle.getInt(PERCENTAGE_KEY);
            state = bundle.getParcelable(VIEW_STATE_KEY);
        }
        super.onRestoreInstanceState(state);
    }
}
