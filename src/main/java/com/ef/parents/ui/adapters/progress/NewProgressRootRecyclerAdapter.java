/*
 * Builds one scrolling page of progress reports for a list of books. The first book gets a full
 * report block: a head, a body and a button that opens the details. Each later book gets a name
 * row and a brief grid, and the page ends with a row that opens the archived reports. The
 * constructor merges and sorts the first book's level reports and progress-report scores, then
 * keeps the first one. Its type sets isLevelReport, which decides the layouts of the first three
 * rows and what the button sends to NewProgressDetailActivity. getItemCount, getItemViewType and
 * onBindViewHolder share one position scheme, so a change to one must be matched in the other two.
 */
package com.ef.parents.ui.adapters.progress;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.api.BaseProgressRoport;
import com.ef.parents.api.LevelReportEntity;
import com.ef.parents.api.NewProgressResponse;
import com.ef.parents.convertors.ScoreToColorConverter;
import com.ef.parents.database.Storage;
import com.ef.parents.ui.activities.ProgressActivity;
import com.ef.parents.ui.activities.progress.NewProgressDetailActivity;
import com.ef.parents.ui.adapters.GridSpacingItemDecoration;
import com.ef.parents.ui.adapters.viewholder.levelreport.LRHeadViewHolder;
import com.ef.parents.ui.adapters.viewholder.levelreport.LRSectionBodyViewHolder;
import com.ef.parents.ui.views.ProgressCircleView;
import com.ef.parents.ui.views.plan.ScreenUtil;
import com.ef.parents.utils.FullyLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewProgressRootRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This count is also the index of the first row for a later book: rows 0 to 3 belong to the
     * first book, and the later-book arithmetic subtracts this offset.
     */
    private static final int NUMBER_ABOVE_LIST = 4; // 第一本书的头、报告内容、查看所有成绩按钮、第一份Brief

    /**
     * These are view-type ids returned by getItemViewType; only their distinctness matters, and
     * they are not row positions or counts.
     */
    private static final int FIRST_REPORT_HEAD_ITEM = 1; // 第一本书头
    private static final int BRIEF_REPORT_LIST = 4; // Brief 列表

    private static final int FIRST_REPORT_BODY_ITEM = 2;
    private static final int FIRST_REPORT_DETAIL = 3;
    private static final int OTHER_BOOK_REPORT_HEAD = 5;
    private static final int TO_ARCHIVED_REPORTS = 6;

    /**
     * Books in display order: index 0 is shown in full and every later entry adds a head row and a
     * brief row. getItemCount reads its size, so it is expected to be non-null once the adapter is
     * attached.
     */
    private List<NewProgressResponse> mProgressReportList;

    /**
     * The first book's level reports and progress-report scores, merged into one list and sorted.
     * Element 0 is the report shown in full, and every first-book binder checks this list for
     * emptiness before reading report fields.
     */
    private List<BaseProgressRoport> mBaseProgressRoportList =new ArrayList<>();

    private List<NewProgressResponse.AssessmentSkillEntity> mFirstAssessmentSkills;
    private List<NewProgressResponse.AbilityEntity> mFirstAbilities;
    /**
     * At most one of mFirstProgressReport and mFirstLevelReport is set, matching isLevelReport;
     * the other stays null.
     */
    private NewProgressResponse.ProgressReportScoresEntity mFirstProgressReport;
    private LevelReportEntity mFirstLevelReport;

    /**
     * The first book's codes. A product code of SS in any case selects the star head, and a course
     * code starting with ssv3 selects the proportional star count. Both are read without null
     * checks when the head row is created and bound.
     */
    private String firstBookProductCode;
    private String firstBookCourseTypeLevel;

    private Context mContext;
    private LayoutInflater inflater;
    private ScoreToColorConverter scoreToColorConverter;

    /**
     * This is unboxed when views are created and bound, so it must be set by the constructor. That
     * only happens when the first book's sorted report list is empty or starts with a
     * LevelReportEntity or a ProgressReportScoresEntity.
     */
    Boolean isLevelReport ; // 第一本书的第一份报告是否为 Level Report

    public NewProgressRootRecyclerAdapter(Context context, List<NewProgressResponse> progressReport) {
        mContext = context;
        mProgressReportList = progressReport;
        inflater = LayoutInflater.from(mContext);
        scoreToColorConverter = new ScoreToColorConverter(mContext);

        // With a null or empty list, nothing below runs and every first-book field stays null.
        if ( mProgressReportList!= null && mProgressReportList.size() > 0) {
            firstBookProductCode = mProgressReportList.get(0).getProductCode();
            firstBookCourseTypeLevel = mProgressReportList.get(0).getCode();

            // Both report kinds go into one list so that the sort alone decides which report comes
            // first, whatever its kind.
            if ( mProgressReportList.get(0).getLevelReports()!= null && mProgressReportList.get(0).getLevelReports().size() > 0) {
                mBaseProgressRoportList.addAll(mProgressReportList.get(0).getLevelReports());
            }
            if ( mProgressReportList.get(0).getProgressReportScores()!= null && mProgressReportList.get(0).getProgressReportScores().size() > 0) {
                mBaseProgressRoportList.addAll(mProgressReportList.get(0).getProgressReportScores());
            }
            // Collections.sort uses the elements' compareTo, so BaseProgressRoport's ordering
            // decides which report is shown in full.
            Collections.sort(mBaseProgressRoportList);
            // Abilities and assessment skills are stored whether or not any report exists. They
            // are only used as extras when the detail button is clicked.
            mFirstAssessmentSkills = mProgressReportList.get(0).getAssessmentSkills();
            mFirstAbilities = mProgressReportList.get(0).getAbilities();
            // With no level report or progress report, the first book's rows are left unfilled.
            if (mBaseProgressRoportList.isEmpty()) {
                isLevelReport = false;
            } else if (mBaseProgressRoportList.get(0) instanceof NewProgressResponse.ProgressReportScoresEntity ){
                isLevelReport = false;
                mFirstProgressReport = (NewProgressResponse.ProgressReportScoresEntity ) mBaseProgressRoportList.get(0);
            } else if ((mBaseProgressRoportList.get(0) instanceof LevelReportEntity )){
                isLevelReport = true;
                mFirstLevelReport = (LevelReportEntity ) mBaseProgressRoportList.get(0);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This stays null only for an unknown view type, and getItemViewType returns only the six
        // ids handled below.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == FIRST_REPORT_HEAD_ITEM) { //  第一本书 头部
            if (!isLevelReport) {
                // Upper-casing first means ss, Ss and SS all select the star layout.
                if (!firstBookProductCode.toUpperCase().equals("SS")) {
                    View inflate = inflater.inflate(R.layout.item_newpr_first_head, parent, false);

                    viewHolder = new ViewHolderForFirstReportHead(inflate);
                } else {
                    View inflate = inflater.inflate(R.layout.item_newpr_first_head_ss, parent, false);
                    viewHolder = new ViewHolderForFirstSSReportHead(inflate);
                }
            } else {
                View inflate = inflater.inflate(R.layout.level_report_head, parent, false);
                viewHolder = new LRHeadViewHolder(inflate);
            }
        } else if (viewType == FIRST_REPORT_BODY_ITEM) { // 第一本书 报告内容
            if (!isLevelReport) {
                View inflate = inflater.inflate(R.layout.item_newpr_first_body, parent, false);
                viewHolder = new ViewHolderForFirstReportBody(inflate);
            } else {
                View inflate = inflater.inflate(R.layout.level_report_section_body, parent, false);
                viewHolder = new LRSectionBodyViewHolder(inflate);
            }

        } else if (viewType == FIRST_REPORT_DETAIL) { // 查看所有成绩按钮
            View inflate = inflater.inflate(R.layout.item_check_all_report_btn, parent, false);
            viewHolder = new ViewHolderForCheckDetailBtn(inflate);
        } else if (viewType == BRIEF_REPORT_LIST) { // 第二本书的Brief 和 只有一本书时的Brief 都在此 不区分position
            View inflate = inflater.inflate(R.layout.item_brif_report, parent, false);
            viewHolder = new ViewHolderForBriefReportList(inflate);
            // Brief and other-book-head holders are kept out of RecyclerView's recycled pool, so a
            // holder built for one book's row is not handed to another position. This matters
            // because the brief binder adds a new item decoration each time it runs.
            viewHolder.setIsRecyclable(false);
        } else if (viewType == OTHER_BOOK_REPORT_HEAD) {  // 第二本书 head
            View inflate = inflater.inflate(R.layout.item_brif_unit_book_head, parent, false);
            viewHolder = new ViewHolderForOtherBookHead(inflate);
            viewHolder.setIsRecyclable(false);
        } else if (viewType == TO_ARCHIVED_REPORTS) {
            View inflate = inflater.inflate(R.layout.item_to_old_style, parent, false);
            viewHolder = new ViewHolderForArchivedReports(inflate);
        }

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Example with 3 books: 1 + 4 + 2 * 2 = 9 rows. Rows 0 to 3 are the first book, rows 4 and
        // 5 are book 1's head and brief, rows 6 and 7 are book 2's, and row 8 is the archived row
        // that the leading 1 counts.
        return 1 + NUMBER_ABOVE_LIST + ((mProgressReportList.size() - 1) * 2); //number + 书的本数y*(一个Head+一个List)
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The circle head reads mFirstProgressReport safely here: isLevelReport is false and the
        // list is non-empty, so element 0 was a progress report and was stored in that field.
        if (holder instanceof ViewHolderForFirstReportHead && !mBaseProgressRoportList.isEmpty()) { // 第一本书 Head
            ViewHolderForFirstReportHead firstReportHolder = (ViewHolderForFirstReportHead) holder;
            firstReportHolder.firstUnitTitle.setText(mFirstProgressReport.getName());
            firstReportHolder.firstUnitTvTotalScore.setText(R.string.total_score);
            // ScoreToColorConverter maps the score percentage to a colour resource id, and
            // ContextCompat resolves that id to the ring colour.
            firstReportHolder.firstPrArt.setRoundColor(ContextCompat.getColor(mContext, scoreToColorConverter.convert(mFirstProgressReport.getScorePercentage())));
            firstReportHolder.firstPrArt.dodo(mFirstProgressReport.getScorePercentage(), mFirstProgressReport.getScorePercentage());
            firstReportHolder.firstUnitUnitSummery.setText(mFirstProgressReport.getUnitSummary());
        } else if (holder instanceof ViewHolderForFirstSSReportHead && !mBaseProgressRoportList.isEmpty()) { // 第一本书 Head SS
            ViewHolderForFirstSSReportHead firstReportHolder = (ViewHolderForFirstSSReportHead) holder;
            firstReportHolder.firstUnitTitle.setText(mFirstProgressReport.getName());
            firstReportHolder.firstUnitTvTotalScore.setText(R.string.total_score);
            firstReportHolder.firstUnitUnitSummery.setText(mFirstProgressReport.getUnitSummary());

            float progressScore = mFirstProgressReport.getScorePercentage();
            // Stars are rebuilt on every bind, so clearing the container first stops a rebound
            // holder from showing two sets.
            firstReportHolder.llStarContainer.removeAllViews();
            // SSv3: 按百分比点亮 4 或 6 颗星
            if (firstBookCourseTypeLevel.toLowerCase().startsWith("ssv3")) {
                // Only course codes starting with ssv3, in any case, use the proportional rule;
                // every other code uses the fixed score bands below.
                int numberOfStarCanShow;
                // Example: ssv3bk3 or ssv3bk4 gives 6 stars, while ssv3bk1 gives 4.
                if (firstBookCourseTypeLevel.toLowerCase().contains("ssv3bk3") || firstBookCourseTypeLevel.toLowerCase().contains("ssv3bk4")) {
                    numberOfStarCanShow = 6;
                } else {
                    numberOfStarCanShow = 4;
                }

                // The lit count is the rounded share of the available stars. 55% of 4 is 2.2,
                // giving 2 lit and 2 empty; 75% of 6 is 4.5, which Math.round takes to 5. A score
                // of 100 or more lights every star.
                int numberOfShowStared = Math.round(((float) progressScore / 100) * numberOfStarCanShow);

                // A star is lit while i is at most the lit count, so lit stars always come before
                // empty ones.
                for (int i = 1; i <= numberOfStarCanShow; i++) {
                    if (numberOfShowStared >= i) {
                        ImageView starStated = buildStarImageView(STAR_STATUS_GET);
                        firstReportHolder.llStarContainer.addView(starStated);
                    } else {
                        ImageView number = buildStarImageView(STAR_STATUS_NONE);
                        firstReportHolder.llStarContainer.addView(number);
                    }
                }
            } else {
                // 其他: 按分数区间显示 3 颗星
                if (progressScore <= 0) {
                    // A score of zero or below shows three empty stars.
                    ImageView star = buildStarImageView(STAR_STATUS_NONE);
                    firstReportHolder.llStarContainer.addView(star);

                    ImageView star1 = buildStarImageView(STAR_STATUS_NONE);
                    firstReportHolder.llStarContainer.addView(star1);

                    ImageView star2 = buildStarImageView(STAR_STATUS_NONE);
                    firstReportHolder.llStarContainer.addView(star2);
                } else if (progressScore > 0 && progressScore < 30) {

                    // Any score above 0 and below 30 lights one star and leaves two empty.
                    ImageView one = buildStarImageView(STAR_STATUS_GET);
                    firstReportHolder.llStarContainer.addView(one);

                    ImageView one1 = buildStarImageView(STAR_STATUS_NONE);
                    firstReportHolder.llStarContainer.addView(one1);

                    ImageView one2 = buildStarImageView(STAR_STATUS_NONE);
                    firstReportHolder.llStarContainer.addView(one2);

                } else if (progressScore >= 30 && progressScore < 60) {

                    // From 30 up to 60 the row shows one full star, one half star and one empty
                    // star; a score of 45 lands here.
                    ImageView twoStars = buildStarImageView(STAR_STATUS_GET);
                    firstReportHolder.llStarContainer.addView(twoStars);

                    ImageView sHalfStar = buildStarImageView(STAR_STATUS_HALF);
                    firstReportHolder.llStarContainer.addView(sHalfStar);

                    ImageView twoStars1 = buildStarImageView(STAR_STATUS_NONE);
                    firstReportHolder.llStarContainer.addView(twoStars1);

                } else if (progressScore >= 60 && progressScore < 70) {

                    // From 60 up to 70 the row shows two full stars and one empty star; a score of
                    // 65 lands here.
                    ImageView three = buildStarImageView(STAR_STATUS_GET);
                    firstReportHolder.llStarContainer.addView(three);

                    ImageView three1 = buildStarImageView(STAR_STATUS_GET);
                    firstReportHolder.llStarContainer.addView(three1);

                    ImageView three3 = buildStarImageView(STAR_STATUS_NONE);
                    firstReportHolder.llStarContainer.addView(three3);

                } else if (progressScore >= 70 && progressScore < 80) {

                    // From 70 up to 80 the third star is shown as a half.
                    ImageView twoHalfStars = buildStarImageView(STAR_STATUS_GET);
                    firstReportHolder.llStarContainer.addView(twoHalfStars);

                    ImageView twoHalfStars1 = buildStarImageView(STAR_STATUS_GET);
                    firstReportHolder.llStarContainer.addView(twoHalfStars1);

                    ImageView twoHalfStars2 = buildStarImageView(STAR_STATUS_HALF);
                    firstReportHolder.llStarContainer.addView(twoHalfStars2);

                } else {
                    // Every score of 80 or more, including any above 100, lights all three stars.
                    ImageView half = buildStarImageView(STAR_STATUS_GET);
                    firstReportHolder.llStarContainer.addView(half);

                    ImageView half1 = buildStarImageView(STAR_STATUS_GET);
                    firstReportHolder.llStarContainer.addView(half1);

                    ImageView half2 = buildStarImageView(STAR_STATUS_GET);
                    firstReportHolder.llStarContainer.addView(half2);
                }
            }
        } else if (holder instanceof ViewHolderForFirstReportBody && !mBaseProgressRoportList.isEmpty()) { // 第一本书 Body
            // A new layout manager and NewProgressFirstReportAdapter are built on every bind, so
            // the nested list always shows the current mFirstProgressReport sections. Auto-measure
            // lets the inner RecyclerView take its height from its children.
            FullyLinearLayoutManager layoutManager2 = new FullyLinearLayoutManager(mContext);
            layoutManager2.setAutoMeasureEnabled(true);

            layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
            ViewHolderForFirstReportBody firstReportBodyHolder = (ViewHolderForFirstReportBody) holder;
            firstReportBodyHolder.mFRBodyRecyclerView.setLayoutManager(layoutManager2);
            NewProgressFirstReportAdapter firstReportAdapter = new NewProgressFirstReportAdapter(mContext, mFirstProgressReport.getSections(), firstBookProductCode, firstBookCourseTypeLevel);
            firstReportBodyHolder.mFRBodyRecyclerView.setAdapter(firstReportAdapter);

        } else if (holder instanceof ViewHolderForCheckDetailBtn && !mBaseProgressRoportList.isEmpty()) { // 查看所有成绩按钮
            // For level reports the button's root frame gets 6 dp side margins, converted to
            // pixels by ScreenUtil. Progress reports keep the margins from the layout.
            if(isLevelReport) {
                ViewHolderForCheckDetailBtn viewHolder = (ViewHolderForCheckDetailBtn) holder;
                LinearLayout.LayoutParams btnLayoutParams = (LinearLayout.LayoutParams) viewHolder.itemFlCheckAllRoot.getLayoutParams();
                btnLayoutParams.setMargins(ScreenUtil.dp2px(mContext, 6),0,ScreenUtil.dp2px(mContext, 6),0);
                viewHolder.itemFlCheckAllRoot.setLayoutParams(btnLayoutParams);
            }
            ViewHolderForCheckDetailBtn prViewFullReportHolder = (ViewHolderForCheckDetailBtn) holder;
            // The listener reads the adapter fields at click time, not bind time. Both branches
            // send abilities, assessment skills, both codes and a ReportType of PR or LR, and
            // NewProgressDetailActivity must read the same extra keys.
            prViewFullReportHolder.itemPrViewFullReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent newIntent = new Intent(mContext, NewProgressDetailActivity.class);
                    if (!isLevelReport) {// Progress Report
                        // The casts throw ClassCastException if a list's runtime class is not
                        // Serializable; a null list passes through.
                        newIntent.putExtra("SSv3SkillAbilities", (Serializable) mFirstAbilities);
                        newIntent.putExtra("SSv3AssessmentSkills", (Serializable) mFirstAssessmentSkills);
                        newIntent.putExtra("DetailData", mFirstProgressReport);
                        newIntent.putExtra("ProductCode", firstBookProductCode);
                        newIntent.putExtra("CourseTypeLevelCode", firstBookCourseTypeLevel);
                        newIntent.putExtra("ReportType", "PR");
                    } else {// Level Report
                        newIntent.putExtra("SSv3SkillAbilities", (Serializable) mFirstAbilities);
                        newIntent.putExtra("SSv3AssessmentSkills", (Serializable) mFirstAssessmentSkills);
                        newIntent.putExtra("ProductCode", firstBookProductCode);
                        // The level-report branch sends element 0 of the sorted list, the same
                        // object as mFirstLevelReport, together with the first book's name.
                        newIntent.putExtra("DetailData", (Serializable) mBaseProgressRoportList.get(0));
                        newIntent.putExtra("BookName", mProgressReportList.get(0).getName());
                        newIntent.putExtra("CourseTypeLevelCode", firstBookCourseTypeLevel);
                        newIntent.putExtra("ReportType", "LR");
                    }
                    mContext.startActivity(newIntent);
                }
            });
        } else if (holder instanceof ViewHolderForOtherBookHead) { // 第二本书的 Head
            // Maps head rows to later books: row 4 gives 0, so book 1; row 6 gives 1, so book 2.
            // The + 1 skips the first book, which is shown in full.
            int positin = (position - NUMBER_ABOVE_LIST) / 2;
            // This bound check keeps get(positin + 1) inside the list.
            if (mProgressReportList.size() - 1 > positin) {
                ViewHolderForOtherBookHead viewHolderForOtherBookHead = (ViewHolderForOtherBookHead) holder;
                viewHolderForOtherBookHead.tvHistoryBookName.setText(mProgressReportList.get(positin + 1).getName());
            }

        } else if (holder instanceof ViewHolderForArchivedReports) {
            ((ViewHolderForArchivedReports) holder).newArchivedRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProgressActivity.start(mContext, true);
                }
            });

        } else if (holder instanceof ViewHolderForBriefReportList) { // 有两种 一种是Simple 一种是其他正常的
            // Brief rows sit at 3, 5, 7 and so on, so (position - 3) / 2 gives 0, 1, 2. Row 3 is
            // the first book, and row 5 is book 1, matching its head at row 4. index == 0 tells
            // the brief adapter that it is showing the first book.
            int index = (position - 3) / 2;
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
            layoutManager.setAutoMeasureEnabled(true);
            ViewHolderForBriefReportList briefReportListHolder = (ViewHolderForBriefReportList) holder;
            briefReportListHolder.mFirstBookRecyclerView.setLayoutManager(layoutManager);
            // addItemDecoration appends, so every bind of the same holder adds another 2-column
            // spacing decoration on top of the earlier ones.
            briefReportListHolder.mFirstBookRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
            NewProgressBriefReportAdapter briefReportAdapter = new NewProgressBriefReportAdapter(mContext, mProgressReportList.get(index), index == 0);
            briefReportListHolder.mFirstBookRecyclerView.setAdapter(briefReportAdapter);

            //LEVEL REPORT VH
        } else if (holder instanceof LRHeadViewHolder) { //第一本书的Header part
            // Level-report holders are created only when isLevelReport is true, so
            // mFirstLevelReport is set here. Profile fields come from Storage, and staff slots 0,
            // 1 and 2 take the main teacher, co-teacher and progress advisor.
            Storage storage = new Storage(mContext);
            LRHeadViewHolder viewHolder = (LRHeadViewHolder) holder;
            viewHolder.mLr_head.setChildAvatar(storage.getPhotoUrl());
            viewHolder.mLr_head.setUserEfName(storage.getEFName());
            viewHolder.mLr_head.setUserRealName(storage.getProfileName());
            viewHolder.mLr_head.setLessonName(mProgressReportList.get(0).getName(), mProgressReportList.get(0).getProductCode());
            viewHolder.mLr_head.updateStaffName(0, mFirstLevelReport.getMainTeacher().getName());
            viewHolder.mLr_head.updateStaffName(1, mFirstLevelReport.getCoTeacher().getName());
            viewHolder.mLr_head.updateStaffName(2, mFirstLevelReport.getProgressAdvisor().getName());
        } else if (holder instanceof LRSectionBodyViewHolder) {
            // As with the progress body, a fresh vertical layout manager and LRSectionAdapter are
            // built per bind. The adapter gets the skill results, the report's date range and the
            // first book's two codes.
            FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(mContext);
            layoutManager.setAutoMeasureEnabled(true);

            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            LRSectionBodyViewHolder viewHolder = (LRSectionBodyViewHolder) holder;
            viewHolder.mReportCardList.setLayoutManager(layoutManager);
            LRSectionAdapter adapter = new LRSectionAdapter(mFirstLevelReport.getSkillResults(), mContext,  mFirstLevelReport.getStartDate(), mFirstLevelReport.getEndDate(),mProgressReportList.get(0).getProductCode(), mProgressReportList.get(0).getCode());
            viewHolder.mReportCardList.setAdapter(adapter);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // This is checked before the fixed rows because with one book the last index is 4, which
        // would otherwise fall through to OTHER_BOOK_REPORT_HEAD. It always equals getItemCount()
        // - 1.
        if (position == (NUMBER_ABOVE_LIST + ((mProgressReportList.size() - 1) * 2))) {
            return TO_ARCHIVED_REPORTS;
        }

        if (position == 0) {
            return FIRST_REPORT_HEAD_ITEM;
        }
        if (position == 1) {
            return FIRST_REPORT_BODY_ITEM;
        }
        if (position == 2) {
            return FIRST_REPORT_DETAIL;
        }
        if (position == 3) {
            return BRIEF_REPORT_LIST;
        }
        // From row 4 on, odd offsets are brief grids and even offsets are book heads: 4 head, 5
        // brief, 6 head, 7 brief.
        if (position >= NUMBER_ABOVE_LIST && (position - NUMBER_ABOVE_LIST) % 2 != 0) {
            return BRIEF_REPORT_LIST;
        }
        return OTHER_BOOK_REPORT_HEAD;
    }

    /**
     * Builds one 52 by 52 star with a 20 left margin, both in raw pixels, and picks its image by
     * status. An unknown status gives an ImageView with no image.
     */
    private ImageView buildStarImageView(int type) {
        ImageView star = new ImageView(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(52, 52);
        layoutParams.leftMargin = 20;
        star.setLayoutParams(layoutParams);

        if (type == STAR_STATUS_NONE) {
            star.setImageResource(R.mipmap.icon_star_none);
        } else if (type == STAR_STATUS_HALF) {
            star.setImageResource(R.mipmap.icon_star_half);
        } else if (type == STAR_STATUS_GET) {
            star.setImageResource(R.mipmap.icon_star);
        }
        return star;
    }

    /**
     * Star states for buildStarImageView: empty, half and full.
     */
    private final static int STAR_STATUS_NONE = 0;
    private final static int STAR_STATUS_HALF = 1;
    private final static int STAR_STATUS_GET = 2;

    // 第一本书的 Head
    private class ViewHolderForFirstReportHead extends RecyclerView.ViewHolder {
        /**
         * Views of the circle-style first-book head, found once here. onBindViewHolder fills the
         * title, the total-score label, the ring and the unit summary.
         */
        TextView firstUnitTitle;
        TextView firstUnitTvTotalScore;
        TextView firstUnitUnitSummery;
        ProgressCircleView firstPrArt;

        private ViewHolderForFirstReportHead(View itemView) {
            super(itemView);
            firstUnitTitle = (TextView) itemView.findViewById(R.id.item_tv_first_pr_title);
            firstUnitTvTotalScore = (TextView) itemView.findViewById(R.id.item_tv_first_pr_total_score);
            firstUnitUnitSummery = (TextView) itemView.findViewById(R.id.item_tv_first_pr_unit_summery);
            firstPrArt = (ProgressCircleView) itemView.findViewById(R.id.item_first_pr_art);
        }
    }

    // 第一本书的 Head SS
    private class ViewHolderForFirstSSReportHead extends RecyclerView.ViewHolder {
        /**
         * The same text views as the circle head, with a star row in place of the ring;
         * onBindViewHolder clears and refills that row.
         */
        TextView firstUnitTitle;
        TextView firstUnitTvTotalScore;
        LinearLayout llStarContainer;
        TextView firstUnitUnitSummery;

        private ViewHolderForFirstSSReportHead(View itemView) {
            super(itemView);
            firstUnitTitle = (TextView) itemView.findViewById(R.id.item_tv_first_pr_title);
            firstUnitTvTotalScore = (TextView) itemView.findViewById(R.id.item_tv_first_pr_total_score);
            firstUnitUnitSummery = (TextView) itemView.findViewById(R.id.item_tv_first_pr_unit_summery);
            llStarContainer = (LinearLayout) itemView.findViewById(R.id.star_container);
        }
    }

    // 第一本书的 Body
    private class ViewHolderForFirstReportBody extends RecyclerView.ViewHolder {
        /**
         * Nested list that holds the first progress report's sections.
         */
        RecyclerView mFRBodyRecyclerView;

        private ViewHolderForFirstReportBody(View itemView) {
            super(itemView);
            mFRBodyRecyclerView = (RecyclerView) itemView.findViewById(R.id.newpr_first_body_recyclerView);
        }
    }

    // 查看所有成绩按钮
    private class ViewHolderForCheckDetailBtn extends RecyclerView.ViewHolder {
        TextView itemPrViewFullReport;
        /**
         * Root frame of the button row; its side margins are changed only for level reports.
         */
        FrameLayout itemFlCheckAllRoot;

        private ViewHolderForCheckDetailBtn(View itemView) {
            super(itemView);
            itemPrViewFullReport = (TextView) itemView.findViewById(R.id.item_pr_view_full_report);
            itemFlCheckAllRoot = (FrameLayout) itemView.findViewById(R.id.fl_check_all_root);
        }
    }

    // Brief
    private class ViewHolderForBriefReportList extends RecyclerView.ViewHolder {
        /**
         * Two-column grid of one book's brief reports, used for the first book and for each later
         * one.
         */
        RecyclerView mFirstBookRecyclerView;

        private ViewHolderForBriefReportList(View itemView) {
            super(itemView);
            mFirstBookRecyclerView = (RecyclerView) itemView.findViewById(R.id.brf_book_recyclerView);
        }
    }
    private class ViewHolderForOtherBookHead extends RecyclerView.ViewHolder {
        /**
         * Shows a later book's name above that book's brief grid.
         */
        TextView tvHistoryBookName;

        private ViewHolderForOtherBookHead(View itemView) {
            super(itemView);
            tvHistoryBookName = (TextView) itemView.findViewById(R.id.tv_history_book_name);
        }
    }
    private class ViewHolderForArchivedReports extends RecyclerView.ViewHolder {
        TextView tvPrArchivedReports;

        /**
         * The whole archived row is clickable through this root.
         */
        RelativeLayout newArchivedRoot;

        private ViewHolderForArchivedReports(View itemView) {
            super(itemView);
            tvPrArchivedReports = (TextView) itemView.findViewById(R.id.pr_archived_reports);
            newArchivedRoot = (RelativeLayout) itemView.findViewById(R.id.new_archived_root);
        }
    }

}
