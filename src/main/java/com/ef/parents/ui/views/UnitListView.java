/*
 * Shows progress-report units two to a row. addProgressReportUnits walks the list in pairs; for
 * each pair addProgressReportUnit inflates a row layout and adds it to this view, and addFirst and
 * addSecond each fill one item through a view holder whose texts come from the interactor. The
 * inner SizeCalculator supplies each item's pixel size and margins, derived from the display width
 * and a margin dimension. Taps on an item's details go to whatever listener setListener has
 * stored, if any.
 */
package com.ef.parents.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ef.parents.R;
import com.ef.parents.domain.TranslationContext;
import com.ef.parents.interactors.TBv3ProgressReportInteractor;
import com.ef.parents.models.TBv3ProgressReport;
import com.ef.parents.ui.adapters.viewholder.PreviewProgressReportViewHolder;

import java.util.Iterator;
import java.util.List;

public class UnitListView extends LinearLayout  {

    public interface UnitListener {
        void onUnitDetailsClick(TBv3ProgressReport item);
    }

    /**
     * Stays null until setListener is called. The click handlers read it when a tap happens, so a
     * listener set after the items were built still gets their clicks.
     */
    private UnitListener listenerWeakRef;

    private int layoutId;
    private int unitItemId;
    private LayoutInflater inflater;
    private SizeCalculator sizeCalculator;
    private TBv3ProgressReportInteractor progressReportInteractor;
    private TranslationContext translationContext;


    public UnitListView(Context context) {
        super(context);
        init(context);

    }

    public UnitListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UnitListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public UnitListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The size calculator reads the display metrics once here, so item sizes follow the display
     * width at construction time.
     */
    private void init(Context context){
        this.inflater = LayoutInflater.from(context);
        this.layoutId = R.layout.pr_units_list;
        this.unitItemId = R.layout.component_item_progress_report;
        this.progressReportInteractor = new TBv3ProgressReportInteractor(context);
        this.sizeCalculator = new SizeCalculator(context.getResources());
        this.translationContext = TranslationContext.getInstance(context);
    }


    public void setListener(UnitListener listener) {
        this.listenerWeakRef = listener;
    }

    /**
     * Takes two elements per loop pass, so five units give rows (1,2), (3,4) and (5 alone), and an
     * empty list adds nothing. Rows are added after any rows already present, because nothing is
     * removed first.
     */
    public void addProgressReportUnits(Context context, List<TBv3ProgressReport> units){
        TBv3ProgressReport first = null;
        TBv3ProgressReport second = null;
        for (Iterator<TBv3ProgressReport> iterator = units.iterator();
             iterator.hasNext(); ){
            first = iterator.next();
            second = iterator.hasNext() ? iterator.next() : null;
            addProgressReportUnit(context, first, second);
        }
    }

    private void addProgressReportUnit(Context context, final TBv3ProgressReport first, final TBv3ProgressReport second){

        // Passing this as parent without attaching lets the inflater build layout params that suit
        // this view. The row is then added at full width and content height.
        LinearLayout viewLayout = (LinearLayout)inflater.inflate(layoutId, this, false);
        LayoutParams newParams = new LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);

