/*
 * Dialog showing up to three assessment skills, each as a title and a description in one of three
 * fixed slots of an inflated layout. Every constructor builds the views through initView, so
 * setMessage can be called right after creation. A slot's container is made visible only when a
 * skill fills it, and the OK text view only dismisses the dialog.
 */
package com.ef.parents.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.api.NewProgressResponse;

import java.util.List;

public class AssessmentDialog extends BaseDialog {
    private TextView mTvTitle1;
    private TextView mTvTitle2;
    private TextView mTvTitle3;

    private TextView mTvContent1;
    private TextView mTvContent2;
    private TextView mTvContent3;

    private LinearLayout mLContainer1;
    private LinearLayout mLContainer2;
    private LinearLayout mLContainer3;

    /**
     * Returns the mLayoutParams field inherited from BaseDialog.
     */
    public WindowManager.LayoutParams getLayoutParams(){
        return mLayoutParams;
    }

    public AssessmentDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public AssessmentDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView();
    }

    protected AssessmentDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    /**
     * Indexes 0, 1 and 2 select the first, second and third slot; any other index matches no case
     * and changes nothing.
     */
    private void setContent(int i, String title, String content){
        switch (i){
            case 0:
                mTvTitle1.setText(title);
                mTvContent1.setText(content);
                mLContainer1.setVisibility(View.VISIBLE);
                break;
            case 1:
                mTvTitle2.setText(title);
                mTvContent2.setText(content);
                mLContainer2.setVisibility(View.VISIBLE);
                break;
            case 2:
                mTvTitle3.setText(title);
                mTvContent3.setText(content);
                mLContainer3.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The list must be non-null. Entries map to slots by position, and the loop stops at index 3,
     * so with five skills only the first three are shown. An empty list returns with no slot
     * changed.
     */
    public void setMessage(List<NewProgressResponse.AssessmentSkillEntity> messageList){
        if (messageList.isEmpty()) return;
        for (int i = 0; i < messageList.size(); i++) {
            if(i == 3) break;
            NewProgressResponse.AssessmentSkillEntity entity = messageList.get(i);
            setContent(i, entity.getName(), entity.getDescription());
        }
    }

    private void initView() {
        // Inflated with no parent, so the view is attached only through setContentView below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tip_dialog_for_ssv3_assessment, null);
        TextView okButton = (TextView)view.findViewById(R.id.dialog_assessment_dismiss);
        mTvTitle1 = (TextView)view.findViewById(R.id.tv_title1);
        mTvTitle2 = (TextView)view.findViewById(R.id.tv_title2);
        mTvTitle3 = (TextView)view.findViewById(R.id.tv_title3);

        mTvContent1 = (TextView)view.findViewById(R.id.tv_content1);
        mTvContent2 = (TextView)view.findViewById(R.id.tv_content2);
        mTvContent3 = (TextView)view.findViewById(R.id.tv_content3);

        mLContainer1 = (LinearLayout) view.findViewById(R.id.dialog_container1);
        mLContainer2 = (LinearLayout) view.findViewById(R.id.dialog_container2);
        mLContainer3 = (LinearLayout) view.findViewById(R.id.dialog_container3);

        setContentView(view);

        okButton.setOnClickListener(view2 -> dismiss());
    }

}
