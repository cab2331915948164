/*
 * Shows a study plan as a three-column table of month, core course and non-core course. Each
 * column is a NoScrollList inflated from one layout and given a title header in init. setPlanList
 * turns plan entries into TxtItem cells per column and sets an ItemAdapter on each list. The month
 * column keeps one cell per entry, while the course columns merge runs of equal neighbouring
 * entries into one taller cell. Because a merged cell is as tall as the rows it spans and all
 * headers share one height, rows in the three columns stay level.
 */
package com.ef.parents.ui.views.plan;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.api.LevelReportEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 上课方案表格
 */

public class PlanTableView extends FrameLayout {
    /**
     * List kinds for ItemAdapter: the month column, the core column and the non-core column.
     * setPlanList passes the literals 1, 2 and 3, which match these.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    private NoScrollList nslOne;
    private NoScrollList nslTwo;
    private NoScrollList nslThree;

    public PlanTableView(@NonNull Context context) {
        this(context, null);
    }

    public PlanTableView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlanTableView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with no parent and attached by addView at the end of init, so the three lists
        // are found and given headers first.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_plan_table, null);

        nslOne = (NoScrollList) v.findViewById(R.id.nsl_one);
        nslTwo = (NoScrollList) v.findViewById(R.id.nsl_two);
        nslThree = (NoScrollList) v.findViewById(R.id.nsl_three);

        // One shared header height for all three lists keeps their first data rows level.
        AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                ScreenUtil.dp2px(getContext(), (int) getContext().getResources()
                        .getDimension(R.dimen.table_title_height)));

        // The month header has only a background and no text; it fills the top of the month column
        // so it lines up with the two titled columns.
        TextView tvTitleMonth = new TextView(getContext());
        tvTitleMonth.setBackgroundResource(R.drawable.txt_blue_bg);
        tvTitleMonth.setLayoutParams(headerParams);
        nslOne.addHeaderView(tvTitleMonth);

        TextView tvTitleCore = new TextView(getContext());
        tvTitleCore.setLayoutParams(headerParams);
        tvTitleCore.setTextAppearance(getContext(), R.style.table_title_txt);
        tvTitleCore.setText(getResources().getString(R.string.core_course));
        tvTitleCore.setGravity(Gravity.CENTER);
        tvTitleCore.setBackgroundResource(R.drawable.txt_bg);
        nslTwo.addHeaderView(tvTitleCore);

        TextView tvTitleNonCore = new TextView(getContext());
        tvTitleNonCore.setLayoutParams(headerParams);
        tvTitleNonCore.setTextAppearance(getContext(), R.style.table_title_txt);
        tvTitleNonCore.setGravity(Gravity.CENTER);
        tvTitleNonCore.setText(getResources().getString(R.string.non_core_course));
        tvTitleNonCore.setBackgroundResource(R.drawable.txt_bg);
        nslThree.addHeaderView(tvTitleNonCore);

        addView(v);
    }

    public void setPlanList(List<LevelReportEntity.StudyPlanCoursesBean> planList) {
        // A null list leaves the adapters as they were; an empty list gives three empty adapters.
        if (planList == null) return;

        List<TxtItem> monthList = new ArrayList<>();
        List<TxtItem> coreList = new ArrayList<>();
        List<TxtItem> nonCoreList = new ArrayList<>();

        // Month cells are one per entry, each one row high.
        for (LevelReportEntity.StudyPlanCoursesBean plan : planList) {
            monthList.add(new TxtItem(plan.getMonth()));
        }

        // Equal neighbouring entries are merged into one cell spanning several rows
        int times = 1;
        // s is the current index and e the next; times counts the equal entries in the current
        // run. Example with entries A, A, B: at s=0, A equals A, so times becomes 2. At s=1, A
        // differs from B, so A is added with span 2 and times resets. At s=2 there is no next
        // entry, so B is added with span 1. The core list is A(2), B(1), as tall as the three
        // month cells.
        for (int s = 0, e; s < planList.size(); s = e) {
            e = s + 1;
            // Uses the entry type's own equals; a merged cell takes its text from the last entry
            // of its run.
            if (e < planList.size() && planList.get(s).equals(planList.get(e))) {
                times++;
            } else if (times == 1) {
                coreList.add(new TxtItem(planList.get(s).getCoreCourse()));
                nonCoreList.add(new TxtItem(planList.get(s).getNonCoreCourse()));
            } else {
                coreList.add(new TxtItem(planList.get(s).getCoreCourse(), times));
                nonCoreList.add(new TxtItem(planList.get(s).getNonCoreCourse(), times));
                times = 1;
            }
        }

        nslOne.setAdapter(new ItemAdapter(getContext(), monthList, 1));
        nslTwo.setAdapter(new ItemAdapter(getContext(), coreList, 2));
        nslThree.setAdapter(new ItemAdapter(getContext(), nonCoreList, 3));
    }

    /**
     * Builds one cell view per row for a single column; listType picks the month style or the
     * course style.
     */
    class ItemAdapter extends BaseAdapter {
        private Context context;
        private List<TxtItem> itemList;
        private int listType;

        public ItemAdapter(Context context, List<TxtItem> itemList, int listType) {
            this.context = context;
            this.itemList = itemList;
            this.listType = listType;
        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Row height is the table row dimension passed through ScreenUtil.dp2px, times the
            // cell's span, so a cell merged over 3 entries is three rows tall.
            RelativeLayout root = new RelativeLayout(context);
            root.setLayoutParams(new AbsListView.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    ScreenUtil.dp2px(getContext(), (int) PlanTableView.this.getContext().getResources()
                            .getDimension(R.dimen.table_height) * itemList.get(i).getTimes())));

            switch (listType) {
                case TYPE_ONE:
                    RelativeLayout.LayoutParams monthParams = new RelativeLayout
                            .LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                    TextView tv = createTextView(context, itemList.get(i).getTxt());

                    // Every cell except the last gets the column's background drawable; the last
                    // row has none.
                    if (i != itemList.size() - 1) {
                        tv.setBackgroundResource(R.drawable.txt_blue_bg);
                    }

                    // Month text is inset 10 px on each side; course text below uses 30 px.
                    monthParams.leftMargin = 10;
                    monthParams.rightMargin = 10;
                    root.addView(tv, monthParams);
                    break;

                case TYPE_TWO:
                case TYPE_THREE:
                    RelativeLayout.LayoutParams coreParams = new RelativeLayout
                            .LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    TextView tvCore = createTextView(context, itemList.get(i).getTxt());
                    if (i != itemList.size() - 1) {
                        tvCore.setBackgroundResource(R.drawable.txt_bg);
                    }
                    coreParams.leftMargin = 30;
                    coreParams.rightMargin = 30;
                    root.addView(tvCore, coreParams);

                    // An empty course cell shows a centred 100 by 2 pixel line in place of text.
                    if (TextUtils.isEmpty(itemList.get(i).getTxt())) {
                        View line = new View(context);
                        line.setBackgroundColor(getResources().getColor(R.color.color_e6e6e6));

                        RelativeLayout.LayoutParams lineParams = new RelativeLayout
                                .LayoutParams(100, 2);
                        lineParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                        root.addView(line, lineParams);
                    }
                    break;
            }

            return root;
        }

        /**
         * All cells use centred 14 dp text.
         */
        private TextView createTextView(Context context, String str) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setText(str);
            return textView;
        }
    }
}
