/*
 * Links another account to the signed-in user by sending a user name and password to the server
 * API, and returns the server's account details to the caller. It overrides the inherited REST
 * adapter so that requests go to the server API URL and carry their own headers.
 * LinkNewAccountCallback hands the response to subclasses through onHandled.
 */
package com.ef.parents.commands.rest;

import android.content.Context;

import com.ef.parents.EFParentsApplication;
import com.ef.parents.api.EFParentsApi;
import com.ef.parents.api.model.LinkAccountRequest;
import com.ef.parents.api.model.LinkAccountResponse;
import com.ef.parents.database.Storage;
import com.ef.parents.models.Translation;
import com.ef.parents.utils.UserAgent;
import com.google.gson.Gson;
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

public class LinkNewAccountCommand extends BaseLocationRestCommand {

    protected static final String USER_ILAB_ACCOUNT = "USER_ILAB_ACCOUNT";
    protected static final String ACCOUNT_PASSWORD = "ACCOUNT_PASSWORD";
    protected static final String ACCOUNT_DETAIL = "ACCOUNT_DETAIL";
    protected Gson gson = new Gson();

    public static void start(Context context, String userName, String password, LinkNewAccountCallback callback) {
        Groundy.create(LinkNewAccountCommand.class)
                .arg(USER_ILAB_ACCOUNT, userName)
                .arg(ACCOUNT_PASSWORD, password)
                .callback(callback)
                .queueUsing(context);
    }

    /**
     * Points the application's shared location endpoint at the server API URL before building.
     * This changes the URL held by that endpoint object for any other code that uses it. The log
     * level is NONE, so no request logging is produced under the AndroidLog tag.
     */
    @Override
    protected RestAdapter getRestAdapter() {
        final EFParentsApplication.DynamicEndpoint localEndpoint = getApplication().getLocationEndpoint();
        localEndpoint.setUrl(getApplication().getServerApiUrl());
        return new RestAdapter.Builder()
                .setClient(new OkClient(getApplication().getOkClient()))
                .setEndpoint(localEndpoint)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setLog(new AndroidLog("EFParents"))
                .setRequestInterceptor(prepareRequestInterceptor())
                .setConverter(new GsonConverter(new GsonBuilder().create()))
                .build();
    }

    /**
     * Headers are computed on every request, and the token is read from a new Storage each time,
     * so a token changed between requests is picked up.
     */
    protected RequestInterceptor prepareRequestInterceptor() {
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("X-BA-TOKEN", new Storage(getApplication()).getUserToken());
                // The in_ID locale is mapped to "id-id" before validation. For other locales, the
                // string is passed to Translation.validate and underscores in the returned value
                // become dashes, e.g. a returned "en_US" is sent as "en-US".
                request.addHeader("Accept-Language", Translation.validate(Locale.getDefault().toString().equals("in_ID") ? "id-id" : Locale.getDefault().toString()).replace("_", "-"));
                request.addHeader("User-Agent", UserAgent.getUserAgent(getApplication()));
            }
        };
    }

    /**
     * The response is passed back under ACCOUNT_DETAIL and is not stored locally.
     */
    @Override
    protected TaskResult execute(EFParentsApi api) {
        final LinkAccountResponse result = api.linkAccount(new LinkAccountRequest(getArgs().getString(USER_ILAB_ACCOUNT), getArgs().getString(ACCOUNT_PASSWORD)));
        return succeeded().add(ACCOUNT_DETAIL, result);
    }

    public static abstract class LinkNewAccountCallback<T> extends BaseCommandCallback<T> {
        protected LinkNewAccountCallback(T object) {
            super(object);
        }

        /**
         * Shared success handling runs first, then onHandled receives the account details.
         */
        @OnSuccess(value = LinkNewAccountCommand.class)
        public void handleSuccess(@Param(ACCOUNT_DETAIL) LinkAccountResponse response) {
            super.onSuccess();
            onHandled(response);
        }

        @OnFailure(value = LinkNewAccountCommand.class)
        public void handleFailure(@Param("command_error") RequestError requestError) {
            super.onHandleFailure(requestError);
        }

        protected abstract void onHandled(LinkAccountResponse response);
    }
}
