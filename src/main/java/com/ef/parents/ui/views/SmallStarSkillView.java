/*
 * Shows a list of development skills, each with its title and its sub-skills, and marks each
 * sub-skill with a face icon for its score; a hint button sits beside the list. addListData
 * installs the outer RecyclerView adapter and stores the ability list that the hint dialog shows
 * when the button is tapped. Each outer row holds a NoScrollList that gets its own
 * SkillItemAdapter on bind, so the sub-skill rows are rebuilt whenever a skill row is bound.
 */
package com.ef.parents.ui.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.ef.parents.api.NewProgressResponse;
import com.ef.parents.ui.dialogs.SSv3DevelopmentDialogFragment;
import com.ef.parents.ui.views.plan.NoScrollList;
import com.ef.parents.utils.MyLinearLayoutManager;

import java.util.List;

public class SmallStarSkillView extends FrameLayout {
    private RecyclerView rvList;
    private List<NewProgressResponse.AbilityEntity> abilities;

    public SmallStarSkillView(@NonNull Context context) {
        // Both shorter constructors delegate to the three-argument one with null attributes and
        // style attribute 0, so initView runs exactly once per instance.
        this(context, null);
    }

    public SmallStarSkillView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallStarSkillView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's children directly to this frame.
        View view = inflate(getContext(), R.layout.view_small_star_skill, this);
        ImageButton ivHint = (ImageButton) view.findViewById(R.id.btn_hint);
        rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext());
        // Auto-measure makes the layout manager measure its children, so the list can take the
        // height of its content.
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(linearLayoutManager);
        ivHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SSv3DevelopmentDialogFragment dialog = new SSv3DevelopmentDialogFragment(getContext());
                // Passes whatever the latest addListData call stored, which is null if no data has
                // been added yet; the dialog cannot be dismissed by touching outside it.
                dialog.setAbilities(abilities);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });

    }

    public void addListData(List<NewProgressResponse.ProgressReportScoresEntity.DevelopmentSkillEntity> developListData, List<NewProgressResponse.AbilityEntity> abilities) {
        // Each call replaces any earlier adapter, so the list shows only the latest data; the
        // abilities are used only when the hint is tapped.
        SkillAdapter adapter = new SkillAdapter(developListData);
        rvList.setAdapter(adapter);
        this.abilities = abilities;
    }


    private class SkillAdapter extends RecyclerView.Adapter<SkillAdapter.SkillHolder> {

        private List<NewProgressResponse.ProgressReportScoresEntity.DevelopmentSkillEntity> dataList;

        public SkillAdapter(List<NewProgressResponse.ProgressReportScoresEntity.DevelopmentSkillEntity> dataList) {
            this.dataList = dataList;
        }

        @Override
        public SkillHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SkillHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_small_star_skill, parent, false));
        }

        @Override
        public void onBindViewHolder(SkillHolder holder, int position) {
            holder.tvTitle.setText(dataList.get(position).getName());
            // A fresh SkillItemAdapter is set on every bind, so a recycled holder never shows the
            // sub-skills of the skill it held before.
            holder.list.setAdapter(new SkillItemAdapter(getContext(), dataList.get(position).getDevelopmentSubSkill()));
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class SkillHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            NoScrollList list;
            ImageView ivArrow;

            public SkillHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                ivArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
                list = (NoScrollList) itemView.findViewById(R.id.skill_list);
            }
        }
    }

    private class SkillItemAdapter extends BaseAdapter {
        private Context context;
        private List<NewProgressResponse.ProgressReportScoresEntity.DevelopmentSkillEntity.DevelopmentSubSkillEntity> dataList;

        public SkillItemAdapter(Context context, List<NewProgressResponse.ProgressReportScoresEntity.DevelopmentSkillEntity.DevelopmentSubSkillEntity> dataList) {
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

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on each call instead of reusing view, so an icon set for an
            // earlier position never carries over. Scores 1, 2 and 3 pick the unhappy, smile and
            // happy icons; any other score leaves the icon as the layout defines it.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_skill_item, null);
            ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);

            switch (dataList.get(i).getScore()) {
                case 1:
                    ivIcon.setImageResource(R.mipmap.icon_unhappy);
                    break;
                case 2:
                    ivIcon.setImageResource(R.mipmap.icon_smile);
                    break;
                case 3:
                    ivIcon.setImageResource(R.mipmap.icon_happy);
                    break;
            }
            tvMessage.setText(dataList.get(i).getName());
            return view;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }
    }
}
