/*
 * A dialog that shows a scrollable, selectable text message with an image view that closes it when
 * tapped. Each constructor inflates the same layout through initView and sets it as the content
 * view, so setMessage can be called once any constructor has run.
 */
package com.ef.parents.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.parents.R;

public class TipDialog extends BaseDialog {

    private TextView mTvContent;

    private ImageView mIvXXX;
    protected Context mContext;


    protected WindowManager.LayoutParams mLayoutParams;
    /**
     * The dialog code shown here never assigns mLayoutParams, so this returns null unless a
     * subclass sets it.
     */
    public WindowManager.LayoutParams getLayoutParams() {
        return mLayoutParams;
    }
    public TipDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public TipDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView();
    }

    protected TipDialog(@NonNull Context context,
                           boolean cancelable,
                           @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    /**
     * Depends on initView having set mTvContent, which every constructor does.
     */
    public void setMessage(String message){
        mTvContent.setText(message);
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflated with no parent, because setContentView attaches the view to the dialog window
        // afterwards.
        View view = layoutInflater.inflate(R.layout.tip_dialog_for_ru_issue,null);
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
        // The scrolling movement method lets a long message scroll inside the text view rather
        // than grow the dialog.
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mTvContent.setTextIsSelectable(true);
        mIvXXX = (ImageView) view.findViewById(R.id.iv_xxx);
        setContentView(view);
        mIvXXX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
