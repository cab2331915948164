/*
 * Shows one book's progress as a RecyclerView list: progress-report scores and level reports from
 * a NewProgressResponse are merged into one sorted list, each item gets a row layout that fits its
 * kind, and tapping a row opens NewProgressDetailActivity with extras describing that item and the
 * book. Score rows appear as a circle gauge when the product code is not "SS" and as a row of
 * stars when it is. The list is built once in the constructor, and all later binding and click
 * handling read it by adapter position.
 */
package com.ef.parents.ui.adapters.progress;

import android.content.Context;
import android.content.Intent;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.api.BaseProgressRoport;
import com.ef.parents.api.LevelReportEntity;
import com.ef.parents.api.NewProgressResponse;
import com.ef.parents.ui.activities.progress.NewProgressDetailActivity;
import com.ef.parents.ui.views.ProgressCircleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewProgressBriefReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type values: getItemViewType returns them and onCreateViewHolder switches on them to
     * choose a layout.
     */
    private static final int PROGESS_REPORT = 0;
    private static final int LEVEL_REPORT = 1;
    /**
     * Star kinds passed to buildStarImageView to pick the drawable.
     */
    private final int STAR_NONE = 0;
    private final int STAR_HALF = 1;
    private final int STAR_FULL = 2;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Mixed list of score entities and level-report entities; the binder casts each element
     * according to the holder type that getItemViewType chose for that position.
     */
    private List<BaseProgressRoport> mBaseProgressDataList = new ArrayList<>();
    private NewProgressResponse mBookData;
    private boolean isFirstBook;

    /**
     * initData reads the response straight away, so the response must not be null.
     */
    public NewProgressBriefReportAdapter(Context context, NewProgressResponse baseProgressResponseList, boolean isFirstBook) {
        mContext = context;
        this.mBookData = baseProgressResponseList;
        mInflater = LayoutInflater.from(context);
        this.isFirstBook = isFirstBook;
        initData(isFirstBook);
    }

    /**
     * ProgressReportScores 和 levelReports 的数据放在同一个list里，排序后展示在界面上
     *
     * @param isFirstBook 为 true 时去掉排序后的第一项
     */
    private void initData(boolean isFirstBook) {
        // A null list from the response is skipped, so a book with neither kind simply yields an
        // empty adapter.
        if (null != mBookData.getProgressReportScores()) mBaseProgressDataList.addAll(mBookData.getProgressReportScores());
        if (null != mBookData.getLevelReports()) mBaseProgressDataList.addAll(mBookData.getLevelReports());
        // Ordering comes from the natural ordering of BaseProgressRoport, so scores and level
        // reports are interleaved by that rule, not grouped by kind.
        Collections.sort(mBaseProgressDataList);
        // The emptiness check is needed because subList(1, 0) would throw. For a sorted list of
        // three items, the flag leaves a view of the last two.
        if (isFirstBook && !mBaseProgressDataList.isEmpty()) {
            this.mBaseProgressDataList = mBaseProgressDataList.subList(1, mBaseProgressDataList.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The result stays null only for a view type other than the two constants, which
        // getItemViewType never returns.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case PROGESS_REPORT:
                // Only a product code exactly equal to "SS" (case-sensitive) gets the star layout;
                // every other code gets the circle layout.
                if (null != mBookData && !(mBookData.getProductCode().equals("SS"))) {
                    View view = mInflater.inflate(R.layout.component_item_progress_report, parent, false);
                    viewHolder = new ViewHolderForFirstOtherReport(view);
                } else {
                    View view = mInflater.inflate(R.layout.component_item_progress_ss_report, parent, false);
                    viewHolder = new ViewHolderForFirstSSOtherReport(view);
                }
                break;
            case LEVEL_REPORT:
                View view = mInflater.inflate(R.layout.component_item_level_report, parent, false);
                viewHolder = new ViewHolderForLevelReport(view);
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderForFirstOtherReport) {
            ViewHolderForFirstOtherReport vh = (ViewHolderForFirstOtherReport) holder;
            // The same percentage drives the colour and both arguments of dodo.
            vh.pr_item_score.setAmountForColor(mContext, ((NewProgressResponse.ProgressReportScoresEntity) mBaseProgressDataList.get(position)).getScorePercentage());
            vh.pr_item_score.dodo(((NewProgressResponse.ProgressReportScoresEntity) mBaseProgressDataList.get(position)).getScorePercentage(), ((NewProgressResponse.ProgressReportScoresEntity) mBaseProgressDataList.get(position)).getScorePercentage());
            vh.pr_item_title.setText(((NewProgressResponse.ProgressReportScoresEntity) mBaseProgressDataList.get(position)).getName());

            // The listener keeps the position from bind time and looks up the entity again when
            // clicked.
            vh.pr_rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, NewProgressDetailActivity.class);
                    intent.putExtra("DetailData", ((NewProgressResponse.ProgressReportScoresEntity) mBaseProgressDataList.get(position)));
                    intent.putExtra("ProductCode", mBookData.getProductCode());
                    intent.putExtra("CourseTypeLevelCode", mBookData.getCode());
                    // "PR" marks a progress-report detail, as opposed to the "LR" sent for level
                    // reports.
                    intent.putExtra("ReportType", "PR");
                    intent.putExtra("BookName", mBookData.getName());
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof ViewHolderForFirstSSOtherReport) {
            ViewHolderForFirstSSOtherReport vh = (ViewHolderForFirstSSOtherReport) holder;
            // Treated as a 0–100 percentage by the star rules below.
            float amountF = ((NewProgressResponse.ProgressReportScoresEntity) mBaseProgressDataList.get(position)).getScorePercentage();

            vh.itemTitle.setText(((NewProgressResponse.ProgressReportScoresEntity) mBaseProgressDataList.get(position)).getName());
            vh.prRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, NewProgressDetailActivity.class);
                    // The SS detail gets the book's abilities and assessment skills. Unlike the
                    // circle row, it does not get the book name.
                    intent.putExtra("SSv3SkillAbilities", (Serializable) mBookData.getAbilities());
                    intent.putExtra("SSv3AssessmentSkills", (Serializable) mBookData.getAssessmentSkills());
                    intent.putExtra("DetailData", ((NewProgressResponse.ProgressReportScoresEntity) mBaseProgressDataList.get(position)));
                    intent.putExtra("ProductCode", mBookData.getProductCode());
                    intent.putExtra("ReportType", "PR");
                    intent.putExtra("CourseTypeLevelCode", mBookData.getCode());
                    mContext.startActivity(intent);
                }
            });

            // Recycled holders still hold the previous row's stars; without clearing, each rebind
            // would append more.
            vh.llStarContainer.removeAllViews();

            // Codes starting with "ssv3" (case-insensitive) use proportional whole stars with no
            // halves: 4 stars by default, or 6 for codes containing "ssv3bk3" or "ssv3bk4".
            if (mBookData.getCode().toLowerCase().startsWith("ssv3")) {
                int starCount = 4;
                if (mBookData.getCode().toLowerCase().contains("ssv3bk3") || mBookData.getCode().toLowerCase().contains("ssv3bk4")) {
                    starCount = 6;
                }
                // Rounds the percentage share of the star count. For example, 55% with 4 stars
                // gives 2.2, which rounds to 2 full and 2 empty; with 6 stars it gives 3.3, which
                // rounds to 3. At 100% every star is full.
                int starNumber = Math.round(amountF / 100 * starCount);
                // Index starts at 1 so a starNumber of 0 yields only empty stars.
                for (int index = 1; index <= starCount; index++) {
                    int starType = (starNumber >= index) ? STAR_FULL : STAR_NONE;
                    ImageView starImage = buildStarImageView(starType);
                    vh.llStarContainer.addView(starImage);
                }
            } else {
                // Other SS codes always show three stars in fixed bands: ≤0 none; below 30 one;
                // below 60 one and a half; below 70 two; below 80 two and a half; otherwise three.
                // For example, 65 gives full, full, empty.
                if (amountF <= 0) {
                    ImageView starImage = buildStarImageView(STAR_NONE);
                    vh.llStarContainer.addView(starImage);

                    starImage = buildStarImageView(STAR_NONE);
                    vh.llStarContainer.addView(starImage);

                    starImage = buildStarImageView(STAR_NONE);
                    vh.llStarContainer.addView(starImage);

                } else if (amountF > 0 && amountF < 30) {
                    ImageView starImage = buildStarImageView(STAR_FULL);
                    vh.llStarContainer.addView(starImage);

                    starImage = buildStarImageView(STAR_NONE);
                    vh.llStarContainer.addView(starImage);

                    starImage = buildStarImageView(STAR_NONE);
                    vh.llStarContainer.addView(starImage);

                } else if (amountF >= 30 && amountF < 60) {
                    ImageView starImage = buildStarImageView(STAR_FULL);
                    vh.llStarContainer.addView(starImage);

                    starImage = buildStarImageView(STAR_HALF);
                    vh.llStarContainer.addView(starImage);

                    starImage = buildStarImageView(STAR_NONE);
                    vh.llStarContainer.addView(starImage);

                } else if (amountF >= 60 && amountF < 70) {
                    ImageView starImage = buildStarImageView(STAR_FULL);
                    vh.llStarContainer.addView(starImage);

                    starImage = buildStarImageView(STAR_FULL);
                    vh.llStarContainer.addView(starImage);

                    starImage = buildStarImageView(STAR_NONE);
                    vh.llStarContainer.addView(starImage);

                } else if (amountF >= 70 && amountF < 80) {
                    ImageView starImage = buildStarImageView(STAR_FULL);
                    vh.llStarContainer.addView(starImage);

                    starImage = buildStarImageView(STAR_FULL);
                    vh.llStarContainer.addView(starImage);

                    starImage = buildStarImageView(STAR_HALF);
                    vh.llStarContainer.addView(starImage);

                } else {
                    ImageView starImage = buildStarImageView(STAR_FULL);
                    vh.llStarContainer.addView(starImage);

                    starImage = buildStarImageView(STAR_FULL);
                    vh.llStarContainer.addView(starImage);

                    starImage = buildStarImageView(STAR_FULL);
                    vh.llStarContainer.addView(starImage);
                }
            }


        } else if (holder instanceof ViewHolderForLevelReport) {
            ViewHolderForLevelReport vh = (ViewHolderForLevelReport) holder;
            // Level-report rows show only the report name; the full entity goes to the detail
            // screen on click.
            vh.mTvLrContent.setText(((LevelReportEntity) mBaseProgressDataList.get(position)).getReportName());
            vh.prRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, NewProgressDetailActivity.class);
                    intent.putExtra("SSv3SkillAbilities", (Serializable) mBookData.getAbilities());
                    // The element is passed as-is, so the detail screen receives the level-report
                    // entity under the same "DetailData" key used for scores.
                    intent.putExtra("DetailData", (Serializable) mBaseProgressDataList.get(position));
                    intent.putExtra("ProductCode", mBookData.getProductCode());
                    intent.putExtra("ReportType", "LR");
                    intent.putExtra("SSv3AssessmentSkills", (Serializable) mBookData.getAssessmentSkills());
                    intent.putExtra("BookName", mBookData.getName());
                    intent.putExtra("CourseTypeLevelCode", mBookData.getCode());                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a score entity is treated as a level report, and the binder casts
        // it to LevelReportEntity.
        if (mBaseProgressDataList.get(position) instanceof NewProgressResponse.ProgressReportScoresEntity) {
            return PROGESS_REPORT;
        } else {
            return LEVEL_REPORT;
        }
    }

    @Override
    public int getItemCount() {
        return mBaseProgressDataList.size();
    }


    /**
     * The width, height and margin are raw pixel values, not dp. A type other than the three star
     * constants leaves the view without an image.
     */
    private ImageView buildStarImageView(int type) {
        ImageView imageView = new ImageView(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(52, 52);
        params.leftMargin = 20;
        imageView.setLayoutParams(params);
        if (type == STAR_NONE) {
            imageView.setImageResource(R.mipmap.icon_star_none);
        } else if (type == STAR_HALF) {
            imageView.setImageResource(R.mipmap.icon_star_half);
        } else if (type == STAR_FULL) {
            imageView.setImageResource(R.mipmap.icon_star);
        }
        return imageView;
    }


    /**
     * Holder for the circle-gauge score row; its fields are read directly by onBindViewHolder.
     */
    class ViewHolderForFirstOtherReport extends RecyclerView.ViewHolder {

        private TextView pr_item_title;
        private ProgressCircleView pr_item_score;
        private PercentRelativeLayout pr_rootView;

        public ViewHolderForFirstOtherReport(View itemView) {
            super(itemView);
            pr_item_title = (TextView) itemView.findViewById(R.id.pr_item_title);
            pr_item_score = (ProgressCircleView) itemView.findViewById(R.id.pr_item_score);
            pr_rootView = (PercentRelativeLayout) itemView.findViewById(R.id.pr_rootView);
        }
    }

    /**
     * Holder for the SS star row. Here the pr_item_score id refers to a LinearLayout that holds
     * the star images, not a circle view.
     */
    private class ViewHolderForFirstSSOtherReport extends RecyclerView.ViewHolder {
        private LinearLayout llStarContainer;
        private TextView itemTitle;
        private PercentRelativeLayout prRootView;

        public ViewHolderForFirstSSOtherReport(View itemView) {
            super(itemView);
            llStarContainer = (LinearLayout) itemView.findViewById(R.id.pr_item_score);
            prRootView = (PercentRelativeLayout) itemView.findViewById(R.id.pr_rootView);
            itemTitle = (TextView) itemView.findViewById(R.id.pr_item_title);
        }
    }

    /**
     * Holder for level-report rows: a text label plus the clickable root layout.
     */
    public class ViewHolderForLevelReport extends RecyclerView.ViewHolder {
        private TextView mTvLrContent;
        private PercentRelativeLayout prRootView;

        public ViewHolderForLevelReport(View itemView) {
            super(itemView);
            mTvLrContent = (TextView) itemView.findViewById(R.id.tv_lr_content);
            prRootView = (PercentRelativeLayout) itemView.findViewById(R.id.pr_rootView);

        }
    }
}
