/*
 * Logs the user in with a login and password and saves the returned data. execute times the login
 * call, then saves sensitive data and the result through inherited helpers. handleError turns a
 * 401 into an explicit unauthorized-login failure. BaseLoginCommandCallback forwards the outcome
 * to the shared handlers.
 */
package com.ef.parents.commands.rest;

import android.content.Context;

import com.ef.parents.R;
import com.ef.parents.api.EFParentsApi;
import com.ef.parents.api.model.LoginResponse;
import com.ef.parents.models.Credentials;
import com.ef.parents.utils.SpeedTracker;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

import retrofit.RetrofitError;

public class LoginCommand extends BaseAccountCommand {

    private static final String ARG_LOGIN = "arg_login";
    private static final String ARG_PASSWORD = "arg_password";

    public static void start(Context context, Credentials credentials, BaseLoginCommandCallback callback) {
        Groundy.create(LoginCommand.class)
                .callback(callback)
                .arg(ARG_LOGIN, credentials.getLogin())
                .arg(ARG_PASSWORD, credentials.getPassword())
                .group(BASIC_GROUP_ID)
                .queueUsing(context);
    }

    /**
     * The timing is published only after api.login returns, so a thrown error skips it. Sensitive
     * data is saved before saveResult runs, and saveResult's boolean decides between succeeded()
     * and failed().
     */
    @Override
    protected TaskResult execute(EFParentsApi api) {
        final SpeedTracker speedTracker = new SpeedTracker();
        speedTracker.start();

        final LoginResponse loginResult = api.login(getStringArg(ARG_LOGIN), getStringArg(ARG_PASSWORD));
        speedTracker.end().publish(getApplication(), R.string.category_app_start, R.string.action_account_login_success, R.string.action_account_login_success);

        saveSensitiveData(getContext(), loginResult);
        return saveResult(loginResult) ? succeeded() : failed();
    }

    /**
     * A 401 clears the stored token and reports UNAUTHORIZED_LOGIN under command_error, which the
     * callback's failure handler reads. Every other status falls through to the inherited
     * handling.
     */
    @Override
    protected TaskResult handleError(RetrofitError error) {
        if (getStatusCode(error) == 401) {
            getApplication().clearToken();
            return failed().add("command_error", RequestError.UNAUTHORIZED_LOGIN);
        }
        return super.handleError(error);
    }

    public static abstract class BaseLoginCommandCallback<T> extends BaseCommandCallback<T> {
        protected BaseLoginCommandCallback(T object) {
            super(object);
        }

        @OnSuccess(value = LoginCommand.class)
        public void handleSuccess() {
            super.onSuccess();
        }

        @OnFailure(value = LoginCommand.class)
        public void handleFailure(@Param("command_error") RequestError requestError) {
            super.onHandleFailure(requestError);
        }
    }
}
