/*
 * Fills the header of a level report: the child's avatar loaded by URL, English and local names, a
 * lesson name coloured by gradebook code, and titles and names for three staff slots. Each setter
 * writes straight to views found once in initView. Calls can therefore come in any order, and a
 * repeated call overwrites the earlier value.
 */
package com.ef.parents.ui.views.level;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;

public class LevelReportHeadView extends FrameLayout {
    /**
     * Slot indexes for updateStaffName; any other value matches no case and changes nothing.
     */
    public static final int FIRSTTEACHER = 0;
    public static final int SECONDTEACHER = 1;
    public static final int THIRDTEACHER = 2;
    private ImageView mIvChildAvatar;
    private TextView mTvEnglishName;
    private TextView mTvLocalName;
    private TextView mTvLesson;
    private TextView mTvTTFirst;
    private TextView mTvTNFirst;
    private TextView mTvTTSecond;
    private TextView mTvTNSecond;
    private TextView mTvTTThird;
    private TextView mTvTNThird;


    public LevelReportHeadView(@NonNull Context context) {
        this(context, null);
    }

    public LevelReportHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelReportHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated without a parent and then added, so the layout's root attributes are not
        // applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_lr_head, null);
        mIvChildAvatar = (ImageView) view.findViewById(R.id.child_avatar);
        mTvLocalName = (TextView) view.findViewById(R.id.tv_local_name);
        mTvEnglishName = (TextView) view.findViewById(R.id.tv_english_name);
        mTvLesson = (TextView) view.findViewById(R.id.tv_lesson);
        mTvTTFirst = (TextView) view.findViewById(R.id.tv_teacher_title_first);
        mTvTNFirst = (TextView) view.findViewById(R.id.tv_teacher_name_first);
        mTvTTSecond = (TextView) view.findViewById(R.id.tv_teacher_title_second);
        mTvTNSecond = (TextView) view.findViewById(R.id.tv_teacher_name_second);
        mTvTTThird = (TextView) view.findViewById(R.id.tv_teacher_title_third);
        mTvTNThird = (TextView) view.findViewById(R.id.tv_teacher_name_third);
        addView(view);
    }

    public void setChildAvatar(String url) {
        // A new loader is built per call, and the same drawable serves as the placeholder while
        // loading and as the fallback on error.
        new PicassoImageLoader(getContext()).load(url)
                .withErrorImage(R.drawable.imageview_common_teacher)
                .withPlaceholder(R.drawable.imageview_common_teacher)
                .into(mIvChildAvatar);
    }

    public void setUserEfName(String efName) {
        mTvEnglishName.setText(efName);
    }

    public void setUserRealName(String realName) {
        mTvLocalName.setText(realName);
    }

    public void setLessonName(String lessonName, String gradebook) {
        // A null lesson name keeps the previous text, but the colour below is still applied.
        if (lessonName != null) {
            mTvLesson.setText(lessonName);
        }
        // A switch on a String dereferences it, so gradebook must not be null; codes other than
        // the four listed leave the colour unchanged.
        switch (gradebook) {
            case "TB":
                mTvLesson.setTextColor(ContextCompat.getColor(getContext(), R.color.tb_4a90e2));
                break;
            case "SS":
                mTvLesson.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_fc9500));
                break;
            case "HF":
                mTvLesson.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_a3cd18));
                break;
            case "FR":
                mTvLesson.setTextColor(ContextCompat.getColor(getContext(), R.color.fr_cd72b3));
                break;
        }
    }

    /**
     * Sets both the title and the name of one slot; for example, updateStaffName(SECONDTEACHER, t,
     * n) fills the second pair of views.
     */
    public void updateStaffName(int staff, String staffTitle, String staffName) {
        switch (staff) {
            case FIRSTTEACHER:
                mTvTTFirst.setText(staffTitle);
                mTvTNFirst.setText(staffName);
                break;
            case SECONDTEACHER:
                mTvTTSecond.setText(staffTitle);
                mTvTNSecond.setText(staffName);
                break;
            case THIRDTEACHER:
                mTvTTThird.setText(staffTitle);
                mTvTNThird.setText(staffName);
                break;
        }
    }

    /**
     * This name-only variant leaves the slot's title with whatever text it already has.
     */
    public void updateStaffName(int staff, String staffName) {
        switch (staff) {
            case FIRSTTEACHER:
                mTvTNFirst.setText(staffName);
                break;
            case SECONDTEACHER:
                mTvTNSecond.setText(staffName);
                break;
            case THIRDTEACHER:
                mTvTNThird.setText(staffName);
                break;
        }
    }
}
