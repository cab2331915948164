/*
 * Drives the sign-in screen. On create it requests permissions, builds a ViewController over the
 * layout, and goes straight to the main menu if a saved token exists. Otherwise the user picks a
 * country, which sets the server host and reveals the login fields. The login button is enabled
 * only when the credentials are valid and the consent checkbox is checked. A successful login
 * starts LoginCommand, whose static LoginCallback hides the progress dialog, opens the main menu
 * or shows the error, and publishes the timing started in startAuthorization.
 */
package com.ef.parents.ui.activities;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ef.parents.EFParentsApplication;
import com.ef.parents.Permissions;
import com.ef.parents.R;
import com.ef.parents.api.model.LocationResponse;
import com.ef.parents.backcompatibility.api.CompatApi;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.LoginCommand;
import com.ef.parents.domain.login.LoginAnalyticsController;
import com.ef.parents.domain.login.LoginLinkMovementMethod;
import com.ef.parents.domain.login.TextDecor;
import com.ef.parents.gestures.RotationGestureDetector;
import com.ef.parents.models.Credentials;
import com.ef.parents.models.DialogArgs;
import com.ef.parents.ui.newmenu.NewMenuActivity;
import com.ef.parents.utils.Analytics;

public class LoginActivity extends BaseActivity implements RotationGestureDetector.OnRotationGestureListener {

    /**
     * Request code that identifies this screen's permission request in the system's response.
     */
    private static final int CODE_PERMISSIONS = 1000;

    private RotationGestureDetector rotationGestureDetector;

    /**
     * Owns every view of the form; LoginCallback reaches it through the activity to clear the
     * fields after a failed login.
     */
    private ViewController viewController;

    /**
     * Created on the first show request and reused for later show and hide calls.
     */
    private ProgressDialog progressDialog;


    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the ViewController is built, since the controller finds its views in
        // this layout.
        setContentView(R.layout.activity_login);
        Analytics.track(this, R.string.category_app_start, R.string.action_app_start);
        trackView(R.string.view_login);
        // Permissions are requested on every create, even when a saved session is about to skip
        // this screen.
        CompatApi.newInstance(this).requestPermissions(Permissions.get(), CODE_PERMISSIONS);

        rotationGestureDetector = new RotationGestureDetector(this);
        rotationGestureDetector.setTurnOn(false);
        viewController = new ViewController(findViewById(R.id.container));

