/*
 * Links another account to the signed-in one. The button checks the two fields, starts
 * LinkNewAccountCommand with a callback and shows a progress bubble. On a handled response the
 * callback stores the returned account in the local user table under the signed-in guid, shows a
 * success dialog and moves on to SelectLinkKidsActivity. A failure instead swaps the tip texts for
 * an inline error. A touch outside the focused text field closes the soft keyboard.
 */
package com.ef.parents.ui.activities.setting;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.api.model.LinkAccountResponse;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.LinkNewAccountCommand;
import com.ef.parents.database.DbProvider;
import com.ef.parents.database.Storage;

import net.lemonsoft.lemonbubble.LemonBubble;
import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class LinkAccountActivity extends AppCompatActivity {

    private ImageView toolbarBackArrow;
    private EditText etIlabAccount;
    private EditText etIlabAccountPassword;
    private Button btnLinkNewKids;
    /**
     * The error tip and its layout show after a failed link, and the two tip layouts show
     * otherwise; each callback switches both pairs together.
     */
    private TextView tvErrorTip;
    private LinearLayout llErrorShow;
    private LinearLayout llTipText1;
    private LinearLayout llTipText2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_account);
        initView();

        // Set after initView, because the button field is only assigned there.
        btnLinkNewKids.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = etIlabAccount.getText().toString();
                String password = etIlabAccountPassword.getText().toString();
                // A blank account or password stops here with a dialog, and no command is started.
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    Bitmap icon_pop_incorrect = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_pop_incorrect);

                    LemonHello.getErrorHello(getResources().getString(R.string.sorry),
                            getResources().getString(R.string.change_password_password_invalid))
                            .addAction(new LemonHelloAction(getResources().getString(R.string.yes), new LemonHelloActionDelegate() {
                                @Override
                                public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                    helloView.hide();
                                }
                            }))
                            .setTitleFontSize(18)
                            .setTitleColor(getResources().getColor(R.color.red))
                            .setIcon(icon_pop_incorrect)
                            .show(LinkAccountActivity.this);
                    return;
                }
                LinkNewAccountCommand.start(
                        LinkAccountActivity.this,
                        etIlabAccount.getText().toString(),
                        etIlabAccountPassword.getText().toString(),
                        new LinkAccountCallback(LinkAccountActivity.this));
                // The bubble is shown after the command starts; the callback hides it in either
                // outcome.
                LemonBubble.getRoundProgressBubbleInfo().setTitle("loading...").show(LinkAccountActivity.this);
            }
        });
    }

    private void initView() {
        toolbarBackArrow = (ImageView) findViewById(R.id.iv_toolbar_back);
        etIlabAccount = (EditText) findViewById(R.id.et_ilab_account);
        etIlabAccountPassword = (EditText) findViewById(R.id.et_ilab_account_password);
        btnLinkNewKids = (Button) findViewById(R.id.btn_link_new_kids);
        tvErrorTip = (TextView) findViewById(R.id.tv_error_tip);
        llErrorShow = (LinearLayout) findViewById(R.id.ll_error_show);
        llTipText1 = (LinearLayout) findViewById(R.id.ll_tip_text_1);
        llTipText2 = (LinearLayout) findViewById(R.id.ll_tip_text_2);

        etIlabAccountPassword.setTypeface(Typeface.DEFAULT);
        etIlabAccountPassword.setTransformationMethod(new PasswordTransformationMethod());

        toolbarBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Inner class, so resource lookups, startActivity and finish act on the enclosing activity.
     */
    public class LinkAccountCallback extends LinkNewAccountCommand.LinkNewAccountCallback<LinkAccountActivity> {

        protected LinkAccountCallback(LinkAccountActivity listener) {
            super(listener);
        }

        @Override
        protected void onSuccess(LinkAccountActivity listener) {

        }

        /**
         * Inserts the linked account into user_table with the signed-in user's token and with its
         * guid as linked_guid. That column is what ChangePasswordActivity's loader filters on, so
         * the new account appears in its list. Then the bubble is hidden and the success dialog
         * shown.
         */
        @Override
        protected void onHandled(LinkAccountResponse bean) {
            Bitmap icon_pop_correct = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_pop_correct);
            Storage storage = new Storage(getListener());
            String userToken = storage.getUserToken();
            String guid = storage.getGuid();
            ContentResolver resolver = getListener().getContentResolver();

            ContentValues values = new ContentValues();
            values.put("username", bean.getName());
            values.put("login_name", bean.getLoginName());
            values.put("student_id", bean.getStudentId());
            values.put("photo", bean.getPhotoUrl());
            values.put("user_token", userToken);
            values.put("linked_guid", guid);
            resolver.insert(DbProvider.contentUri("user_table"), values);

            LemonBubble.forceHide();
            LemonHello.getSuccessHello(getResources().getString(R.string.All_done),
                    getString(R.string.you_account_has_been_linked))
                    .addAction(new LemonHelloAction(getResources().getString(R.string.yes), new LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                            helloView.hide();
                            // OK opens SelectLinkKidsActivity and finishes this screen, so back
                            // does not return to the form.
                            Intent intent = new Intent(LinkAccountActivity.this, SelectLinkKidsActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }))
                    .setIcon(icon_pop_correct)
                    .setTitleFontSize(18)
                    .setTitleColor(getResources().getColor(R.color.blue))
                    .show(getListener());
            // Brings back the tips and hides the error views that an earlier failed attempt may
            // have shown.
            llTipText1.setVisibility(View.VISIBLE);
            llTipText2.setVisibility(View.VISIBLE);
            llErrorShow.setVisibility(View.GONE);
            tvErrorTip.setVisibility(View.GONE);
        }


        /**
         * Hides the bubble and shows the error views in place of the tips. No dialog appears, so
         * the user can retry with the fields unchanged.
         */
        @Override
        protected void onFailure(LinkAccountActivity listener, BaseCommand.RequestError error) {
            LemonBubble.hide();
            llTipText1.setVisibility(View.GONE);
            llTipText2.setVisibility(View.GONE);
            llErrorShow.setVisibility(View.VISIBLE);
            tvErrorTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On each finger-down, a touch outside the focused text field hides the keyboard; the event is
     * still passed on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 檢查是否觸摸到當前輸入框以外的地方，如果是则要隐藏软键盘
     *
     * @param v     当前获得焦点的 view
     * @param event 触摸事件
     * @return boolean
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // A field at (100, 200) sized 300×50 accepts x in (100, 400) and y in (200, 250), so a
        // touch at (50, 220) returns true; a null or non-text focus returns false.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        // A view not attached to a window has a null token, and then nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
