/*
 * Lets the user pick one of the accounts stored on the device and change its password. onCreate
 * starts a loader over the local user table and binds the views. When the rows arrive,
 * onLoadFinished puts the signed-in profile first in the list, and a tap on a list item chooses
 * the id the password change targets. Save checks the three fields and that chosen id, shows a
 * progress bubble and hands a request to ChangePasswordCommand. That command's callback hides the
 * bubble and maps the result code to a dialog. A touch outside the focused text field closes the
 * soft keyboard.
 */
package com.ef.parents.ui.activities.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.api.model.ChangePasswordRequest;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.ChangePasswordCommand;
import com.ef.parents.convertors.StudentToChildProfileConverter;
import com.ef.parents.convertors.functions.StudentFunction;
import com.ef.parents.database.DbProvider;
import com.ef.parents.database.Storage;
import com.ef.parents.models.Student;
import com.ef.parents.ui.adapters.setting.SelectAccountAdapter;
import com.ef.parents.ui.newmenu.ChildProfile;
import com.ef.parents.utils.image.picasso.PicassoImageLoader;
import com.getbase.android.db.loaders.CursorLoaderBuilder;

import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;
import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class ChangePasswordActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<List<Student>>, View.OnClickListener {

    /**
     * Bundle keys that carry the signed-in user's id and guid from reloadChildAccounts to
     * onCreateLoader.
     */
    private static final String ARG_STUDENT_ID = "ARG_STUDENT_ID";
    private static final String ARG_ACCOUNT_GIU = "ARG_ACCOUNT_GIU";

    /**
     * Rebuilt on every loader delivery; it backs the collapsible account list.
     */
    private SelectAccountAdapter adapter;

    private EditText etCurrentPassword, etNewPassword, etConfirmNewPassword;
    private ImageView ivExpand, ivKidAvatar, ivToolbarBack;
    private TextView tvNameOrHint;
    private Button btnSave;
    private RecyclerView recyclerViewSelectAccount;
    private RelativeLayout rlChooseAccount;
    private PicassoImageLoader imageLoaderLoader;
    /**
     * Profiles in the list, with the signed-in account at index 0 and linked accounts after it;
     * item clicks index into it by adapter position.
     */
    private List<ChildProfile> profiles;
    /**
     * Sent as the user id of the change request; stays -1 until an item in the account list is
     * tapped, and save refuses to submit while it is -1.
     */
    private long changePasswordStudentId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        // One loader instance is reused for every avatar load in the list click handler.
        imageLoaderLoader = new PicassoImageLoader(this);

        // Loading starts before the views are bound; the rows come back through onLoadFinished,
        // which fills the list that initView looks up.
        reloadChildAccounts();
        initView();
    }

    private void initView() {
        rlChooseAccount = (RelativeLayout) findViewById(R.id.rl_choose_account);
        recyclerViewSelectAccount = (RecyclerView) findViewById(R.id.rvlist_select_account);
        ivExpand = (ImageView) findViewById(R.id.iv_expand);
        tvNameOrHint = (TextView) findViewById(R.id.tv_name_or_hint);
        ivKidAvatar = (ImageView) findViewById(R.id.iv_kid_avatar);
        ivToolbarBack = (ImageView) findViewById(R.id.iv_toolbar_back);
        btnSave = (Button) findViewById(R.id.btn_save);
        etCurrentPassword = (EditText) findViewById(R.id.et_current_password);
        etNewPassword = (EditText) findViewById(R.id.et_new_password);
        etConfirmNewPassword = (EditText) findViewById(R.id.et_confirm_new_password);


        // Each of the three password fields gets the default typeface together with masked
        // characters.
        etCurrentPassword.setTypeface(Typeface.DEFAULT);
        etCurrentPassword.setTransformationMethod(new PasswordTransformationMethod());
        etNewPassword.setTypeface(Typeface.DEFAULT);
        etNewPassword.setTransformationMethod(new PasswordTransformationMethod());
        etConfirmNewPassword.setTypeface(Typeface.DEFAULT);
        etConfirmNewPassword.setTransformationMethod(new PasswordTransformationMethod());


        // Vertical list with auto-measure on, so the account list can size itself to its items
        // inside the layout.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.setAutoMeasureEnabled(true);
        recyclerViewSelectAccount.setLayoutManager(mLayoutManager);

        // This activity is the one listener for all three views; onClick tells them apart by view
        // id.
        btnSave.setOnClickListener(this);
        rlChooseAccount.setOnClickListener(this);
        ivToolbarBack.setOnClickListener(this);
    }

    /**
     * Back finishes the screen, save validates and submits, and the account row opens or closes
     * the list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_back:
                finish();
                break;
            case R.id.btn_save:
                // The error icon is decoded up front because both failure dialogs below use it.
                Bitmap icon_pop_incorrect = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_pop_incorrect);
                String currentPassword = etCurrentPassword.getText().toString();
                String newPassword = etNewPassword.getText().toString();
                String confirmNewPassword = etConfirmNewPassword.getText().toString();
                // Matching is checked before emptiness. Mismatched entries such as "abc" and "abd"
                // get the mismatch dialog even if the current password is blank, while three blank
                // fields match and then fail the empty check.
                if (newPassword.equals(confirmNewPassword)) {
                    // Also rejects the form while no account has been chosen, since the target id
                    // would still be -1.
                    if (TextUtils.isEmpty(currentPassword)
                            || TextUtils.isEmpty(newPassword)
                            || TextUtils.isEmpty(confirmNewPassword)
                            || changePasswordStudentId == -1) {
                        // The dialog's only button just hides it; the typed fields are kept.
                        LemonHello.getErrorHello(getString(R.string.sorry),
                                getString(R.string.change_password_password_invalid))
                                .addAction(new LemonHelloAction(getResources().getString(R.string.yes), new LemonHelloActionDelegate() {
                                    @Override
                                    public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                        helloView.hide();
                                    }
                                }))
                                .setTitleFontSize(18)
                                .setTitleColor(getResources().getColor(R.color.red))
                                .setIcon(icon_pop_incorrect)
                                .show(this);
                    } else {
                        // The bubble stays up until the callback's onHandled or onFailure calls
                        // forceHide.
                        LemonBubble.getRoundProgressBubbleInfo().setTitle("loading...").show(this);
                        ChangePasswordRequest changePasswordRequest = createChangePasswordRequest(
                                currentPassword,
                                newPassword,
                                confirmNewPassword,
                                changePasswordStudentId
                        );
                        // The callback is bound to this activity, and the result code it receives
                        // decides which dialog follows.
                        ChangePasswordCommand.start(this, new ChangePasswordCallback(this), changePasswordRequest);
                    }
                } else {
                    LemonHello.getErrorHello(getString(R.string.sorry),
                            getString(R.string.password_do_not_match))
                            .addAction(new LemonHelloAction(getResources().getString(R.string.yes), new LemonHelloActionDelegate() {
                                @Override
                                public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                    helloView.hide();
                                }
                            }))
                            .setTitleFontSize(18)
                            .setTitleColor(getResources().getColor(R.color.red))
                            .setIcon(icon_pop_incorrect)
                            .show(this);
                }

                break;
            case R.id.rl_choose_account:
                // Any state other than GONE counts as open, so the list hides and the arrow turns
                // down; otherwise the list opens and the arrow turns up.
                if (recyclerViewSelectAccount.getVisibility() != View.GONE) {
                    recyclerViewSelectAccount.setVisibility(View.GONE);
                    ivExpand.setImageResource(R.drawable.ic_expand_more_24dp);
                } else {
                    recyclerViewSelectAccount.setVisibility(View.VISIBLE);
                    ivExpand.setImageResource(R.drawable.ic_expand_less_24dp);
                }
                break;
        }
    }

    /**
     * Copies the three fields and the chosen account id into the request unchanged; the confirm
     * value is sent as well, even though it already matched.
     */
    private ChangePasswordRequest createChangePasswordRequest(String currentPassword, String newPassword, String confirmNewPassword, long id) {
        ChangePasswordRequest request = new ChangePasswordRequest();
        request.setCurrentPassword(currentPassword);
        request.setNewPassword(newPassword);
        request.setConfirmPassword(confirmNewPassword);
        request.setUserId(id);
        return request;
    }

    /**
     * Reads the signed-in user's id and guid from Storage and passes them as loader arguments.
     * restartLoader with id 0 replaces any earlier loader of that id, so the new arguments take
     * effect.
     */
    private void reloadChildAccounts() {
        Storage storage = new Storage(this);

        Bundle bundle = new Bundle();
        bundle.putLong(ARG_STUDENT_ID, storage.getUserId());
        bundle.putString(ARG_ACCOUNT_GIU, storage.getGuid());
        getSupportLoaderManager().restartLoader(0, bundle, this);
    }

    /**
     * Queries user_table for rows whose linked_guid equals the signed-in guid, leaves out the
     * signed-in student's own row, and maps the cursor to Student objects. With guid G and id 7, a
     * row (G, 9) is kept, while (G, 7) and rows under other guids are dropped.
     */
    @Override
    public Loader<List<Student>> onCreateLoader(int id, Bundle args) {
        long studentId = args.getLong(ARG_STUDENT_ID);
        String guid = args.getString(ARG_ACCOUNT_GIU);

        return CursorLoaderBuilder
                .forUri(DbProvider.contentUri("user_table"))
                .where("linked_guid =? AND NOT (student_id =?)", guid, studentId)
                .transform(new StudentFunction()).build(this);
    }

    /**
     * The list is the converted linked students with the signed-in profile from Storage inserted
     * at position 0, so position 0 always names the current account. Every delivery replaces the
     * adapter and its click listener.
     */
    @Override
    public void onLoadFinished(Loader<List<Student>> loader, List<Student> data) {
        StudentToChildProfileConverter studentToChildProfileConverter =
                new StudentToChildProfileConverter();
        profiles = studentToChildProfileConverter.convert(data);
        Storage storage = new Storage(this);
        String photo = storage.getPhotoUrl();
        String profileName = storage.getProfileName();
        Long longId = storage.getUserId();
        ChildProfile mChildProfile = new ChildProfile();
        mChildProfile.setChildAvatar(photo);
        mChildProfile.setId(longId);
        mChildProfile.setName(profileName);
        profiles.add(0, mChildProfile);
        adapter = new SelectAccountAdapter(this, profiles);
        recyclerViewSelectAccount.setAdapter(adapter);
        // A tap collapses the list, shows the chosen name and avatar in the header, and records
        // that profile's id as the password-change target.
        adapter.setOnItemClickListener(new SelectAccountAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                recyclerViewSelectAccount.setVisibility(View.GONE);
                ivKidAvatar.setVisibility(View.VISIBLE);
                tvNameOrHint.setText(profiles.get(position).getName());
                ivExpand.setImageResource(R.drawable.ic_expand_more_24dp);
                // The teacher image is shown while the avatar loads and also if the load fails.
                imageLoaderLoader
                        .withErrorImage(R.drawable.imageview_common_teacher)
                        .withPlaceholder(R.drawable.imageview_common_teacher)
                        .load(profiles.get(position).getChildAvatar().toString())
                        .into(ivKidAvatar);
                changePasswordStudentId = profiles.get(position).getId();
            }
        });
    }

    @Override
    public void onLoaderReset(Loader<List<Student>> loader) {

    }

    /**
     * Inner class, so getResources, getString and the dialogs' host activity resolve against the
     * enclosing activity.
     */
    public class ChangePasswordCallback extends ChangePasswordCommand.ChangePasswordCommandCallBack<ChangePasswordActivity> {
        protected ChangePasswordCallback(ChangePasswordActivity listener) {
            super(listener);
        }

        @Override
        protected void onSuccess(ChangePasswordActivity listener) {

        }

        /**
         * Hides the progress bubble first, then picks a dialog by result code: 0 success, 1 or 2
         * wrong current password, 3 or 4 invalid password. Any other code only hides the bubble
         * and shows no dialog.
         */
        @Override
        protected void onHandled(Integer resultCode) {
            LemonBubble.forceHide();
            Bitmap icon_pop_correct = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_pop_correct);
            Bitmap icon_pop_incorrect = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_pop_incorrect);

            switch (resultCode) {
                case 0:
                    LemonHello.getSuccessHello(getString(R.string.All_done),
                            getString(R.string.all_done_change_password_context))
                            .addAction(new LemonHelloAction(getResources().getString(R.string.yes), new LemonHelloActionDelegate() {
                                @Override
                                public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                    helloView.hide();
                                    // OK opens the settings screen; this activity is not finished
                                    // here, so it stays on the back stack.
                                    startActivity(new Intent(ChangePasswordActivity.this, SettingActivity.class));

                                }
                            }))
                            .setIcon(icon_pop_correct)
                            .setTitleFontSize(18)
                            .setTitleColor(getResources().getColor(R.color.blue))
                            .show(getListener());
                    break;
                case 1:
                    // fall through
                case 2:
                    LemonHello.getErrorHello(getString(R.string.sorry),
                            getString(R.string.current_password_wrong))
                            .addAction(new LemonHelloAction(getResources().getString(R.string.yes), new LemonHelloActionDelegate() {
                                @Override
                                public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                    helloView.hide();
                                }
                            }))
                            .setTitleFontSize(18)
                            .setTitleColor(getResources().getColor(R.color.red))
                            .setIcon(icon_pop_incorrect)
                            .show(ChangePasswordActivity.this);
                    break;
                case 3:
                    // fall through
                case 4:
                    LemonHello.getErrorHello(getString(R.string.sorry),
                            getString(R.string.change_password_password_invalid))
                            .addAction(new LemonHelloAction(getResources().getString(R.string.yes), new LemonHelloActionDelegate() {
                                @Override
                                public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                    helloView.hide();
                                }
                            }))
                            .setTitleFontSize(18)
                            .setTitleColor(getResources().getColor(R.color.red))
                            .setIcon(icon_pop_incorrect)
                            .show(ChangePasswordActivity.this);
                    break;
            }
        }

        /**
         * Every request error lands here: the bubble is hidden and a fixed server-error dialog is
         * shown, with the form left as typed.
         */
        @Override
        protected void onFailure(ChangePasswordActivity listener, BaseCommand.RequestError error) {
            LemonBubble.forceHide();
            Bitmap icon_pop_incorrect = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_pop_incorrect);
            LemonHello.getErrorHello("Sorry!", "Server error！")
                    .addAction(new LemonHelloAction(getResources().getString(R.string.yes), new LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                            helloView.hide();
                        }
                    }))
                    .setTitleFontSize(18)
                    .setTitleColor(getResources().getColor(R.color.red))
                    .setIcon(icon_pop_incorrect)
                    .show(ChangePasswordActivity.this);
        }
    }

    /**
     * On each finger-down, hides the keyboard when the focused view is a text field and the touch
     * lands outside it. The event is always passed on, so taps still reach their targets.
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
        // Uses the field's window position and size; strict comparisons count the edge as outside.
        // A field at (100, 200) sized 300×50 accepts x in (100, 400) and y in (200, 250), so a
        // touch at (50, 220) returns true.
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
