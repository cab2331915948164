/*
 * Shows the teacher's suggestions as an expandable list with one group per skill. setSuggestion
 * first prepends each suggestion's own text to the first recommended item, then builds
 * SuggestionExpandableAdapter. That adapter splits the data into skill names for the group headers
 * and recommendation lists for the content. Each group expands into a single text block that joins
 * every recommended item name.
 */
package com.ef.parents.ui.views.level;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.api.LevelReportEntity;

import java.util.ArrayList;
import java.util.List;

public class TeacherSuggestionView extends FrameLayout {
    private NoScrollExpandableListView noScrollList;

    public TeacherSuggestionView(@NonNull Context context) {
        this(context, null);
    }

    public TeacherSuggestionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeacherSuggestionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_teacher_suggestion, null);
        noScrollList = rootView.findViewById(R.id.nel_suggestion);

        addView(rootView);
    }

    /**
     * The list is changed in place: the first item name of a suggestion's first recommendation is
     * overwritten. Passing the same objects again would prepend the text a second time. A null
     * list is ignored and the previous adapter stays.
     */
    public void setSuggestion(List<LevelReportEntity.SuggestionsBean> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Prepend the teacher's suggestion to the first recommendation item
                if (list.get(i).getSuggestion() != null && list.get(i).getSkillRecommendations() != null && list.get(i).getSkillRecommendations().size() > 0) {
                    // The first recommendation must have at least one item name. For a suggestion
                    // "Read daily" and a first item "Story books", the item becomes "Read daily",
                    // a blank line, then "Story books".
                    list.get(i).getSkillRecommendations().get(0).getItemNames().set(0, list.get(i).getSuggestion() + "\n\n" + list.get(i).getSkillRecommendations().get(0).getItemNames().get(0));
                }
            }
            SuggestionExpandableAdapter adapter = new SuggestionExpandableAdapter(list, getContext());
            noScrollList.setAdapter(adapter);
        }
    }

    /**
     * parentList and mChildList are filled in the constructor, one entry per suggestion at the
     * same index, and never change afterwards.
     */
    class SuggestionExpandableAdapter extends BaseExpandableListAdapter {
        private List<LevelReportEntity.SuggestionsBean> list;
        private List<List<LevelReportEntity.SuggestionsBean.SkillRecommendationsBean>> mChildList = new ArrayList<>();
        private List<String> parentList = new ArrayList<>();
        private List<List<String>> childList = new ArrayList<>();
        private Context context;

        public SuggestionExpandableAdapter(List<LevelReportEntity.SuggestionsBean> list, Context context) {
            super();
            this.list = list;
            this.context = context;

            // A null recommendation list is stored as an empty list, so the child view can loop
            // over it without a null check.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    parentList.add(list.get(i).getSkillName());
                    if (list.get(i).getSkillRecommendations() != null) {
                        mChildList.add(list.get(i).getSkillRecommendations());
                    } else {
                        mChildList.add(new ArrayList<LevelReportEntity.SuggestionsBean.SkillRecommendationsBean>());
                    }
                }
            }
        }

        @Override
        public int getGroupCount() {
            return parentList.size();
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Every group has exactly one child row, whatever the number of recommendations, because
         * that row shows all of them joined into one text.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return parentList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mChildList.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_suggestion_parent, null);
            }
            TextView tvCategory = convertView.findViewById(R.id.tv_category);
            ImageView ivArrow = convertView.findViewById(R.id.iv_arrow);
            tvCategory.setText(parentList.get(groupPosition));

            // The arrow icon follows the group's expanded state each time the header is drawn.
            if (isExpanded) {
                ivArrow.setImageResource(R.drawable.ic_expand_more_24dp);
            } else {
                ivArrow.setImageResource(R.drawable.ic_chevron_right);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_suggestion_child, null);
            }

            TextView tvSuggestionContent = convertView.findViewById(R.id.tv_suggestion_content);

            // Item names are joined in order across all recommendations with a blank line between
            // them, and the separator is skipped only after the last name of the last
            // recommendation. For recommendations holding [a, b] and [c], the text is "a", a blank
            // line, "b", a blank line, then "c".
            StringBuilder stringBuilder = new StringBuilder();
            List<LevelReportEntity.SuggestionsBean.SkillRecommendationsBean> skillRecommendationsBeanList = mChildList.get(groupPosition);
            for (int i = 0; i < skillRecommendationsBeanList.size(); i++) {
                for (int j = 0; j < skillRecommendationsBeanList.get(i).getItemNames().size(); j++) {
                    if (i == skillRecommendationsBeanList.size() - 1 && j == skillRecommendationsBeanList.get(i).getItemNames().size() - 1) {
                        stringBuilder.append(skillRecommendationsBeanList.get(i).getItemNames().get(j));
                    } else {
                        stringBuilder.append(skillRecommendationsBeanList.get(i).getItemNames().get(j));
                        stringBuilder.append("\n\n");
                    }
                }
            }

            tvSuggestionContent.setText(stringBuilder.toString());

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }
}