        ActionBar supportActionBar = getSupportActionBar();
        if(supportActionBar != null) {
            supportActionBar.hide();
        }
        LoginLinkMovementMethod.getInstance().setLinkClickListener(new LoginAnalyticsController(getApp()));
        // Runs last, so the analytics events and permission request above are still sent when a
        // stored token sends the user straight on.
        checkSavedSession();
    }

    private void checkSavedSession() {
        String token = getApp().getToken();
        // Any non-empty token counts as a session; it is not checked with the server here.
        if(!TextUtils.isEmpty(token)){
            startMainActivity();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Set again on each resume because onPause clears the listener on the shared
        // LoginLinkMovementMethod instance.
        LoginLinkMovementMethod.getInstance().setLinkClickListener(new LoginAnalyticsController(getApp()));

        // Checked on every resume, so the unsupported-OS dialog and its analytics event repeat
        // each time the user returns to this screen.
        if (!com.ef.parents.utils.SecurityManager.isValidOS()) {
            Analytics.track(this, R.string.category_app_start, R.string.action_app_on_old_device);
            DialogArgs args = new DialogArgs();
            args.setTitle(getString(R.string.error_title));
            args.setMessage(getString(R.string.dialog_msg_unsupported));
            // dialog code for the unsupported OS message
            args.setCode(12);

            DialogActivity.start(LoginActivity.this, args);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        LoginLinkMovementMethod.getInstance().setLinkClickListener(null);
    }

    /**
     * Code 12 matches the unsupported-OS dialog, so its neutral button closes the login screen;
     * other codes go to the base class.
     */
    @Override
    public boolean onNeutralClick(int code) {
        switch (code) {
            case 12:
                finish();
                return true;
            default:
                return super.onNeutralClick(code);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is passed to the rotation detector first; its result is ignored and the base
        // class decides the return value.
        rotationGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void OnRotation(RotationGestureDetector rotationGestureDetector) {

    }

    private void showStartAuthError() {
        Toast.makeText(
                this,
                this.getString(R.string.empty_login_or_password),
                Toast.LENGTH_LONG
        ).show();
    }

    /**
     * Shows the blocking progress dialog and starts the speed timer before the request; the
     * callback stops that timer in sendStats.
     */
    private void startAuthorization(Credentials credentials) {
        showProgressBar(true);
        speedTracker.start();
        LoginCommand.start(this, credentials, new LoginCallback(this));
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, NewMenuActivity.class);
        startActivity(intent);
        // Finishing removes the login screen from the back stack, so back from the menu does not
        // return here.
        finish();
    }

    private void sendStats(int eventId) {
        Application application = getApplication();
        // Stops the timer started in startAuthorization and publishes it with the same resource id
        // passed for all three arguments.
        speedTracker.end().publish(application, eventId, eventId, eventId);
    }

    @Override
    public void showProgressBar(boolean showProgress) {
        // A hide request before any dialog exists does nothing, which avoids creating a dialog
        // just to dismiss it.
        if (!showProgress && progressDialog == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this) {
                @Override
                protected void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);
                    // Uses the outer field, which is already assigned, because the dialog's
                    // onCreate only runs on the first show() after construction.
                    ProgressBar progressBar = (ProgressBar) progressDialog.findViewById(android.R.id.progress);
                    progressBar.getIndeterminateDrawable()
                            .setColorFilter(0xFF2F7AD6, PorterDuff.Mode.SRC_IN);
                }
            };
        }

        // Message, non-cancelable mode and indeterminate style are reapplied on every call; being
        // non-cancelable means only the callback can close the dialog.
        progressDialog.setMessage(getResources().getString(R.string.dialog_msg_wait));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);

        if (showProgress) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * One object serves as the click, text-change and editor-action listener for the whole form.
     * The login button stays disabled until both the credentials are valid and checkBoxCn is
     * checked.
     */
    private class ViewController implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {

        protected final EditText loginEdit;
        protected final EditText passwordEdit;

        protected final TextView forgotPassword;
        protected final TextView termsAndConditionsTitle;
        protected final TextView termsAndConditionsTerms;
        protected final TextView termsAndConditionsAnd;
        protected final TextView termsAndConditionsPolicy;

        private final CheckBox checkBoxCn;
        private final TextView termsAndConditionsCnContext;
        private final LinearLayout termsAndConditionsTitleLl;

        protected final Button loginButton;
        private final TextDecor textDecor;
        private ImageView selected_country_icon;
        private ImageView iv_china;
        private ImageView iv_russia;
        private ImageView iv_indonesia;
        private LinearLayout ll_country;

        private View separator;
        private LinearLayout text_link;

        public ViewController(View container) {
            loginEdit = (EditText) container.findViewById(R.id.login_edit);
            passwordEdit = (EditText) container.findViewById(R.id.password_edit);
            forgotPassword = (TextView) container.findViewById(R.id.forgot_password);
            termsAndConditionsTitle = (TextView) container.findViewById(R.id.terms_and_conditions_title);
            termsAndConditionsTerms = (TextView) container.findViewById(R.id.terms_and_conditions_t_and_clink);
            termsAndConditionsAnd = (TextView) container.findViewById(R.id.terms_and_conditions_and);
            termsAndConditionsPolicy = (TextView) container.findViewById(R.id.terms_and_conditions_p_and_c);
            checkBoxCn = (CheckBox) container.findViewById(R.id.cb_cn);
            termsAndConditionsCnContext = (TextView) container.findViewById(R.id.terms_and_conditions_cn_context);
            termsAndConditionsTitleLl = (LinearLayout) container.findViewById(R.id.terms_and_conditions_title_ll);
            loginButton = (Button) container.findViewById(R.id.login_button);
            ll_country = (LinearLayout) container.findViewById(R.id.ll_country);
            iv_indonesia = (ImageView) container.findViewById(R.id.country_indonesia);
            iv_china = (ImageView) container.findViewById(R.id.country_china);
            iv_russia = (ImageView) container.findViewById(R.id.country_russia);
            selected_country_icon = (ImageView) container.findViewById(R.id.selected_country_icon);
            separator = (View) container.findViewById(R.id.separator);
            text_link = (LinearLayout) container.findViewById(R.id.text_link);

            // The button starts disabled and is enabled only from afterTextChanged or the checkbox
            // listener.
            loginButton.setEnabled(false);


            loginButton.setOnClickListener(this);

            loginEdit.setOnEditorActionListener(this);
            loginEdit.addTextChangedListener(this);
            passwordEdit.setOnEditorActionListener(this);
            passwordEdit.addTextChangedListener(this);

            textDecor = new TextDecor();

            // TextDecor items: 1 forgot password, 2 login message, 3 terms, 4 "and", 5 privacy policy
            termsAndConditionsTitle.setText(textDecor.decorMessage(getApp(), 2));
            termsAndConditionsAnd.setText(textDecor.decorMessage(getApp(), 4));

            forgotPassword.setText(textDecor.decorMessage(getApp(), 1));
            forgotPassword.setOnClickListener(this);
            termsAndConditionsTerms.setText(textDecor.decorMessage(getApp(), 3));
            termsAndConditionsTerms.setOnClickListener(this);
            termsAndConditionsPolicy.setText(textDecor.decorMessage(getApp(), 5));
            termsAndConditionsPolicy.setOnClickListener(this);

            iv_china.setOnClickListener(this);
            iv_russia.setOnClickListener(this);
            iv_indonesia.setOnClickListener(this);
            selected_country_icon.setOnClickListener(this);

            // Rechecks the button whenever the consent box changes. Unchecking it also shows a
            // dialog asking the user to accept the privacy policy. The country handlers call
            // setChecked(true), which fires this listener only if the box was unchecked.
            checkBoxCn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Credentials credentials = new Credentials(loginEdit.getText().toString(), passwordEdit.getText().toString());

                    // Uses the untrimmed field text, like afterTextChanged.
                    loginButton.setEnabled(isChecked && credentials.isValid());
                    if(!isChecked) {
                        DialogArgs args = new DialogArgs();
                        args.setMessage(getString(R.string.pls_accept_ef_privacy_policy));
                        DialogActivity.start(LoginActivity.this, args);
                    }
                }
            });
        }

        /**
         * Clearing the text triggers afterTextChanged, which disables the login button again.
         */
        public void clearEditFields() {
            loginEdit.getText().clear();
            passwordEdit.getText().clear();
            loginEdit.requestFocus();
        }



        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                // China: shows the consent checkbox and a message whose privacy-policy part links
                // to the policy URL, and points the app at the China host.
                case R.id.country_china:
                    checkBoxCn.setChecked(true);
                    // Cleared before append, so tapping China again does not stack a second copy
                    // of the message.
                    termsAndConditionsCnContext.setText("");
                    termsAndConditionsTitle.setText("");
                    checkBoxCn.setVisibility(View.VISIBLE);
                    termsAndConditionsCnContext.setVisibility(View.VISIBLE);
                    final SpannableString ss = new SpannableString(getString(R.string.login_cn_screen_message) + " " + getString(R.string.ef_p_and_c));
                    ClickableSpan clickableCnMessage = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(0xFFFFFFFF);
                            ds.setUnderlineText(true);
                        }

                        @Override
                        public void onClick(View view) {
                            String url = ((EFParentsApplication) getApplication()).getPrivacyPolicyUrl();
                            process(view.getContext(), url);
                        }
                    };
                    // The clickable range starts after the message and its space. For example, a
                    // 10-character message and a 14-character policy label give a span from index
                    // 11 to 25.
                    ss.setSpan(clickableCnMessage, (getString(R.string.login_cn_screen_message) + " ").length(), (getString(R.string.login_cn_screen_message) + " ").length() + getString(R.string.ef_p_and_c).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // A transparent highlight stops a coloured background from flashing on tap,
                    // and LinkMovementMethod is needed for the span to receive clicks.
                    termsAndConditionsCnContext.setHighlightColor(Color.TRANSPARENT);
                    termsAndConditionsCnContext.append(ss);
                    termsAndConditionsCnContext.setMovementMethod(LinkMovementMethod.getInstance());
                    ((EFParentsApplication) getApplication()).setServerHost(LocationResponse.Host.CHINA);
                    ll_country.setVisibility(View.INVISIBLE);
                    selected_country_icon.setImageResource(R.mipmap.cn);
                    // text_link is not in this list, so it keeps whatever visibility it had
                    // before.
                    showLogin(true, loginEdit, selected_country_icon, forgotPassword, passwordEdit, loginButton, termsAndConditionsTitle);
                    break;
                // Russia and Indonesia both use the Boston host. The checkbox is checked and
                // hidden, so the button depends only on the credentials, and the standard terms
                // message is restored.
                case R.id.country_russia:
                    checkBoxCn.setChecked(true);
                    checkBoxCn.setVisibility(View.GONE);
                    termsAndConditionsCnContext.setVisibility(View.GONE);
                    termsAndConditionsTitle.setText(textDecor.decorMessage(getApp(), 2));
                    ((EFParentsApplication) getApplication()).setServerHost(LocationResponse.Host.BOSTON);
                    ll_country.setVisibility(View.INVISIBLE);
                    selected_country_icon.setImageResource(R.mipmap.ru);
                    showLogin(true, loginEdit, selected_country_icon, forgotPassword, passwordEdit, loginButton, text_link, termsAndConditionsTitle);
                    break;
                case R.id.country_indonesia:
                    checkBoxCn.setChecked(true);
                    termsAndConditionsTitle.setText(textDecor.decorMessage(getApp(), 2));
                    checkBoxCn.setVisibility(View.GONE);
                    termsAndConditionsCnContext.setVisibility(View.GONE);
                    ((EFParentsApplication) getApplication()).setServerHost(LocationResponse.Host.BOSTON);
                    ll_country.setVisibility(View.INVISIBLE);
                    selected_country_icon.setImageResource(R.mipmap.in);
                    showLogin(true, loginEdit, selected_country_icon, forgotPassword, passwordEdit, loginButton, text_link, termsAndConditionsTitle);
                    break;
                // Goes back to the country picker. It hides the login views without freeing their
                // layout space and closes the keyboard. The checkbox state is left as it was.
                case R.id.selected_country_icon:
                    checkBoxCn.setVisibility(View.GONE);
                    termsAndConditionsCnContext.setVisibility(View.GONE);
                    showLogin(false, loginEdit, selected_country_icon, forgotPassword, passwordEdit, loginButton, text_link, termsAndConditionsTitle);
                    ll_country.setVisibility(View.VISIBLE);
                    hideKeyBoard(selected_country_icon);
                    break;
                case R.id.login_button:
                    // Without consent the tap is ignored. The button is normally disabled in that
                    // case, but the editor Done action still reaches this branch.
                    if(checkBoxCn.isChecked()) {
                        // Only the login is trimmed. A login of only spaces becomes empty and is
                        // rejected even when the raw text passed validation.
                        String login = loginEdit.getText().toString().trim();
                        String password = passwordEdit.getText().toString();
                        Credentials credentials = new Credentials(login, password);

                        if (!credentials.isValid() || TextUtils.isEmpty(login)) {
                            showStartAuthError();
                            clearEditFields();
                        } else {
                            startAuthorization(credentials);
                        }
                    }
                    break;
                case R.id.terms_and_conditions_t_and_clink:
                    // Each link URL comes from the application and opens in WebActivity through
                    // process.
                    String termsAndConditionsUrl = ((EFParentsApplication) getApplication()).getTermsAndConditionsUrl();
                    process(view.getContext(), termsAndConditionsUrl);
                    break;
                case R.id.terms_and_conditions_p_and_c:
                    String privacyPolicyUrl = ((EFParentsApplication) getApplication()).getPrivacyPolicyUrl();
                    process(view.getContext(), privacyPolicyUrl);
                    break;
                case R.id.forgot_password:
                    String forgotPasswordUrl = ((EFParentsApplication) getApplication()).getPasswordRestoreUrl();
                    process(view.getContext(), forgotPasswordUrl);
                    break;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Credentials credentials = new Credentials(loginEdit.getText().toString(), passwordEdit.getText().toString());
            // Runs after every edit in either field, so the enabled state always reflects the
            // current text and the checkbox.
            loginButton.setEnabled(credentials.isValid() && checkBoxCn.isChecked());
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Done in either field acts like pressing the login button. Returning false still lets
            // the framework apply its default handling.
            if (EditorInfo.IME_ACTION_DONE == actionId) {
                this.onClick(loginButton);
            }
            return false;
        }

        private void process(Context context, String url) {
            WebActivity.start(context, url);
        }
    }

    private void hideKeyBoard(ImageView selected_country_icon) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view of the window supplies the token; the flag 0 hides the keyboard whatever way it
        // was shown.
        inputMethodManager.hideSoftInputFromWindow(selected_country_icon.getWindowToken(), 0);
    }
    /**
     * Shows the given views or makes them INVISIBLE rather than GONE, so the layout keeps their
     * space while the country picker is shown.
     */
    private void showLogin(boolean value, View... views) {
            if(value) {
                for (View view : views) {
                    view.setVisibility(View.VISIBLE);
                }
            }else {
                for (View view :views) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
    }

    /**
     * Gets the activity from the base callback class, whose handling is not in this file. Both
     * outcomes hide the progress dialog and publish the login timing.
     */
    public static class LoginCallback extends LoginCommand.BaseLoginCommandCallback<LoginActivity> {

        protected LoginCallback(LoginActivity loginActivity) {
            super(loginActivity);
        }

        @Override
        protected void onSuccess(LoginActivity loginActivity) {
            Analytics.track(loginActivity, R.string.category_account, R.string.action_account_login_success);
            loginActivity.showProgressBar(false);
            // The main menu starts and this screen finishes before the timing is sent; sendStats
            // uses the application, not the activity's views.
            loginActivity.startMainActivity();
            loginActivity.sendStats(R.string.action_timing_login_successful);
        }

        @Override
        protected void onFailure(LoginActivity loginActivity, BaseCommand.RequestError requestError) {
            Analytics.track(loginActivity, R.string.category_account, R.string.action_account_login_failed);
            loginActivity.showProgressBar(false);
            loginActivity.showError(requestError);
            // After a failed login both fields are emptied and focus returns to the login field,
            // which also disables the button again.
            loginActivity.viewController.clearEditFields();
            loginActivity.sendStats(R.string.action_timing_login_unsuccessful);
        }
    }


}
