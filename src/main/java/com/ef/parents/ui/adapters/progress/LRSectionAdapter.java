/*
 * Shows a list of skill results under one head row. Position 0 is the head, with the report's date
 * range, and each later position p shows skill p−1. The form of a body row is chosen when it is
 * created, by the product code: "SS" gives a row of star icons, and anything else gives a name,
 * percentage and progress bar. Star rows use a count scaled by score, of 4 or 6 stars, for course
 * levels starting with ssv3, and otherwise a three-star scale in bands. With the short constructor
 * the dates, product code and course level stay null, so body rows are progress bars and the head
 * time is hidden.
 */
package com.ef.parents.ui.adapters.progress;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.api.LevelReportEntity;
import com.ef.parents.ui.adapters.viewholder.levelreport.LRSSSectionViewHolder;
import com.ef.parents.ui.adapters.viewholder.levelreport.LRSectionViewHolder;
import com.ef.parents.utils.TimeUtil;

import java.util.List;

public class LRSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * HEAD_ITEM and BODY_ITEM are view types; the STAR_ codes pick the icon in buildStarImageView.
     */
    private final int HEAD_ITEM = 0;
    private final int BODY_ITEM = 1;
    private final int STAR_NONE = 0;
    private final int STAR_HALF = 1;
    private final int STAR_FULL = 2;
    private LayoutInflater inflater;
    private Context mContext;
    private List<LevelReportEntity.SkillResultsBean> mSectionList;
    private String mReportStartData;
    private String mReportEndData;

    private String mProductCode;
    private String mCourseTypeLevel;
    private Drawable mProgressDrawableGreen;
    private Drawable mProgressDrawableOrange;
    private Drawable mProgressDrawableRed;

    /**
     * sectionList must not be null, because getItemCount calls size on it.
     */
    public LRSectionAdapter(List<LevelReportEntity.SkillResultsBean> sectionList, Context context) {
        mSectionList = sectionList;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }
    //设置开始时间、结束时间
    public LRSectionAdapter(List<LevelReportEntity.SkillResultsBean> sectionList, Context context, String reportStartData, String reportEndData, String productCode, String courseTypeLevel) {
        mSectionList = sectionList;
        mContext = context;
        inflater = LayoutInflater.from(context);
        mReportStartData = reportStartData;
        mReportEndData = reportEndData;
        mProductCode = productCode;
        mCourseTypeLevel = courseTypeLevel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All three layouts are inflated on every call, and only one is used.
        View reportCardHeadView = inflater.inflate(R.layout.level_report_section_head_item, parent, false);
        View reportCardBodyView = inflater.inflate(R.layout.level_report_section_item, parent, false);
        View reportCardBodySSView = inflater.inflate(R.layout.level_report_ss_section_item, parent, false);
        switch (viewType) {
            case HEAD_ITEM:
                return new LevelReportHeadViewHolder(reportCardHeadView);
            case BODY_ITEM:
            default:
                // The match is exact and case-sensitive, so "ss" gets a progress-bar row.
                if (mProductCode != null && mProductCode.equals("SS")) {
                    return new LRSSSectionViewHolder(reportCardBodySSView);
                } else {
                    return new LRSectionViewHolder(reportCardBodyView);
                }

        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LRSectionViewHolder) {
            // Row 0 is the head, so the skill index is position − 1. The score is multiplied by
            // 100 and truncated by the cast; for example, 0.756 becomes 75, shown as "75%" with
            // progress 75.
            int score = (int) (mSectionList.get(position - 1).getScore() * 100);
            String skillName = mSectionList.get(position - 1).getSkillName();
            LRSectionViewHolder viewHolder = (LRSectionViewHolder) holder;
            viewHolder.tvSectionName.setText(skillName);
            viewHolder.tvProgressDetailNumber.setText(score + "%");
            viewHolder.progressBar.setProgress(score);
        } else if (holder instanceof LevelReportHeadViewHolder) {

             // Both dates are needed to show a range. Otherwise the view is made INVISIBLE, which
             // keeps its space in the layout.
             if (mReportStartData != null && mReportEndData != null){
                 ((LevelReportHeadViewHolder) holder).mTvTime.setText(String.format("%s-%s", TimeUtil.timeTranslateFormat(mReportStartData), TimeUtil.timeTranslateFormat(mReportEndData)));
            }else {
                 ((LevelReportHeadViewHolder) holder).mTvTime.setVisibility(View.INVISIBLE);
             }
        }else if (holder instanceof LRSSSectionViewHolder){
            LRSSSectionViewHolder viewHolder = (LRSSSectionViewHolder) holder;
            double score = mSectionList.get(position - 1).getScore();
            String skillName = mSectionList.get(position - 1).getSkillName();
            viewHolder.tvSectionName.setText(skillName);
            // A recycled holder still has the stars from its last bind; without clearing them,
            // stars would pile up.
            viewHolder.llStarContainer.removeAllViews();
            // mCourseTypeLevel is set only by the long constructor, which is also the only way
            // this row type can be made, so it is null here only if the caller passed null.
            // Lowercasing lets "SSV3BK3" and "ssv3bk3" match alike.
            if (mCourseTypeLevel.toLowerCase().startsWith("ssv3")){
                int maxStars = 4;
                //ssv3bk3、ssv3bk4 为6颗星，其余SSV3为4颗星
                if (mCourseTypeLevel.toLowerCase().contains("ssv3bk3") || mCourseTypeLevel.toLowerCase().contains("ssv3bk4")){
                    maxStars = 6;
                }
                // Full stars equal the score times maxStars, rounded, and the rest are empty; this
                // branch has no half stars. For example, 0.6 gives 3.6, so 4 of 6 stars are full;
                // with 4 stars it gives 2.4, so 2 are full.
                long roundScore = Math.round(score * maxStars);
                for (int i = 1; i <= maxStars; i++) {
                    viewHolder.llStarContainer.addView(buildStarImageView(roundScore >= i ? STAR_FULL : STAR_NONE));
                }
            }else {
                //老sslevel 3颗星
                double score1 = score * 100;
                // The bands on the score times 100 are: 0 or less gives no stars, under 30 gives
                // one, under 60 one and a half, under 70 two, under 80 two and a half, and the
                // rest three. For example, 0.65 gives 65, so two full stars and one empty.
                if (score1 <= 0) {
                    viewHolder.llStarContainer.addView(buildStarImageView(STAR_NONE));
                    viewHolder.llStarContainer.addView(buildStarImageView(STAR_NONE));
                    viewHolder.llStarContainer.addView(buildStarImageView(STAR_NONE));
                } else if (score1 > 0 && score1 < 30) {
                    viewHolder.llStarContainer.addView(buildStarImageView(STAR_FULL));
                    viewHolder.llStarContainer.addView(buildStarImageView(STAR_NONE));
                    viewHolder.llStarContainer.addView(buildStarImageView(STAR_NONE));
                } else if (score1 >= 30 && score1 < 60) {
                    viewHolder.llStarContainer.addView(buildStarImageView(STAR_FULL));
                    viewHolder.llStarContainer.addView(buildStarImageView(STAR_HALF));
                    viewHolder.llStarContainer.addView(buildStarImageView(STAR_NONE));
                }else if (score1 >= 60 && score1 < 70) {
                    viewHolder.llStarContainer.addView(buildStarImageView(STAR_FULL));
                    viewHolder.llStarContainer.addView(buildStarImageView(STAR_FULL));
                    viewHolder.llStarContainer.addView(buildStarImageView(STAR_NONE));
                }else if (score1 >= 70 && score1 < 80) {
                    viewHolder.llStarContainer.addView(buildStarImageView(STAR_FULL));
                    viewHolder.llStarContainer.addView(buildStarImageView(STAR_FULL));
                    viewHolder.llStarContainer.addView(buildStarImageView(STAR_HALF));
                }else {
                    viewHolder.llStarContainer.addView(buildStarImageView(STAR_FULL));
                    viewHolder.llStarContainer.addView(buildStarImageView(STAR_FULL));
                    viewHolder.llStarContainer.addView(buildStarImageView(STAR_FULL));

                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the head, so an empty list still shows one row.
        return mSectionList.size() + 1;
    }

    /**
     * Builds one star icon at 52 by 52 with a 20 left margin, values passed as raw pixels. Any
     * starType other than the three codes gives an ImageView with no image.
     */
    private ImageView buildStarImageView(int starType) {
        ImageView iv = new ImageView(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(52, 52);
        layoutParams.leftMargin = 20;
        iv.setLayoutParams(layoutParams);
        if (starType == STAR_NONE) {
            iv.setImageResource(R.mipmap.icon_star_none);
        } else if (starType == STAR_HALF) {
            iv.setImageResource(R.mipmap.icon_star_half);
        } else if (starType == STAR_FULL) {
            iv.setImageResource(R.mipmap.icon_star);
        }
        return iv;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the head; every other position is a body row, whose form
        // onCreateViewHolder then picks.
        if (position == 0) {
            return HEAD_ITEM;
        }
        return BODY_ITEM;
    }

    /**
     * Holds the time label that onBindViewHolder fills with the date range or hides.
     */
    class LevelReportHeadViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTime;
        public LevelReportHeadViewHolder(View itemView) {
            super(itemView);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

}
