/*
 * Shows the overall-development part of a level report as a swipeable pager with one page per
 * non-empty category, in the fixed order strengths, improvements made, need attention. Each page
 * holds a title and a RecyclerView of skills. Each skill row holds a non-scrolling list of
 * sub-skills with an original ability icon and, if present, an improved one. A page listener keeps
 * the indicator on the selected page. setData installs the adapter and makes the hint button open
 * a dialog with the abilities and category explanations.
 */
package com.ef.parents.ui.views.level;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.api.LevelReportEntity;
import com.ef.parents.api.NewProgressResponse;
import com.ef.parents.ui.dialogs.SSv3DevelopmentDialogFragment;
import com.ef.parents.ui.views.AutoHeightViewPager;
import com.ef.parents.ui.views.plan.NoScrollList;
import com.ef.parents.utils.MyLinearLayoutManager;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class OverallDevelopmentView extends FrameLayout {
    private ImageButton btnHint;
    private AutoHeightViewPager pager;
    private PageIndicatorView pageIndecator;


    public OverallDevelopmentView(@NonNull Context context) {
        this(context, null);
    }

    public OverallDevelopmentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverallDevelopmentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_overall_development, null);
        btnHint = (ImageButton) view.findViewById(R.id.btn_hint);
        pager = (AutoHeightViewPager) view.findViewById(R.id.pager);
        pageIndecator = (PageIndicatorView) view.findViewById(R.id.pageIndicatorView);
        // Only page selection is handled; scroll offsets and state changes are ignored, so the
        // indicator moves when a page becomes selected, not during the drag.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageIndecator.setSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        addView(view);
    }

    public void setData(LevelReportEntity.OverallDevelopmentBean mOverallDevelopment, List<NewProgressResponse.AbilityEntity> abilities) {
        // A new adapter per call replaces any earlier pages.
        OverallDevelopmentPagerAdapter adapter = new OverallDevelopmentPagerAdapter(getContext(), mOverallDevelopment);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        // There are at most three pages, so this keeps every page built at once instead of
        // destroying and recreating pages on swipe.
        pager.setOffscreenPageLimit(adapter.getCount());
        btnHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SSv3DevelopmentDialogFragment ssv3DevDialog = new SSv3DevelopmentDialogFragment(getContext());
                ssv3DevDialog.setAbilities(abilities, mOverallDevelopment.getCategoryExplainations());
                ssv3DevDialog.setCanceledOnTouchOutside(false);
                ssv3DevDialog.show();
            }
        });
    }

    /**
     * Pages are keyed by their own root views: buildItem returns the inflated page,
     * isViewFromObject compares by identity, and destroyItem removes that same view.
     */
    class OverallDevelopmentPagerAdapter extends PagerAdapter {

        private static final String OVERALL_DEVELOPMENT_CATEGORY_IMPROVEMENT_MADE = "IMPROVEMENT_MADE";
        private static final String OVERALL_DEVELOPMENT_CATEGORY_NEED_ATTENTION = "NEED_ATTENTION";
        private static final String OVERALL_DEVELOPMENT_CATEGORY_STRENGTH = "STRENGTH";
        private LayoutInflater mInflator = null;
        private Context mContext = null;
        private LevelReportEntity.OverallDevelopmentBean mOverallDevelopment;
        /**
         * Overwritten by every buildItem call, so these only ever refer to the most recently built
         * page.
         */
        private TextView titleView;
        private RecyclerView rvList;
        /**
         * Holds the category constants in display order, filled once in the constructor; pager
         * positions index into this list.
         */
        private List<String> categories;

        public OverallDevelopmentPagerAdapter(Context context, LevelReportEntity.OverallDevelopmentBean mOverallDevelopment) {
            mContext = context;
            this.mOverallDevelopment = mOverallDevelopment;
            categories = new ArrayList<>();
            mInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Requires a non-null bean with non-null lists, because size() is called on each; for
            // example, an empty strengths list makes improvements page 0.
            if (this.mOverallDevelopment.getStrengths().size() > 0) {
                categories.add(OVERALL_DEVELOPMENT_CATEGORY_STRENGTH);
            }

            if (this.mOverallDevelopment.getImprovementsModes().size() > 0) {
                categories.add(OVERALL_DEVELOPMENT_CATEGORY_IMPROVEMENT_MADE);
            }

            if (this.mOverallDevelopment.getNeedAttentions().size() > 0) {
                categories.add(OVERALL_DEVELOPMENT_CATEGORY_NEED_ATTENTION);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = null;
            // Positions past the category list return null, and no view is added for them.
            if (position > categories.size() - 1) {
                return item;
            }

            // Identity comparison works here because categories holds these very constant objects.
            if (categories.get(position) == OVERALL_DEVELOPMENT_CATEGORY_STRENGTH) {
                item = buildItem(container, mContext.getString(R.string.strengths), mOverallDevelopment.getStrengths());
            } else if (categories.get(position) == OVERALL_DEVELOPMENT_CATEGORY_IMPROVEMENT_MADE) {
                item = buildItem(container, mContext.getString(R.string.improvements_made), mOverallDevelopment.getImprovementsModes());
            } else if (categories.get(position) == OVERALL_DEVELOPMENT_CATEGORY_NEED_ATTENTION) {
                item = buildItem(container, mContext.getString(R.string.need_attention), mOverallDevelopment.getNeedAttentions());
            }
            return item;
        }

        private Object buildItem(ViewGroup container, String title, List<LevelReportEntity.OverallDevelopmentSkillBean> list) {
            Object item;
            // Inflated against the container for its layout params but not attached; addView below
            // attaches it, because a PagerAdapter must add its pages itself.
            ViewGroup pagerItem = (ViewGroup) mInflator.inflate(R.layout.adapter_idp_overall_development, container, false);
            titleView = (TextView) pagerItem.findViewById(R.id.tv_ss_dev_title);
            rvList = (RecyclerView) pagerItem.findViewById(R.id.rv_list);
            MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext());
            // Auto-measure lets the RecyclerView take the height of its rows inside the page.
            layoutManager.setAutoMeasureEnabled(true);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvList.setLayoutManager(layoutManager);
            rvList.setAdapter(new SkillAdapter(list));
            titleView.setText(title);

            container.addView(pagerItem);
            item = pagerItem;
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that buildItem returned, which is the object passed back here.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Repeats the constructor's three tests, so the count equals the size of categories as
            // long as the bean's lists do not change after construction; a null bean gives 0 here.
            int count = 0;
            if (mOverallDevelopment == null) {
                return count;
            }

            if (this.mOverallDevelopment.getStrengths().size() > 0) {
                count++;
            }

            if (this.mOverallDevelopment.getImprovementsModes().size() > 0) {
                count++;
            }

            if (this.mOverallDevelopment.getNeedAttentions().size() > 0) {
                count++;
            }

            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * Lists the skills of one category; buildItem only receives non-empty lists, because empty
         * categories get no page.
         */
        private class SkillAdapter extends RecyclerView.Adapter<SkillAdapter.SkillHolder> {
            private List<LevelReportEntity.OverallDevelopmentSkillBean> dataList;

            public SkillAdapter(List<LevelReportEntity.OverallDevelopmentSkillBean> dataList) {
                this.dataList = dataList;
            }

            @Override
            public SkillHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new SkillHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_overall_development_skill, parent, false));
            }

            @Override
            public void onBindViewHolder(SkillHolder holder, int position) {
                // Each bind builds a fresh sub-skill adapter for the row's list, replacing
                // whatever the recycled holder showed.
                holder.tvTitle.setText(dataList.get(position).getSkillName());
                holder.list.setAdapter(new SkillItemAdapter(getContext(), dataList.get(position).getSubSkills()));

            }

            @Override
            public int getItemCount() {
                return dataList.size();
            }

            /**
             * Holds the skill title and its sub-skill list, found once per created row.
             */
            class SkillHolder extends RecyclerView.ViewHolder {
                TextView tvTitle;
                NoScrollList list;

                public SkillHolder(View itemView) {
                    super(itemView);
                    tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                    list = (NoScrollList) itemView.findViewById(R.id.skill_list);
                }
            }
        }

        /**
         * A plain ListView adapter for one skill's sub-skills, shown in the NoScrollList inside
         * the skill row.
         */
        private class SkillItemAdapter extends BaseAdapter {
            private Context context;
            private List<LevelReportEntity.OverallDevelopmentSubSkillBean> dataList;

            public SkillItemAdapter(Context context, List<LevelReportEntity.OverallDevelopmentSubSkillBean> dataList) {
                this.context = context;
                this.dataList = dataList;
            }

            @Override
            public int getCount() {
                return dataList.size();
            }

            @Override
            public Object getItem(int i) {
                return dataList.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            /**
             * Both overrides report every row as disabled, so the sub-skill rows ignore taps and
             * selection.
             */
            @Override
            public boolean isEnabled(int position) {
                return false;
            }

            @Override
            public boolean areAllItemsEnabled() {
                return false;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // Inflates a fresh row on every call and never reuses the view passed in.
                View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_overall_development_skill_item, null);
                ImageView ivIconOriginal = (ImageView) convertView.findViewById(R.id.iv_icon_original);
                ImageView ivIconImproved = (ImageView) convertView.findViewById(R.id.iv_icon_improved);
                TextView tvMessage = (TextView) convertView.findViewById(R.id.tv_message);


                setImage(ivIconOriginal, dataList.get(i).getOriginalAbility());
                // A missing improved ability hides that icon; because every row is freshly
                // inflated, the hidden state never carries over to another position.
                if (dataList.get(i).getImprovedAbility() == null) {
                    ivIconImproved.setVisibility(View.GONE);
                } else {
                    setImage(ivIconImproved, dataList.get(i).getImprovedAbility());

                }
                tvMessage.setText(dataList.get(i).getSubSkillName());
                return convertView;
            }

            // Maps the ability level (1..3) to an unhappy, smiling or happy icon
            private void setImage(ImageView view, Integer ability) {
                // Unboxing for the switch needs a non-null ability; values outside 1 to 3 match no
                // case and leave the icon as inflated.
                switch (ability) {
                    case 1:
                        view.setImageResource(R.mipmap.icon_unhappy);
                        break;
                    case 2:
                        view.setImageResource(R.mipmap.icon_smile);
                        break;
                    case 3:
                        view.setImageResource(R.mipmap.icon_happy);
                        break;
                }
            }
        }
    }
}
