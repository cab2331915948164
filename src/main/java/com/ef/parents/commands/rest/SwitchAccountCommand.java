/*
 * Switches the signed-in account to another student on the server and stores the login data that
 * comes back. start queues the command in the GROUP_ACCOUNT group with the student id.
 * getRestAdapter builds its own Retrofit adapter aimed at the server API URL, and it adds headers
 * through prepareRequestInterceptor, which subclasses can override. execute calls switchAccount,
 * stores the new book key synchronously, saves the sensitive login data, and then records the
 * saveResult outcome in isSucceed.
 */
package com.ef.parents.commands.rest;

import android.content.Context;
import android.text.TextUtils;

import com.ef.parents.EFParentsApplication;
import com.ef.parents.api.EFParentsApi;
import com.ef.parents.api.model.LoginResponse;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.database.Storage;
import com.ef.parents.models.Translation;
import com.ef.parents.utils.UserAgent;
import com.google.gson.GsonBuilder;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

import java.util.Locale;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.android.AndroidLog;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class SwitchAccountCommand extends BaseAccountCommand {
    /**
     * SwitchAccountLegacyCommand queues in this same group.
     */
    public static final int GROUP_ACCOUNT = 1001;
    
    /**
     * Set by execute; SwitchAccountLegacyCommand reads it after calling super.execute to decide
     * whether to mark migration as over.
     */
    protected boolean isSucceed = false;

    public static void start(Context context, long studentId, SwitchAccountCallback callback) {
        Groundy.create(SwitchAccountCommand.class)
                .callback(callback)
                .arg("STUDENT_ID_KEY", studentId)
                .group(GROUP_ACCOUNT)
                .queueUsing(context);
    }

    @Override
    protected RestAdapter getRestAdapter() {
        EFParentsApplication.DynamicEndpoint locationEndpoint = getApplication().getLocationEndpoint();
        // The endpoint object returned by the application is changed in place to the server API
        // URL before the adapter is built.
        locationEndpoint.setUrl(getApplication().getServerApiUrl());

        return new RestAdapter.Builder()
                .setClient(new OkClient(getApplication().getOkClient()))
                .setEndpoint(locationEndpoint)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setLog(new AndroidLog("EFParents"))
                .setRequestInterceptor(prepareRequestInterceptor())
                .setConverter(new GsonConverter(new GsonBuilder().create()))
                .build();
    }

    @Override
    protected TaskResult execute(EFParentsApi api) {
        LoginResponse response = api.switchAccount(getArgs().getLong("STUDENT_ID_KEY"));

        Storage storage = new Storage(getContext());
        // commitSync writes the book key before saveResult runs, so the key stays stored even when
        // saveResult returns false.
        storage.edit().setBookKey(response.authenticationResult.userInfo.bookKey).commitSync();

        saveSensitiveData(getContext(), response);
        isSucceed = saveResult(response);
        return isSucceed ? succeeded() : failed();
    }


    protected RequestInterceptor prepareRequestInterceptor() {
        return new RequestInterceptor() {

            @Override
            public void intercept(final RequestInterceptor.RequestFacade requestFacade) {
                Storage storage = new Storage(getApplication());
                // The TBv3 token wins whenever it is non-empty; an empty or null TBv3 token falls
                // back to the user token.
                String userToken = TextUtils.isEmpty(storage.getTBv3Token()) ?
                        storage.getUserToken() :
                        storage.getTBv3Token();

                requestFacade.addHeader("X-BA-TOKEN", userToken);
                // The locale string "in_ID" is swapped for "id-id" before validation. Any other
                // locale string, such as "en_US", is passed to validate as it is. Underscores in
                // the result are then replaced with hyphens, so an unchanged "en_US" is sent as
                // "en-US".
                requestFacade.addHeader("Accept-Language",
                        Translation.validate(
                                Locale.getDefault()
                                        .toString()
                                        .equals("in_ID") ?
                                        "id-id" :
                                        Locale.getDefault().toString())
                        .replace("_", "-"));
                requestFacade.addHeader("User-Agent", UserAgent.getUserAgent(getApplication()));
            }
        };
    }

    /**
     * Turns Groundy's annotated success and failure results into the base callback's onSuccess and
     * onHandleFailure.
     */
    public static abstract class SwitchAccountCallback<T> extends BaseCommand.BaseCommandCallback<T> {

        protected SwitchAccountCallback(T target) {
            super(target);
        }

        @OnSuccess(SwitchAccountCommand.class)
        public void handleSuccess() {
            super.onSuccess();
        }

        @OnFailure(SwitchAccountCommand.class)
        public void handleFailure(@Param("command_error") BaseCommand.RequestError error) {
            super.onHandleFailure(error);
        }

    }
}
