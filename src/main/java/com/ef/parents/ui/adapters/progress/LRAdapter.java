/*
 * Lays out a level report as a fixed list of three rows. The first row is a head with the lesson
 * name, avatar and three staff names. The second nests a vertical list of skill results, and the
 * third nests the detail adapter, which is given the whole report. getItemViewType maps each
 * position to a type code, onCreateViewHolder turns the code into a holder, and onBindViewHolder
 * chooses its work by the holder's class. Each nested list gets a FullyLinearLayoutManager with
 * auto-measure on, so it takes its full content height inside this outer list.
 */
package com.ef.parents.ui.adapters.progress;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ef.parents.R;
import com.ef.parents.api.LevelReportEntity;
import com.ef.parents.ui.adapters.viewholder.levelreport.LRDetailViewHolder;
import com.ef.parents.ui.adapters.viewholder.levelreport.LRHeadViewHolder;
import com.ef.parents.ui.adapters.viewholder.levelreport.LRSectionBodyViewHolder;
import com.ef.parents.utils.FullyLinearLayoutManager;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

import java.util.List;

public class LRAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Type codes for the head, section body and detail rows, matching positions 0, 1 and 2 in
     * getItemViewType.
     */
    private final int LEVEL_REPORT_HEAD = 0;
    private final int LEVEL_REPORT_SECTION_BODY = 1;
    private final int LEVEL_REPORT_DETAIL = 2;
    private LevelReportEntity mData;
    private List<LevelReportEntity.SkillResultsBean> sectionList;
    private PicassoImageLoader imageLoader;

    /**
     * data must not be null, since its skill results are read at once and its staff getters are
     * called later, at bind time.
     */
    public LRAdapter(LevelReportEntity data, Context context) {
        mData = data;
        sectionList = data.getSkillResults();
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All three layouts are inflated on every call, and only the one matching viewType is
        // used.
        View reportHeadView = inflater.inflate(R.layout.level_report_head, parent, false);
        View levelReportSectionBodyView = inflater.inflate(R.layout.level_report_section_body, parent, false);
        View levelReportDetailView = inflater.inflate(R.layout.level_report_detail, parent, false);
        switch (viewType) {
            case LEVEL_REPORT_HEAD:
                return new LRHeadViewHolder(reportHeadView);
            case LEVEL_REPORT_SECTION_BODY:
                return new LRSectionBodyViewHolder(levelReportSectionBodyView);
            // Any type other than 0 or 1 falls through to the detail holder, so this method never
            // returns null.
            case LEVEL_REPORT_DETAIL:
            default:
                return new LRDetailViewHolder(levelReportDetailView);

        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Work is chosen by holder class, so the result depends on the type from
        // onCreateViewHolder, not on position directly.
        if (holder instanceof LRHeadViewHolder) {
            LRHeadViewHolder headviewHolder = (LRHeadViewHolder) holder;
            headviewHolder.mLr_head.setLessonName("课程的名字", "SS");
            headviewHolder.mLr_head.setChildAvatar("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1518509990015&di=6a0a618d6a7ad171de49df05d54f3e86&imgtype=0&src=http%3A%2F%2Fa3.topitme.com%2Ff%2F2a%2Fb3%2F112802819916db32afl.jpg");
            // Indexes 0, 1 and 2 take the main teacher, co-teacher and progress advisor; each of
            // these getters must return non-null, or binding throws.
            headviewHolder.mLr_head.updateStaffName(0, mData.getMainTeacher().getName());
            headviewHolder.mLr_head.updateStaffName(1, mData.getCoTeacher().getName());
            headviewHolder.mLr_head.updateStaffName(2, mData.getProgressAdvisor().getName());
        } else if (holder instanceof LRSectionBodyViewHolder) {
            // A new layout manager and nested adapter are built on every bind, so a rebound holder
            // gets fresh nested state. Auto-measure lets the inner list report its whole height to
            // the outer list.
            FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(mContext);
            layoutManager.setAutoMeasureEnabled(true);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            LRSectionBodyViewHolder sectionViewholder = (LRSectionBodyViewHolder) holder;
            sectionViewholder.mReportCardList.setLayoutManager(layoutManager);
            sectionViewholder.mReportCardList.setAdapter(new LRSectionAdapter(sectionList, mContext));
        } else if (holder instanceof LRDetailViewHolder) {
            // Built the same way as the section body, but it nests LRDetialAdapter, which receives
            // the whole report rather than just the skill list.
            FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(mContext);
            layoutManager.setAutoMeasureEnabled(true);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            LRDetailViewHolder detailViewholder = (LRDetailViewHolder) holder;
            detailViewholder.mReportDetailList.setLayoutManager(layoutManager);
            detailViewholder.mReportDetailList.setAdapter(new LRDetialAdapter(mData, mContext));
        }
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at three, whatever the report holds.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions above 2 also map to the detail type.
        switch (position) {
            case 0:
                return LEVEL_REPORT_HEAD;
            case 1:
                return LEVEL_REPORT_SECTION_BODY;
            case 2:
            default:
                return LEVEL_REPORT_DETAIL;
        }
    }

}
