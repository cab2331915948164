/*
 * Shows a block of text that, when folding is enabled and the text runs past maxLines lines, is
 * clipped to the height of maxLines lines with a read-more control below it. setText measures the
 * clipped height with an offscreen TextView. It then waits for the next pre-draw pass to read the
 * real line count and set the height. Tapping the control animates the text open over 500 ms and
 * turns folding off, so later setText calls show the full text. toggle uses layoutParams assigned
 * by setText, so setText must run first.
 */
package com.ef.parents.ui.views.level;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.parents.R;

public class FoldTextView extends FrameLayout implements View.OnClickListener {
    private TextView tvMessage;
    private LinearLayout tvToggle;
    private LinearLayout.LayoutParams layoutParams;
    private boolean enableFold;
    private int maxLines;
    private boolean isOpen = false;
    private int shortHeight;
    private int longHeight;
    private int realLine;

    public FoldTextView(@NonNull Context context) {
        this(context, null);
    }

    public FoldTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoldTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FoldTextView);
        // These are attribute indexes 0 and 1 of the FoldTextView styleable; if the attributes are
        // absent, folding is on and the limit is 5 lines.
        enableFold = ta.getBoolean(0, true);
        maxLines = ta.getInteger(1, 5);
        ta.recycle();

        intiView();

    }

    private void intiView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_fold_textview, null);
        tvMessage = (TextView) view.findViewById(R.id.tv_feedback_content);
        tvToggle = (LinearLayout) view.findViewById(R.id.ll_readmore);
        tvToggle.setOnClickListener(this);
        addView(view);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_readmore:
                toggle();
                break;
        }
    }

    public void setText(String text) {
        tvMessage.setText(text);
        if (enableFold) {
            showFoldText(text);
        } else {
            // Reuses the params cached by an earlier call and fetches them only the first time.
            if (layoutParams == null) {
                layoutParams = (LinearLayout.LayoutParams) tvMessage.getLayoutParams();
            }
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            tvMessage.setLayoutParams(layoutParams);
            tvToggle.setVisibility(GONE);
        }
    }

    private void showFoldText(String text) {
        // The clipped height is measured now from the current width, but the real line count is
        // only known once the new text has been laid out, hence the pre-draw listener.
        shortHeight = getShortHeight(text);
        tvMessage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the listener runs once per setText rather than on every frame.
                tvMessage.getViewTreeObserver().removeOnPreDrawListener(this);
                realLine = tvMessage.getLineCount();
                // Assumes equal line heights: shortHeight 250 with maxLines 5 gives 50 px per
                // line, so 8 real lines give 400; the integer division drops any remainder before
                // the multiply.
                longHeight = shortHeight / maxLines * realLine;


                layoutParams = (LinearLayout.LayoutParams) tvMessage.getLayoutParams();


                // Text of at most maxLines lines needs no toggle. More than maxLines lines shows
                // it.
                if (realLine <= maxLines) {
                    tvToggle.setVisibility(GONE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                } else {
                    tvToggle.setVisibility(VISIBLE);
                    if (isOpen) {
                        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    } else {
                        layoutParams.height = shortHeight;
                    }
                }
                tvMessage.setLayoutParams(layoutParams);
                // Returning true lets this frame draw; the new height takes effect on the
                // following layout pass.
                return true;
            }
        });
    }

    private int getShortHeight(String text) {
        // Uses tvMessage's last measured width, so the result matches the real view only if it has
        // already been measured at its final width.
        int width = tvMessage.getMeasuredWidth();
        TextView textView = new TextView(getContext());
        textView.setText(text);
        // Only the text size is copied, in raw pixels, so line height follows tvMessage; the
        // height is capped at 1920 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvMessage.getTextSize());
        textView.setMaxLines(maxLines);
        textView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.AT_MOST));
        return textView.getMeasuredHeight();
    }

    private void toggle() {
        ValueAnimator animator;
        if (isOpen) {
            animator = ValueAnimator.ofInt(longHeight, shortHeight);
            isOpen = false;
        } else {
            animator = ValueAnimator.ofInt(shortHeight, longHeight);
            isOpen = true;
            // Opening hides the control and disables folding, so later setText calls take the
            // unfolded path.
            tvToggle.setVisibility(GONE);
            enableFold=false;
        }

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer height = (Integer) valueAnimator.getAnimatedValue();
                // On the last frame of opening, the height switches to WRAP_CONTENT, so the final
                // height comes from the text's own measurement rather than from the estimated
                // longHeight.
                if (isOpen && valueAnimator.getAnimatedFraction() >= 1f) {
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                } else {
                    layoutParams.height = height;
                }
                tvMessage.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(500);
        animator.start();
    }
}
