/*
 * Shows a teacher's feedback text in a FoldTextView with a translate button beneath it. Taps on
 * the button are forwarded to an optional listener, which decides what happens. Callers set the
 * text, the button label and the listener separately.
 */
package com.ef.parents.ui.views.level;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ef.parents.R;

public class TeacherFeedbackView extends FrameLayout {
    private FoldTextView foldTextView;
    private TextView tvTranslate;
    /**
     * May be null. It can be set before or after the view is attached, because the click handler
     * reads it at the moment of each tap.
     */
    private OnTranslateClickListener onTranslateClickListener;

    public interface OnTranslateClickListener {
        void translateClick(View v);
    }

    public void setOnTranslateClickListener(OnTranslateClickListener onTranslateClickListener) {
        this.onTranslateClickListener = onTranslateClickListener;
    }

    public TeacherFeedbackView(@NonNull Context context) {
        this(context, null);
    }

    public TeacherFeedbackView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeacherFeedbackView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_feedback, null);
        foldTextView = rootView.findViewById(R.id.fold_text_view);
        tvTranslate = rootView.findViewById(R.id.tv_translate);

        addView(rootView);
        // A tap before any listener is set, or after it is set to null, does nothing.
        tvTranslate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTranslateClickListener != null) onTranslateClickListener.translateClick(v);
            }
        });

    }

    public void setFeedback(String feedback) {
        foldTextView.setText(feedback);
    }

    public void setTranslateBtnTxt(String tx) {
        tvTranslate.setText(tx);
    }
}