        addFirst(viewLayout, first);
        addSecond(viewLayout, second);
        addView(viewLayout, newParams);

    }

    /**
     * The click handler captures this report, so the listener is told exactly which unit was
     * tapped.
     */
    private void addFirst(LinearLayout viewLayout, final TBv3ProgressReport first){
        LayoutParams newParams;
        View firstView = inflater.inflate(unitItemId, viewLayout, false);
        PreviewProgressReportViewHolder firstViewHolder = new PreviewProgressReportViewHolder(firstView);

        firstViewHolder.setUnit(progressReportInteractor.getUnitTitle(viewLayout.getContext(), first));
        firstViewHolder.setTotalScore(progressReportInteractor.getTotalScore(viewLayout.getContext(), first));
        firstViewHolder.setScore(progressReportInteractor.getScore(first));
        firstViewHolder.setDetailsListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("EFParents", "onUnitDetailsClick");
                if (listenerWeakRef != null) {
                    listenerWeakRef.onUnitDetailsClick(first);
                }
            }
        });

        //Adding the item to the layout
        newParams = new LayoutParams( sizeCalculator.getWidth(),  sizeCalculator.getHeight());
        // Width and height use the same formula, so each item is square. The left item takes the
        // full margin on its outer edge and half of it toward its neighbour.
        newParams.topMargin = sizeCalculator.getTopMarginForItem();
        newParams.leftMargin = sizeCalculator.getLeftMarginForFirstItem();
        newParams.rightMargin = sizeCalculator.getRightMarginForFirstItem();

        viewLayout.addView(firstView, newParams);
    }

    private void addSecond(LinearLayout viewLayout, final TBv3ProgressReport second){
        // A null second report, as in the last row of an odd-length list, leaves the row with only
        // its left item.
        if (second == null)
            return;

        LayoutParams newParams;
        View secondView = inflater.inflate(unitItemId, viewLayout, false);
        PreviewProgressReportViewHolder secondViewHolder = new PreviewProgressReportViewHolder(secondView);

        secondViewHolder.setUnit(progressReportInteractor.getUnitTitle(viewLayout.getContext(), second));
        secondViewHolder.setTotalScore(progressReportInteractor.getTotalScore(viewLayout.getContext(), second));
        secondViewHolder.setScore(progressReportInteractor.getScore(second));
        secondViewHolder.setDetailsListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("EFParents", "onUnitDetailsClick");
                if (listenerWeakRef != null) {
                    listenerWeakRef.onUnitDetailsClick(second);
                }
            }
        });
        //Adding the item to the layout
        newParams = new LayoutParams( sizeCalculator.getWidth(),  sizeCalculator.getHeight());
        newParams.topMargin = sizeCalculator.getTopMarginForItem();
        // Mirrors the first item's margins, so a full row uses three margins of horizontal space
        // in total.
        newParams.leftMargin = sizeCalculator.getLeftMarginForSecondItem();
        newParams.rightMargin = sizeCalculator.getRightMarginForSecondItem();

        viewLayout.addView(secondView, newParams);
    }

    /**
     * Holds the display size fixed at construction. The margins are read from resources again on
     * every call.
     */
    private class SizeCalculator{
        private static final int DOUBLE = 2;
        private static final double HALF = 0.5;

        private int width;
        private int height;

        private Resources res;

        public SizeCalculator(Resources res){
            this.res = res;
            final DisplayMetrics metrics = res.getDisplayMetrics();
            this.width = metrics.widthPixels;
            this.height = metrics.heightPixels;
        }

        public int getWidth(){
            return calculateWidthAndHeight();
        }

        public int getHeight(){
            return calculateWidthAndHeight();
        }

        public int getLeftMarginForFirstItem(){
            return res.getDimensionPixelSize(R.dimen.pr_unit_left_right_margin);
        }

        public int getRightMarginForFirstItem(){
            // The cast truncates after halving, so a 41 px margin gives 20 px.
            return (int)(res.getDimensionPixelSize(R.dimen.pr_unit_left_right_margin) * HALF);
        }

        public int getLeftMarginForSecondItem(){
            return (int)(res.getDimensionPixelSize(R.dimen.pr_unit_left_right_margin) * HALF);
        }

        public int getRightMarginForSecondItem(){
            return res.getDimensionPixelSize(R.dimen.pr_unit_left_right_margin);
        }

        public int getTopMarginForItem(){
            return res.getDimensionPixelSize(R.dimen.pr_unit_top_margin);
        }

        public int getBottomMargin(){
            return res.getDimensionPixelSize(R.dimen.pr_unit_bottom_margin);
        }

        /**
         * Takes three margins from the display width and splits the rest between two items. With a
         * 1080 px display and a 40 px margin: (1080 - 80 - 40) / 2 = 480, and 480 + 480 + 40 + 20
         * + 20 + 40 = 1080. It uses the display width, not this view's measured width.
         */
        private int calculateWidthAndHeight(){
            final int maxMargin = res.getDimensionPixelSize(R.dimen.pr_unit_left_right_margin);
            return (this.width - maxMargin * DOUBLE - maxMargin ) / DOUBLE ;
        }
    }

}
