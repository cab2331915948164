/*
 * Lists skills in an AdapterView, each row showing the skill name and a row of star images.
 * getView turns the score into filled and empty stars out of 4 or 6, chosen by the course level
 * code given at construction, and builds each star with buildImage.
 */
package com.ef.parents.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.api.LevelReportEntity;

import java.util.List;

/**
 * 技能列示表列表的adapter
 */

public class SSv3SkillAdapter extends BaseAdapter {
    private Context context;
    private List<LevelReportEntity.SkillResultsBean> list;
    private String courseTypeLevelCode;

    /**
     * courseTypeLevelCode must not be null because getView calls equals on it, and skillList must
     * not be null for getCount.
     */
    public SSv3SkillAdapter(Context context, List<LevelReportEntity.SkillResultsBean> skillList, String courseTypeLevelCode) {
        this.context = context;
        list = skillList;
        this.courseTypeLevelCode = courseTypeLevelCode;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and ignores convertView, so stars are never added to a
        // row that already holds some.
        convertView = LayoutInflater.from(context).inflate(R.layout.adpter_ssv3_level_report_item, null);
        TextView skillName = (TextView) convertView.findViewById(R.id.tv_section_name);
        LinearLayout llStars = (LinearLayout) convertView.findViewById(R.id.star_container);
        skillName.setText(list.get(position).getSkillName());
        double score = list.get(position).getScore();
        // Books 3 and 4 are rated out of 6 stars, all others out of 4
        double standard = (courseTypeLevelCode.equals("SSv3Bk3") || courseTypeLevelCode.equals("SSv3Bk4")) ? 6 : 4;
        // Filled stars are the score scaled to the total and rounded: 0.6 out of 4 gives
        // round(2.4) = 2 filled and 2 empty; out of 6 it gives round(3.6) = 4 filled and 2 empty.
        double star = Math.round(score * standard);

        for (int i = 0; i < star; i++) {
            llStars.addView(buildImage(1));
        }

        for (int j = 0; j < standard - star; j++) {
            llStars.addView(buildImage(0));
        }

        return convertView;
    }

    /**
     * resId 0 gives an empty star and any other value a filled one; size and margin are raw
     * pixels, 52 square with a 20 left margin.
     */
    private ImageView buildImage(int resId) {
        ImageView star;
        star = new ImageView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(52, 52);
        lp.leftMargin = 20;
        star.setLayoutParams(lp);
        if (resId == 0) {
            star.setImageResource(R.mipmap.icon_star_none);
        } else {
            star.setImageResource(R.mipmap.icon_star);
        }
        return star;

    }
}
