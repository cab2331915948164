/*
 * Shows the detail rows of a progress report section list in one of three styles, chosen for the
 * whole adapter by the isSSv3 flag and the product code. SSv3 rows show a name, a description, a
 * variable number of stars and a nested list of suggestion strings. Rows with the "SS" code (not
 * SSv3) show a name, a summary and three fixed star ImageViews. All other rows show a score title,
 * a summary, an optional description and a ProgessLineView bar. onCreateViewHolder and
 * onBindViewHolder test the same fields in the same way, and the casts in onBindViewHolder depend
 * on that agreement, so both must be changed together.
 */
package com.ef.parents.ui.adapters.progress;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.api.NewProgressResponse;
import com.ef.parents.ui.views.ProgessLineView;
import com.ef.parents.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class NewProgressReportSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<NewProgressResponse.ProgressReportScoresEntity.SectionsEntity> mProgressSectionDetail;
    private LayoutInflater mInflater;
    private Context mContext;
    private static final int STAR_STATUS_NONE = 0;
    private static final int STAR_STATUS_HALF = 1;
    private static final int STAR_STATUS_GET = 2;
    /**
     * Dereferenced on every bind, so it must be non-null even in SSv3 mode.
     */
    private String mProductCode;
    /**
     * Given by the caller rather than derived from the course level; when true it overrides the
     * product code.
     */
    private boolean isSSv3;
    /**
     * Read only in SSv3 mode, to choose between 4 and 6 stars.
     */
    private String mCourseTypeLevel;

    public NewProgressReportSectionAdapter(Context context,List<NewProgressResponse.ProgressReportScoresEntity.SectionsEntity> mProgressSectionDetail,
                                           String productCode, String courseTypeLevel, boolean isSSv3) {
        this.mContext = context;
        this.mProgressSectionDetail = mProgressSectionDetail;
        this.mProductCode = productCode;
        this.mCourseTypeLevel = courseTypeLevel;
        this.isSSv3 = isSSv3;
        mInflater =LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if(isSSv3){
            View view = mInflater.inflate(R.layout.item_newpr_assessment,parent,false);
            holder = new ViewHolderSSv3(view);
        }else{
            // The !isSSv3 test is always true in this branch; toUpperCase lets a lower-case "ss"
            // match.
            if(mProductCode.toUpperCase().equals("SS") && !isSSv3) {
                View view = mInflater.inflate(R.layout.item_newpr_section_ss,parent,false);
                holder = new ViewHolderSS(view);
            }else{
                View view = mInflater.inflate(R.layout.component_pr_item_details,parent,false);
                holder = new ViewHolderNotSS(view);
            }
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        float currentScore = mProgressSectionDetail.get(position).getScore();
        float currentTotal = mProgressSectionDetail.get(position).getTotalScore();
        // This repeats the holder choice made in onCreateViewHolder, so each cast below matches
        // the holder type that was created.
        if(mProductCode.toUpperCase().equals("SS") && !isSSv3) {
            ((ViewHolderSS)holder).itemTitle.setText(mProgressSectionDetail.get(position).getName());
            ((ViewHolderSS)holder).itemAdvice.setText(mProgressSectionDetail.get(position).getSummary());
            // The percentage is rounded to a whole number before the bands are tested, so 29.6%
            // becomes 30 and gets a half star.
            int currentScorePercent = Math.round((currentScore / currentTotal) * 100);
            // The score is tested before the percentage, so a zero or negative score shows three
            // empty stars even when the total is zero and the ratio is NaN.
            if(currentScore <= 0) {
                setSSStarScore((ViewHolderSS)holder,STAR_STATUS_NONE,STAR_STATUS_NONE,STAR_STATUS_NONE);
            } else if(currentScorePercent < 30) {
                setSSStarScore((ViewHolderSS)holder,STAR_STATUS_GET,STAR_STATUS_NONE,STAR_STATUS_NONE);
            } else if (currentScorePercent >= 30 && currentScorePercent < 60) {
                setSSStarScore((ViewHolderSS)holder,STAR_STATUS_GET,STAR_STATUS_HALF,STAR_STATUS_NONE);
            } else if (currentScorePercent >= 60 && currentScorePercent < 70) {
                // Unlike the first-report adapter, 60–70% here gives two full stars. Full bands:
                // under 30% one full; 30–60% full and half; 60–70% two full; 70–80% two full and a
                // half; 80% and above three full.
                setSSStarScore((ViewHolderSS)holder,STAR_STATUS_GET,STAR_STATUS_GET,STAR_STATUS_NONE);
            } else if (currentScorePercent >= 70 && currentScorePercent < 80) {
                setSSStarScore((ViewHolderSS)holder,STAR_STATUS_GET,STAR_STATUS_GET,STAR_STATUS_HALF);
            } else {
                setSSStarScore((ViewHolderSS)holder,STAR_STATUS_GET,STAR_STATUS_GET,STAR_STATUS_GET);
            }


        }else {
            if (isSSv3) {
                ((ViewHolderSSv3) holder).itemTitle.setText(mProgressSectionDetail.get(position).getName());
                ((ViewHolderSSv3) holder).itemDescription.setText(mProgressSectionDetail.get(position).getDescription());
                // The number of stars is 6 for levels containing "ssv3bk3" or "ssv3bk4" (any
                // case), otherwise 4. No "ssv3" prefix check is needed because isSSv3 already
                // chose this branch.
                int maxStar = 4;
                if (mCourseTypeLevel.toLowerCase().contains("ssv3bk3") ||
                        mCourseTypeLevel.toLowerCase().contains("ssv3bk4")) {
                    maxStar = 6;
                }
                // For example, 5/8 on 6 stars gives round(3.75) = 4 filled stars. A positive score
                // over a zero total gives Infinity, which rounds to Integer.MAX_VALUE and fills
                // every star.
                int fillStars = Math.round((float) (currentScore / currentTotal) * maxStar);
                ((ViewHolderSSv3) holder).llStarContainer.removeAllViews();
                for (int i = 1; i <= maxStar; i++) {
                    ((ViewHolderSSv3) holder).llStarContainer.addView(buildStarImageView(fillStars >= i ? STAR_STATUS_GET : STAR_STATUS_NONE));
                }
                // A null list is replaced by an empty one, so the nested adapter always gets a
                // non-null list and shows no rows.
                List<String> suggestions = mProgressSectionDetail.get(position).getSuggestions();
                if (suggestions == null) {
                    suggestions = new ArrayList<String>();
                }
                // A new layout manager and a new suggestion adapter are made on every bind,
                // because a recycled holder may still hold the previous row's suggestions.
                MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(mContext);
                // Auto-measure lets the nested RecyclerView take its height from its content
                // inside the outer row.
                linearLayoutManager.setAutoMeasureEnabled(true);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                ((ViewHolderSSv3) holder).itemSuggestions.setLayoutManager(linearLayoutManager);
                ((ViewHolderSSv3) holder).itemSuggestions.setAdapter(new NewProgressSuggestionAdapter(mContext, suggestions));
            } else {
                if (position < mProgressSectionDetail.size()) {
                    ((ViewHolderNotSS) holder).progressSubCatTitle.setText(mProgressSectionDetail.get(position).getName() + ": " + currentScore + "/" + mProgressSectionDetail.get(position).getTotalScore());
                    ((ViewHolderNotSS) holder).progressSubCatScoreStub.setText(mProgressSectionDetail.get(position).getSummary());
                    ((ViewHolderNotSS) holder).progressSubCatScoreExplanation.setText(mProgressSectionDetail.get(position).getDescription());
                    ((ViewHolderNotSS) holder).progressSubCatBar.setMax(mProgressSectionDetail.get(position).getTotalScore());
                    ((ViewHolderNotSS) holder).progressSubCatBar.progressRun(currentScore);
                    // An empty or null description hides both the explanation text and the divider
                    // above it; the else branch restores them on recycled rows.
                    if (TextUtils.isEmpty(mProgressSectionDetail.get(position).getDescription())) {
                        ((ViewHolderNotSS) holder).progressSubCatDivider.setVisibility(View.GONE);
                        ((ViewHolderNotSS) holder).progressSubCatScoreExplanation.setVisibility(View.GONE);
                    } else {
                        ((ViewHolderNotSS) holder).progressSubCatDivider.setVisibility(View.VISIBLE);
                        ((ViewHolderNotSS) holder).progressSubCatScoreExplanation.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference; the caller must notify the adapter if the list changes.
        return mProgressSectionDetail.size();
    }

    /**
     * Sets the three fixed stars as background resources, not image sources, in left-to-right
     * order.
     */
    private void setSSStarScore(ViewHolderSS ssViewHolder,int nIndex,int nIndex1,int nIndex2){
        ssViewHolder.sectionStarOne.setBackgroundResource(getStarPic(nIndex));
        ssViewHolder.sectionStarTwo.setBackgroundResource(getStarPic(nIndex1));
        ssViewHolder.sectionStarThree.setBackgroundResource(getStarPic(nIndex2));
    }

    /**
     * Same as in the first-report adapter except that the 20 px margin is on the left, so the
     * first star is also indented.
     */
    private ImageView buildStarImageView(int status) {
        ImageView iv = new ImageView(mContext);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(52, 52);
        lp.leftMargin = 20;
        iv.setLayoutParams(lp);
        if (status == STAR_STATUS_NONE) {
            iv.setImageResource(R.mipmap.icon_star_none);
        } else if (status == STAR_STATUS_HALF) {
            iv.setImageResource(R.mipmap.icon_star_half);
        } else if (status == STAR_STATUS_GET) {
            iv.setImageResource(R.mipmap.icon_star);
        }
        return iv;
    }

    /**
     * Any status other than the three constants falls through to the empty-star image.
     */
    private int getStarPic(int nIndex){
        int picresouce = R.mipmap.icon_star_none;
        switch (nIndex){
            case STAR_STATUS_NONE:
                break;
            case STAR_STATUS_HALF:
                picresouce = R.mipmap.icon_star_half;
                break;
            case STAR_STATUS_GET:
                picresouce = R.mipmap.icon_star;
                break;
        }

        return picresouce;
    }

    /**
     * Holder for the score-bar detail row.
     */
    class ViewHolderNotSS extends RecyclerView.ViewHolder{
        private TextView progressSubCatTitle;
        private TextView progressSubCatScoreStub;
        private TextView progressSubCatScoreExplanation;
        private View progressSubCatDivider;
        private ProgessLineView progressSubCatBar;

        public ViewHolderNotSS(View itemView) {
            super(itemView);
            progressSubCatTitle = (TextView)itemView.findViewById(R.id.progress_sub_cat_title);
            progressSubCatScoreStub = (TextView)itemView.findViewById(R.id.progress_sub_cat_score_stub);
            progressSubCatScoreExplanation = (TextView)itemView.findViewById(R.id.progress_sub_cat_score_explanation);
            progressSubCatDivider = itemView.findViewById(R.id.progress_sub_cat_divider);
            progressSubCatBar = (ProgessLineView)itemView.findViewById(R.id.progress_sub_cat_bar);
        }
    }

    /**
     * Holder for the three-star SS row, whose star views come from the layout.
     */
    class ViewHolderSS extends RecyclerView.ViewHolder{
        private TextView itemTitle;
        private TextView itemAdvice;
        private ImageView sectionStarOne;
        private ImageView sectionStarTwo;
        private ImageView sectionStarThree;

        public ViewHolderSS(View itemView) {
            super(itemView);
            itemTitle = (TextView)itemView.findViewById(R.id.item_title);
            itemAdvice = (TextView)itemView.findViewById(R.id.item_advice);
            sectionStarOne = (ImageView)itemView.findViewById(R.id.section_star_one);
            sectionStarTwo = (ImageView)itemView.findViewById(R.id.section_star_two);
            sectionStarThree = (ImageView)itemView.findViewById(R.id.section_star_three);
        }
    }
    /**
     * Holder for the SSv3 assessment row; its nested RecyclerView gets a new layout manager and
     * adapter on each bind.
     */
    class ViewHolderSSv3 extends RecyclerView.ViewHolder{
        private TextView itemTitle;
        private LinearLayout llStarContainer;
        private TextView itemDescription;
        private RecyclerView itemSuggestions;

        public ViewHolderSSv3(View itemView) {
            super(itemView);
            itemTitle = (TextView)itemView.findViewById(R.id.item_title);
            llStarContainer = (LinearLayout) itemView.findViewById(R.id.star_container);
            itemDescription = (TextView) itemView.findViewById(R.id.item_description);
            itemSuggestions = (RecyclerView) itemView.findViewById(R.id.item_assessment_suggestions);

        }
    }
}
