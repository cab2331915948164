/*
 * Builds the detail part of a level report as a fixed list of eight rows. These are a title at
 * position 0, section rows at 1–3, then participation, teacher feedback, teacher suggestion and
 * study plan rows at 4–7. getItemViewType maps each position to one of six type codes,
 * onCreateViewHolder makes the matching holder, and onBindViewHolder acts by holder class. Only
 * the feedback and suggestion rows get behaviour here. Long feedback text is clipped to a fixed
 * height and opened by a read-more control, and the suggestion row is given a nested vertical
 * list.
 */
package com.ef.parents.ui.adapters.progress;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.api.LevelReportEntity;
import com.ef.parents.ui.adapters.viewholder.levelreport.LRSectionViewHolder;
import com.ef.parents.ui.views.plan.Plan;
import com.ef.parents.ui.views.plan.PlanTableView;
import com.ef.parents.utils.DisplayUtil;
import com.ef.parents.utils.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class LRDetialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type codes returned by getItemViewType and switched on in onCreateViewHolder; positions 1–3
     * all use SECTION_ITEM.
     */
    private final int HEAD_ITEM = 0;
    private final int SECTION_ITEM = 1;
    private final int PARTICIPATION_ITEM = 2;
    private final int TEACHE_RFEEDBACK_ITEM = 3;
    private final int TEACHER_SUGGESTION_ITEM = 4;
    private final int STUDY_PLAN_ITEM = 5;
    private Context mContext;
    private LevelReportEntity mData;
    private LayoutInflater mInflater;

    public LRDetialAdapter(LevelReportEntity data, Context context) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All six layouts are inflated on each call, though only one is wrapped in a holder.
        View headView = mInflater.inflate(R.layout.item_level_report_homework_title, parent, false);
        View sectionHeadView = mInflater.inflate(R.layout.level_report_section_item, parent, false);
        View partView = mInflater.inflate(R.layout.level_report_homework_participation, parent, false);
        View teacherFeedbackView = mInflater.inflate(R.layout.level_report_homework_teacher_feedback, parent, false);
        View teacherSuggestionView = mInflater.inflate(R.layout.level_report_homework_teacher_suggestion, parent, false);
        View studyPlanView = mInflater.inflate(R.layout.level_report_homework_study_plan, parent, false);
        switch (viewType) {
            case HEAD_ITEM:
                return new LRHHeadTitleViewHolder(headView);
            case SECTION_ITEM:
                return new LRSectionViewHolder(sectionHeadView);
            case PARTICIPATION_ITEM:
                return new LRHPartViewHolder(partView);
            case TEACHE_RFEEDBACK_ITEM:
                return new LRHTeacherFeedbackViewHolder(teacherFeedbackView);
            case TEACHER_SUGGESTION_ITEM:
                return new LRHTeacherSuggestionViewHolder(teacherSuggestionView);
            case STUDY_PLAN_ITEM:
                return new LRHStudyPlanViewHolder(studyPlanView);
        }
        // Reached only for a code outside 0–5, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Title, section and participation holders match no branch, so they keep their layout as
        // inflated.
        if (holder instanceof LRHTeacherFeedbackViewHolder) {
            //根据内容的长度判断是否显示"查看更多"按钮
            final LRHTeacherFeedbackViewHolder viewHolder = (LRHTeacherFeedbackViewHolder) holder;
            // The length is taken from the text already in the view, in bytes of the default
            // charset, not in characters. With UTF-8, 127 Chinese characters take 381 bytes and so
            // are clipped, while 380 ASCII letters fit.
            String textName = viewHolder.mTvFeedbackContent.getText().toString();
            int length = textName.getBytes().length;
            if (length <= 380) {//未超出就显示全部
                // Short text is shown at full height, and the read-more control is removed.
                setLayoutParamsToShowOtherText(viewHolder);
            } else {
                //超出了，就指定固定高度
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.mTvFeedbackContent.getLayoutParams();
                // Clips the text to the height that dip2px gives for 160.
                layoutParams.height = DisplayUtil.dip2px(mContext, 160.0F);
                viewHolder.mTvFeedbackContent.setLayoutParams(layoutParams);
                // The holder is final so that the listener acts on this row's views. A tap opens
                // the full text and hides the control, through the same helper used for short
                // text.
                viewHolder.mLlReadmore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setLayoutParamsToShowOtherText(viewHolder);
                    }
                });
            }
        } else if (holder instanceof LRHTeacherSuggestionViewHolder) {
            // As in LRAdapter, a new auto-measuring vertical manager lets the nested list take its
            // full height.
            FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(mContext);
            layoutManager.setAutoMeasureEnabled(true);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // LRSuggestionAdapter returns a fixed count of five, so the list passed here does not
            // decide how many suggestion rows appear.
            LRSuggestionAdapter adapter = new LRSuggestionAdapter(new ArrayList<String>(), mContext);
            LRHTeacherSuggestionViewHolder suggestionViewHolder = (LRHTeacherSuggestionViewHolder) holder;
            suggestionViewHolder.mSuggestionRecyclerList.setLayoutManager(layoutManager);
            suggestionViewHolder.mSuggestionRecyclerList.setAdapter(adapter);
        } else if (holder instanceof LRHStudyPlanViewHolder) {
            //用这种格式数据源
            List<Plan> planslist = new ArrayList<>();
            planslist.add(new Plan("Sep", "High Flyers F", "Graphic Readers"));
            planslist.add(new Plan("Oct", "High Flyers F", "Summer Course"));
            planslist.add(new Plan("Nov", "High Flyers G", ""));
            planslist.add(new Plan("Dec", "High Flyers G", ""));
            planslist.add(new Plan("Jan", "High Flyers G", "Summer Course2"));
            planslist.add(new Plan("Feb", "", ""));
        }
    }

    /**
     * Sets the height back to WRAP_CONTENT so the whole text shows, and sets read-more to GONE so
     * it no longer takes space. Both the short-text path and the read-more tap use this.
     */
    private void setLayoutParamsToShowOtherText(LRHTeacherFeedbackViewHolder viewHolder) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.mTvFeedbackContent.getLayoutParams();
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        viewHolder.mTvFeedbackContent.setLayoutParams(layoutParams);
        viewHolder.mLlReadmore.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // The eight positions are fixed: title, three sections, then four homework rows.
        return 8;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 1, 2 and 3 hit the default case and fall through to SECTION_ITEM; for example,
        // position 2 gives a section row.
        switch (position) {
            case 0:
                return HEAD_ITEM;
            case 4:
                return PARTICIPATION_ITEM;
            case 5:
                return TEACHE_RFEEDBACK_ITEM;
            case 6:
                return TEACHER_SUGGESTION_ITEM;
            case 7:
                return STUDY_PLAN_ITEM;
            default:
                break;
        }
        return SECTION_ITEM;
    }

    /**
     * Holds a static title layout with no looked-up views.
     */
    class LRHHeadTitleViewHolder extends RecyclerView.ViewHolder {

        public LRHHeadTitleViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Holds the participation layout with no looked-up views.
     */
    class LRHPartViewHolder extends RecyclerView.ViewHolder {

        public LRHPartViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the views that the feedback clipping reads and resizes: the content text and the
     * read-more container.
     */
    class LRHTeacherFeedbackViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLlReadmore;
        private TextView mTvReadmore;
        private TextView mTvFeedbackContent;
        private TextView mTvTranslate;

        public LRHTeacherFeedbackViewHolder(View itemView) {
            super(itemView);
            mLlReadmore = (LinearLayout) itemView.findViewById(R.id.ll_readmore);
            mTvReadmore = (TextView) itemView.findViewById(R.id.tv_readmore);
            mTvFeedbackContent = (TextView) itemView.findViewById(R.id.tv_feedback_content);
            mTvTranslate = (TextView) itemView.findViewById(R.id.tv_translate);
        }
    }

    /**
     * Holds the nested RecyclerView that onBindViewHolder fills with a suggestion list.
     */
    class LRHTeacherSuggestionViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView mSuggestionRecyclerList;
        private RelativeLayout mRlTitle;

        public LRHTeacherSuggestionViewHolder(View itemView) {
            super(itemView);
            mSuggestionRecyclerList = (RecyclerView) itemView.findViewById(R.id.suggestion_recycler_list);
            mRlTitle = (RelativeLayout) itemView.findViewById(R.id.rl_title);
        }
    }


    /**
     * Holds the plan table view looked up from the study plan layout.
     */
    class LRHStudyPlanViewHolder extends RecyclerView.ViewHolder {
        private PlanTableView mPtv;

        public LRHStudyPlanViewHolder(View itemView) {
            super(itemView);
            mPtv = (PlanTableView) itemView.findViewById(R.id.ptv);
        }
    }
}
