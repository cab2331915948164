/*
 * Renders one progress report as a short, fixed list of rows in a RecyclerView: a head with the
 * total score, homework completion, an optional overall-development skills row, assessment
 * sections and teacher comments. getItemCount and getItemViewType fix the rows and their order
 * from productCode alone. onCreateViewHolder then picks a layout for each type: it chooses the
 * "SS" head by productCode, and the SSv3 homework, section and skills layouts by whether the
 * report has a development skill. onBindViewHolder dispatches on the holder class and fills each
 * holder from the data passed to the constructor. Section rows host a nested list driven by
 * NewProgressReportSectionAdapter.
 */
package com.ef.parents.ui.adapters.progress;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.api.NewProgressResponse;
import com.ef.parents.convertors.ScoreToColorConverter;
import com.ef.parents.ui.dialogs.AssessmentDialog;
import com.ef.parents.ui.views.AssignmentIndicatorView;
import com.ef.parents.ui.views.ProgressCircleView;
import com.ef.parents.ui.views.SmallStarSkillView;
import com.ef.parents.utils.MyLinearLayoutManager;

import java.util.List;

public class NewProgressDetailRootRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Star states read by buildStarImageView. A half star is drawn only on the three-star scale
     * used for courses whose level does not start with "ssv3".
     */
    private static final int STAR_STATUS_NONE = 0;
    private static final int STAR_STATUS_HALF = 1;
    private static final int STAR_STATUS_GET = 2;

    /**
     * Shared by inflation, color lookup, star views, nested layout managers and the assessment
     * dialog.
     */
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * View types returned by getItemViewType for products other than "SS". onCreateViewHolder
     * compares every incoming type against these constants.
     */
    private final static int REPORT_HEAD_ITEM = 1;
    private final static int REPORT_HOMEWORK_ITEM = 2;
    private final static int REPORT_SECTION_ITEM = 3;
    private final static int REPORT_TEACHER_COMMENTS_ITEM = 4;

    /**
     * View types for the "SS" product. onCreateViewHolder tests only the REPORT_* constants and
     * the literal 5, so values 1 to 4 here must stay equal to their REPORT_* counterparts, and the
     * overall-development type must stay 5.
     */
    private final static int SS_REPORT_HEAD_ITEM = 1;
    private final static int SS_REPORT_HOMEWORK_ITEM = 2;
    private final static int SS_REPORT_SECTION_ITEM = 3;
    private final static int SS_REPORT_TEACHER_COMMENTS_ITEM = 4;
    private final static int SS_REPORT_OVERALL_DEVELOPMENT_ITEM = 5;

    /**
     * Abilities reach only the skills view, together with the development skill. Assessment skills
     * only feed the tips dialog of the SSv3 section row.
     */
    private List<NewProgressResponse.AbilityEntity> mAbilities;
    private List<NewProgressResponse.AssessmentSkillEntity> mAssessmentSkills;
    /**
     * Every row except the blank fallback reads this report while binding, so it must be non-null.
     */
    private NewProgressResponse.ProgressReportScoresEntity mProgressReportDetail;
    private ScoreToColorConverter scoreToColorConverter;
    /**
     * productCode must be non-null, because getItemCount, getItemViewType and onCreateViewHolder
     * call toUpperCase on it. courseTypeLevel must be non-null whenever an "SS" head is bound,
     * since that branch lowercases it.
     */
    private String productCode;
    private String courseTypeLevel;

    /**
     * The data fields are assigned only here, so showing a different report means building a new
     * adapter. The inflater and the color converter are created once, from the same context.
     */
    public NewProgressDetailRootRecyclerAdapter(Context context, List<NewProgressResponse.AbilityEntity> abilities, List<NewProgressResponse.AssessmentSkillEntity> assessmentSkills, NewProgressResponse.ProgressReportScoresEntity progressReportDetail,String productCode,String courseTypeLevel) {
        this.mContext = context;
        this.mAbilities = abilities;
        this.mAssessmentSkills = assessmentSkills;
        this.mProgressReportDetail = progressReportDetail;
        this.productCode = productCode;
        this.courseTypeLevel = courseTypeLevel;
        inflater = LayoutInflater.from(mContext);
        this.scoreToColorConverter = new ScoreToColorConverter(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null when type 5 is requested but the report has no development skill.
        RecyclerView.ViewHolder holder = null;

        // The head layout follows the same case-insensitive "SS" check that getItemViewType uses.
        if (viewType == REPORT_HEAD_ITEM) {

            if (productCode.toUpperCase().equals("SS")) {
                View rootV = inflater.inflate(R.layout.item_detail_newpr_first_head_ss, parent, false);
                holder = new ViewHolderForSSReportHead(rootV);
            } else {
                View root = inflater.inflate(R.layout.item_newpr_first_head, parent, false);
                holder = new ViewHolderForReportHead(root);
            }
        } else if (viewType == REPORT_HOMEWORK_ITEM) {
            // Homework and section layouts depend on whether a development skill is present, not
            // on productCode. An "SS" report without one therefore gets the classic layouts, and a
            // non-"SS" report with one gets the SSv3 layouts.
            if(mProgressReportDetail.getDevelopmentSkill()!=null){
                View root = inflater.inflate(R.layout.item_newpr_homework_ss, parent, false);
                holder = new ViewHolderForSSv3ReportHomework(root);
            }
            else {
                View root = inflater.inflate(R.layout.item_newpr_homework, parent, false);
                holder = new ViewHolderForReportHomewrok(root);
            }
        } else if (viewType == REPORT_SECTION_ITEM) {
            if(mProgressReportDetail.getDevelopmentSkill()!=null){
                View root = inflater.inflate(R.layout.item_newpr_ssv3_section, parent, false);
                holder = new ViewHolderForSSv3SectionBody(root);
            }
            else {
                View root = inflater.inflate(R.layout.item_newpr_section, parent, false);
                holder = new ViewHolderForSectionBody(root);
            }
        } else if (viewType == REPORT_TEACHER_COMMENTS_ITEM) {
            //Show Teacher comments
            View rootV = inflater.inflate(R.layout.component_pr_item_comments, parent, false);
            holder = new ViewHolderForReportComments(rootV);

        } else if (viewType == 5 ) {
            // Type 5 comes only from the "SS" position map. Without a development skill, no layout
            // is inflated here.
            if(mProgressReportDetail.getDevelopmentSkill()!=null){
                View root = inflater.inflate(R.layout.item_newpr_ss_skill, parent, false);
                holder = new ViewHolderForSkillsBody(root);
            }
        }


        // RecyclerView needs a non-null holder, so an empty View wrapped in ViewHolderForDefault
        // is returned instead. onBindViewHolder has no branch for it, so that row stays blank.
        return holder == null ? new ViewHolderForDefault(new View(mContext)) : holder;
    }

    /**
     * Head for "SS" products: the score appears as a row of stars built into llStarContainer
     * rather than as a progress circle.
     */
    private class ViewHolderForSSReportHead extends RecyclerView.ViewHolder {
        TextView firstUnitTitle;
        TextView firstUnitTvTotalScore;
        TextView firstUnitUnitSummery;
        LinearLayout llStarContainer;

        private ViewHolderForSSReportHead(View itemView) {
            super(itemView);
            firstUnitTitle = (TextView) itemView.findViewById(R.id.item_tv_first_pr_title);
            firstUnitTvTotalScore = (TextView) itemView.findViewById(R.id.item_tv_first_pr_total_score);
            firstUnitUnitSummery = (TextView) itemView.findViewById(R.id.item_tv_first_pr_unit_summery);
            llStarContainer = (LinearLayout) itemView.findViewById(R.id.star_container);
        }
    }

    /**
     * Head for other products: the score is drawn by a ProgressCircleView tinted by score.
     */
    private class ViewHolderForReportHead extends RecyclerView.ViewHolder {
        TextView firstUnitTitle;
        TextView firstUnitTvTotalScore;
        TextView firstUnitUnitSummery;
        ProgressCircleView firstPrArt;

        private ViewHolderForReportHead(View itemView) {
            super(itemView);
            firstUnitTitle = (TextView) itemView.findViewById(R.id.item_tv_first_pr_title);
            firstUnitTvTotalScore = (TextView) itemView.findViewById(R.id.item_tv_first_pr_total_score);
            firstUnitUnitSummery = (TextView) itemView.findViewById(R.id.item_tv_first_pr_unit_summery);
            firstPrArt = (ProgressCircleView) itemView.findViewById(R.id.item_first_pr_art);
        }
    }

    /**
     * Overall-development row; binding hands all skill data to SmallStarSkillView in one call.
     */
    private class ViewHolderForSkillsBody extends RecyclerView.ViewHolder{
        SmallStarSkillView ssSkillView;

        public ViewHolderForSkillsBody(View itemView) {
            super(itemView);
            ssSkillView = (SmallStarSkillView)itemView.findViewById(R.id.ss_skill_view);
        }
    }

    /**
     * Classic homework row with two groups. The online group shows a count, an indicator and an
     * average. The paper-based group is hidden by binding when there is no paper homework.
     */
    private class ViewHolderForReportHomewrok extends RecyclerView.ViewHolder {
        TextView prAssignmentsTitleDetails;
        TextView prAssignmentsScoreDetails;
        AssignmentIndicatorView prAssignmentsProgressDetails;
        TextView prAverageScoreTitleDetails;
        TextView prAverageScoreDetails;
        TextView paperBaseHomeworkTitle;
        TextView paperBaseHomeworkAssignmentsScore;
        AssignmentIndicatorView paperBaseHomeworkDetails;

        private ViewHolderForReportHomewrok(View itemView) {
            super(itemView);
            prAssignmentsTitleDetails = (TextView) itemView.findViewById(R.id.pr_assignments_title_details);
            prAssignmentsScoreDetails = (TextView) itemView.findViewById(R.id.pr_assignments_score_details);
            prAssignmentsProgressDetails = (AssignmentIndicatorView) itemView.findViewById(R.id.pr_assignments_progress_details);
            prAverageScoreTitleDetails = (TextView) itemView.findViewById(R.id.pr_average_score_title_details);
            prAverageScoreDetails = (TextView) itemView.findViewById(R.id.pr_average_score_details);
            paperBaseHomeworkTitle = (TextView) itemView.findViewById(R.id.paper_base_homework_title);
            paperBaseHomeworkAssignmentsScore = (TextView) itemView.findViewById(R.id.paper_base_homework_assignments_score);
            paperBaseHomeworkDetails = (AssignmentIndicatorView) itemView.findViewById(R.id.paper_base_homework_details);
        }
    }

    /**
     * SSv3 homework row: a workbook completion group, plus app completion with an accuracy
     * percentage.
     */
    private class ViewHolderForSSv3ReportHomework extends RecyclerView.ViewHolder {
        TextView prWorkbookTitleDetails;
        TextView prWorkbookCompletionTitleDetails;
        TextView prWorkbookScoreDetails;
        AssignmentIndicatorView prWorkbookIndicator;
        TextView prAppCompletionScore;
        AssignmentIndicatorView prAppCompletionIndicator;
        TextView prAppAccuracyScore;


        private ViewHolderForSSv3ReportHomework(View itemView) {
            super(itemView);
            prWorkbookTitleDetails = (TextView) itemView.findViewById(R.id.pr_workbook_title_details);
            prWorkbookCompletionTitleDetails = (TextView) itemView.findViewById(R.id.pr_workbook_completion_title_details);
            prWorkbookScoreDetails = (TextView) itemView.findViewById(R.id.pr_workbook_score_details);
            prWorkbookIndicator = (AssignmentIndicatorView) itemView.findViewById(R.id.pr_workbook_indicator);
            prAppCompletionScore = (TextView) itemView.findViewById(R.id.pr_app_completion_score_details);
            prAppCompletionIndicator = (AssignmentIndicatorView) itemView.findViewById(R.id.pr_app_completion_indicator);
            prAppAccuracyScore = (TextView) itemView.findViewById(R.id.pr_app_accuracy_score);
        }
    }

    /**
     * Classic section row, holding only a nested list.
     */
    private class ViewHolderForSectionBody extends RecyclerView.ViewHolder {
        RecyclerView mPrSectionBodyRecyclerView;

        private ViewHolderForSectionBody(View itemView) {
            super(itemView);
            mPrSectionBodyRecyclerView = (RecyclerView) itemView.findViewById(R.id.newpr_section_body_recyclerView);
        }
    }

    /**
     * SSv3 section row: the nested list, a tips button that opens the assessment dialog, and a
     * wrapper layout that is hidden when there are no sections.
     */
    private class ViewHolderForSSv3SectionBody extends RecyclerView.ViewHolder {
        RecyclerView mPrSectionBodyRecyclerView;
        ImageView mTipsImageView;
        LinearLayout mAssessmentLayout;

        private ViewHolderForSSv3SectionBody(View itemView) {
            super(itemView);
            mPrSectionBodyRecyclerView = (RecyclerView) itemView.findViewById(R.id.newpr_section_body_recyclerView);
            mTipsImageView = (ImageView) itemView.findViewById(R.id.btn_show_tips);
            mAssessmentLayout = (LinearLayout) itemView.findViewById(R.id.assessment_layout);
        }
    }

    /**
     * Binding fills only the teacher name and the comment text; progressSubTitle is looked up but
     * not set in this adapter.
     */
    private class ViewHolderForReportComments extends RecyclerView.ViewHolder {
        RelativeLayout rootView;
        TextView progressSubTitle;
        TextView progressSubTitleTeacherName;
        TextView progressSubCatScoreExplanation;


        private ViewHolderForReportComments(View itemView) {
            super(itemView);
            rootView = (RelativeLayout) itemView.findViewById(R.id.rootView);
            progressSubTitle = (TextView) itemView.findViewById(R.id.progress_sub_title);
            progressSubTitleTeacherName = (TextView) itemView.findViewById(R.id.progress_sub_title_teacher_name);
            progressSubCatScoreExplanation = (TextView) itemView.findViewById(R.id.progress_sub_cat_score_explanation);
        }
    }

    private class ViewHolderForDefault extends RecyclerView.ViewHolder {

        private ViewHolderForDefault(View itemView) {
            super(itemView);
        }
    }

    /**
     * Dispatches on the holder's concrete class rather than on position, so each branch matches
     * the layout chosen in onCreateViewHolder, including the development-skill variants.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderForReportHead) {
            final ViewHolderForReportHead head = (ViewHolderForReportHead) holder;
            head.firstUnitTitle.setText(mProgressReportDetail.getName());
            head.firstUnitTvTotalScore.setText(R.string.total_score);
            // convert turns the percentage into a color resource id, which ContextCompat.getColor
            // resolves to the circle's color.
            head.firstPrArt.setRoundColor(ContextCompat.getColor(mContext, scoreToColorConverter.convert(mProgressReportDetail.getScorePercentage())));
            // The same percentage is passed as both arguments.
            head.firstPrArt.dodo(mProgressReportDetail.getScorePercentage(), mProgressReportDetail.getScorePercentage());
            head.firstUnitUnitSummery.setText(mProgressReportDetail.getUnitSummary());
        } else if (holder instanceof ViewHolderForSSReportHead) {
            final ViewHolderForSSReportHead head = (ViewHolderForSSReportHead) holder;

            head.firstUnitTitle.setText(mProgressReportDetail.getName());
            head.firstUnitTvTotalScore.setText(R.string.total_score);
            head.firstUnitUnitSummery.setText(mProgressReportDetail.getUnitSummary());

            float scorePercentage = mProgressReportDetail.getScorePercentage();
            // Holders are reused, so old stars are removed first; without this, each rebind would
            // append more stars.
            head.llStarContainer.removeAllViews();
            // Course levels starting with "ssv3" (any case) use a scale of 4 or 6 stars that are
            // either full or empty. All other levels use the fixed three-star scale with half
            // stars below.
            if(courseTypeLevel.toLowerCase().startsWith("ssv3")){
                int starCount=4;
                // Matches "ssv3bk3" or "ssv3bk4" anywhere in the lowercased level, not just at its
                // start.
                if(courseTypeLevel.toLowerCase().contains("ssv3bk3")||courseTypeLevel.toLowerCase().contains("ssv3bk4")){
                    starCount=6;
                }
                // Scales the score to the star count and rounds it. For example, 62.5% on 4 stars
                // gives 2.5, which Math.round raises to 3; on 6 stars it gives 3.75, which rounds
                // to 4. Zero or negative scores give no stars.
                int star=Math.round(scorePercentage/100*starCount);
                // Stars 1 through star are filled and the rest are empty. The loop stops at
                // starCount, so a score above 100 still fills at most every star.
                for (int i = 1; i <=starCount ; i++) {
                    head.llStarContainer.addView(buildStarImageView(star >= i ? STAR_STATUS_GET : STAR_STATUS_NONE));
                }

            }
            else if (scorePercentage <= 0) {
                head.llStarContainer.addView(buildStarImageView(STAR_STATUS_NONE));
                head.llStarContainer.addView(buildStarImageView(STAR_STATUS_NONE));
                head.llStarContainer.addView(buildStarImageView(STAR_STATUS_NONE));
            } else if (scorePercentage > 0 && scorePercentage < 30) {
                head.llStarContainer.addView(buildStarImageView(STAR_STATUS_GET));
                head.llStarContainer.addView(buildStarImageView(STAR_STATUS_NONE));
                head.llStarContainer.addView(buildStarImageView(STAR_STATUS_NONE));
            } else if (scorePercentage >= 30 && scorePercentage < 60) {
                head.llStarContainer.addView(buildStarImageView(STAR_STATUS_GET));
                head.llStarContainer.addView(buildStarImageView(STAR_STATUS_HALF));
                head.llStarContainer.addView(buildStarImageView(STAR_STATUS_NONE));
            } else if (scorePercentage >= 60 && scorePercentage < 70) {
                head.llStarContainer.addView(buildStarImageView(STAR_STATUS_GET));
                head.llStarContainer.addView(buildStarImageView(STAR_STATUS_GET));
                head.llStarContainer.addView(buildStarImageView(STAR_STATUS_NONE));
            } else if (scorePercentage >= 70 && scorePercentage < 80) {
                head.llStarContainer.addView(buildStarImageView(STAR_STATUS_GET));
                head.llStarContainer.addView(buildStarImageView(STAR_STATUS_GET));
                head.llStarContainer.addView(buildStarImageView(STAR_STATUS_HALF));
            } else {
                head.llStarContainer.addView(buildStarImageView(STAR_STATUS_GET));
                head.llStarContainer.addView(buildStarImageView(STAR_STATUS_GET));
                head.llStarContainer.addView(buildStarImageView(STAR_STATUS_GET));
            }



        } else if (holder instanceof ViewHolderForReportHomewrok) {
            // Without homework-completion data, only the paper-based group is hidden; the online
            // assignment views keep whatever the layout defines.
            if (mProgressReportDetail.getHomeworkCompletion() != null) {
                final ViewHolderForReportHomewrok head = (ViewHolderForReportHomewrok) holder;
                // Shown as "completed/total", e.g. 3 of 5 assignments reads "3/5"; the indicator
                // below receives the same two numbers.
                head.prAssignmentsScoreDetails.setText(mProgressReportDetail.getHomeworkCompletion().getAssignmentsCompleted() + "/" + mProgressReportDetail.getHomeworkCompletion().getAssignmentsTotal());
                head.prAssignmentsProgressDetails.setTotal(mProgressReportDetail.getHomeworkCompletion().getAssignmentsTotal());
                head.prAssignmentsProgressDetails.setDone(mProgressReportDetail.getHomeworkCompletion().getAssignmentsCompleted());
                // The average is shown as a whole string with "%" appended, e.g. "85%".
                head.prAverageScoreDetails.setText(mProgressReportDetail.getHomeworkCompletion().getAverageScore() + "%");

                // A paper-based total of zero means there is no paper homework, so its title,
                // count and indicator are all hidden.
                if (mProgressReportDetail.getHomeworkCompletion().getPaperBasedTotal() != 0) {
                    head.paperBaseHomeworkAssignmentsScore.setText(mProgressReportDetail.getHomeworkCompletion().getPaperBasedCompleted() + "/" + mProgressReportDetail.getHomeworkCompletion().getPaperBasedTotal());
                    head.paperBaseHomeworkDetails.setTotal(mProgressReportDetail.getHomeworkCompletion().getPaperBasedTotal());
                    head.paperBaseHomeworkDetails.setDone(mProgressReportDetail.getHomeworkCompletion().getPaperBasedCompleted());
                } else {
                    head.paperBaseHomeworkDetails.setVisibility(View.GONE);
                    head.paperBaseHomeworkAssignmentsScore.setVisibility(View.GONE);
                    head.paperBaseHomeworkTitle.setVisibility(View.GONE);
                }
            } else {
                final ViewHolderForReportHomewrok head = (ViewHolderForReportHomewrok) holder;
                head.paperBaseHomeworkDetails.setVisibility(View.GONE);
                head.paperBaseHomeworkAssignmentsScore.setVisibility(View.GONE);
                head.paperBaseHomeworkTitle.setVisibility(View.GONE);
            }
        } else if (holder instanceof ViewHolderForSSv3ReportHomework) {

            final ViewHolderForSSv3ReportHomework head=(ViewHolderForSSv3ReportHomework)holder;

            // With no SSv3 homework report, or no book work inside it, the four workbook views are
            // hidden. The app group is filled only when app data exists; otherwise it keeps its
            // layout defaults.
            if(mProgressReportDetail.getSSV3HomeworkReport()!=null){
                if(mProgressReportDetail.getSSV3HomeworkReport().getBookWork()!=null){

                    // Workbook progress uses the same "completed/total" text and indicator pattern
                    // as the classic row.
                    head.prWorkbookScoreDetails.setText(mProgressReportDetail.getSSV3HomeworkReport().getBookWork().getCompleted()+"/" + mProgressReportDetail.getSSV3HomeworkReport().getBookWork().getTotal());
                    head.prWorkbookIndicator.setTotal(mProgressReportDetail.getSSV3HomeworkReport().getBookWork().getTotal());
                    head.prWorkbookIndicator.setDone(mProgressReportDetail.getSSV3HomeworkReport().getBookWork().getCompleted());

                }
                else {
                    head.prWorkbookTitleDetails.setVisibility(View.GONE);
                    head.prWorkbookCompletionTitleDetails.setVisibility(View.GONE);
                    head.prWorkbookScoreDetails.setVisibility(View.GONE);
                    head.prWorkbookIndicator.setVisibility(View.GONE);
                }

                if(mProgressReportDetail.getSSV3HomeworkReport().getSmallStarApp()!=null){
                    // App completion shows as "completed/total", and accuracy shows as a
                    // percentage.
                    head.prAppCompletionScore.setText(mProgressReportDetail.getSSV3HomeworkReport().getSmallStarApp().getCompleted()+"/"
                            +mProgressReportDetail.getSSV3HomeworkReport().getSmallStarApp().getTotal());
                    head.prAppCompletionIndicator.setTotal(mProgressReportDetail.getSSV3HomeworkReport().getSmallStarApp().getTotal());
                    head.prAppCompletionIndicator.setDone(mProgressReportDetail.getSSV3HomeworkReport().getSmallStarApp().getCompleted());
                    head.prAppAccuracyScore.setText(mProgressReportDetail.getSSV3HomeworkReport().getSmallStarApp().getAccuracy()+"%");
                }
            }
            else {
                head.prWorkbookTitleDetails.setVisibility(View.GONE);
                head.prWorkbookCompletionTitleDetails.setVisibility(View.GONE);
                head.prWorkbookScoreDetails.setVisibility(View.GONE);
                head.prWorkbookIndicator.setVisibility(View.GONE);

            }

        }else if (holder instanceof ViewHolderForSectionBody) {
            // A fresh layout manager and nested adapter are made on every bind, so rebinding
            // replaces the nested list. Auto-measure lets the nested RecyclerView size itself to
            // its content inside the outer list.
            MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(mContext);
            linearLayoutManager.setAutoMeasureEnabled(true);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            ViewHolderForSectionBody body = (ViewHolderForSectionBody) holder;
            body.mPrSectionBodyRecyclerView.setLayoutManager(linearLayoutManager);
            // Both section rows build the nested adapter from the same sections, productCode and
            // courseTypeLevel. The last flag is false here and true in the SSv3 row.
            NewProgressReportSectionAdapter adapter = new NewProgressReportSectionAdapter(mContext,mProgressReportDetail.getSections(),productCode,courseTypeLevel,false );
            body.mPrSectionBodyRecyclerView.setAdapter(adapter);

        }else if(holder instanceof ViewHolderForSSv3SectionBody){
            // With null or empty sections, the whole assessment layout is hidden. The method
            // returns before any nested list or tips listener is attached.
            if(mProgressReportDetail.getSections()==null||mProgressReportDetail.getSections().isEmpty()){
                ((ViewHolderForSSv3SectionBody)holder).mAssessmentLayout.setVisibility(View.GONE);
                return;
            }
            MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(mContext);
            linearLayoutManager.setAutoMeasureEnabled(true);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            ViewHolderForSSv3SectionBody body = (ViewHolderForSSv3SectionBody) holder;
            body.mPrSectionBodyRecyclerView.setLayoutManager(linearLayoutManager);
            NewProgressReportSectionAdapter adapter = new NewProgressReportSectionAdapter(mContext,mProgressReportDetail.getSections(),productCode,courseTypeLevel,true );
            body.mPrSectionBodyRecyclerView.setAdapter(adapter);
            // Each tap builds a new full-screen dialog listing the assessment skills. Touching
            // outside it does not close it.
            body.mTipsImageView.setOnClickListener((view)->{
                AssessmentDialog assessmentDialog = new AssessmentDialog(mContext);
                assessmentDialog.setMessage(mAssessmentSkills);
                assessmentDialog.setFullScreen();
                assessmentDialog.setCanceledOnTouchOutside(false);
                assessmentDialog.show();
            });
        }
        else if (holder instanceof ViewHolderForReportComments) {
            // TextUtils.isEmpty treats null as empty, so both the comment and the commenter's name
            // must have text. If either is missing, the whole row's root view is hidden.
            if (!TextUtils.isEmpty(mProgressReportDetail.getComments()) && !TextUtils.isEmpty(mProgressReportDetail.getCommentedByUser())) {
                ViewHolderForReportComments body = (ViewHolderForReportComments) holder;
                body.progressSubTitleTeacherName.setText(mProgressReportDetail.getCommentedByUser());
                body.progressSubCatScoreExplanation.setText(mProgressReportDetail.getComments());
            } else {
                ViewHolderForReportComments body = (ViewHolderForReportComments) holder;
                body.rootView.setVisibility(View.GONE);
            }
        }
        else if(holder instanceof ViewHolderForSkillsBody){
            ViewHolderForSkillsBody body = (ViewHolderForSkillsBody) holder;

            // The development skill and the abilities are passed together, and the skill view
            // draws from both.
            body.ssSkillView.addListData(mProgressReportDetail.getDevelopmentSkill(),mAbilities);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // "SS" products have five positions: head, homework, overall development, sections and
        // comments. Any position past 3 maps to comments, and getItemCount keeps positions at 4 or
        // below.
        if (productCode.toUpperCase().equals("SS")) {
            if (position == 0) {
                return SS_REPORT_HEAD_ITEM;
            } else if (position == 1) {
                return SS_REPORT_HOMEWORK_ITEM;
            }else if (position == 2) {
                // The overall-development row sits between homework and sections, which shifts
                // sections to position 3 and comments to position 4.
                return SS_REPORT_OVERALL_DEVELOPMENT_ITEM;
            } else if (position == 3) {
                return SS_REPORT_SECTION_ITEM;
            } else {
                return SS_REPORT_TEACHER_COMMENTS_ITEM;
            }

        } else {
            // Other products have four positions, with no overall-development row. Position 3 and
            // anything beyond it maps to comments.
            if (position == 0) {
                return REPORT_HEAD_ITEM;
            } else if (position == 1) {
                return REPORT_HOMEWORK_ITEM;
            } else if (position == 2) {
                return REPORT_SECTION_ITEM;
            } else {
                return REPORT_TEACHER_COMMENTS_ITEM;
            }
        }
    }

    @Override
    public int getItemCount() {

        // The row count depends only on productCode: 5 rows when it equals "SS" ignoring case, 4
        // otherwise. getItemViewType maps positions separately, keyed on "SS", so change both
        // together.
        if (productCode.toUpperCase().equals("SS")) {
            return 5;
        }

        return 4;
    }

    /**
     * Builds one star image. The 52 by 52 size and the 20 left margin are raw pixels, not scaled
     * for screen density. A status other than the three star constants leaves the ImageView with
     * no image.
     */
    private ImageView buildStarImageView(int status) {
        ImageView imageView = new ImageView(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(52, 52);
        layoutParams.leftMargin = 20;
        imageView.setLayoutParams(layoutParams);
        if (status == STAR_STATUS_NONE) {
            imageView.setImageResource(R.mipmap.icon_star_none);
        } else if (status == STAR_STATUS_HALF) {
            imageView.setImageResource(R.mipmap.icon_star_half);
        } else if (status == STAR_STATUS_GET) {
            imageView.setImageResource(R.mipmap.icon_star);
        }
        return imageView;
    }
}
