/*
 * Base for network commands run by Groundy. preExecute fails the task when no network is active.
 * Otherwise execute builds the API from getRestAdapter and calls the subclass's execute(api).
 * handleError maps any RetrofitError into a failed result carrying a RequestError under
 * command_error. For a 400 response it also adds the server message under command_error_msg.
 * Subclasses choose the endpoint by overriding getRestAdapter.
 */
package com.ef.parents.commands.rest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.ef.parents.Logger;
import com.ef.parents.api.EFParentsApi;
import com.ef.parents.commands.BaseCommand;
import com.peltadex.groundy.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

public abstract class BaseRestCommand extends BaseCommand {

    private static final Integer AGR_EMPTY_CODE = -1;

    protected RestAdapter getRestAdapter() {
        return getApplication().getBaseRestAdapter();
    }

    protected EFParentsApi getApi() {
        return getRestAdapter().create(EFParentsApi.class);
    }

    @Override
    protected TaskResult    preExecute() {
        if (!isNetworkConnected()) {
        	Logger.w("network not available");
            return failed();
        }
        return succeeded();
    }

    @Override
    protected TaskResult execute(TaskResult data) {
        try {
            return execute(getApi());
        } catch (RetrofitError error) {
            Logger.e("request failed", error);
            return handleError(error);
        }
    }

    protected abstract TaskResult execute(EFParentsApi api);

    protected TaskResult handleError(RetrofitError error) {
        // The network kind is checked first because such errors carry no response, which
        // getStatusCode would report as -1.
        if (error.getKind() == RetrofitError.Kind.NETWORK) {
            // Network problems, such as poor connection
            Logger.d("Network problems, such as poor connection");
            return failed().add("command_error", RequestError.NETWORK);
        }

        // A -1 from getStatusCode, meaning no error or no response, falls through to the default
        // UNKNOWN branch.
        int statusCode = getStatusCode(error);
        switch (statusCode) {
            case 400:
                // 400: bad requests, such as invalid parameter formats
                Logger.d("400: bad requests, such as invalid parameter formats");
                Response response = error.getResponse();
                String errorString = null;
                // Only byte-array bodies are read; any other body type leaves errorString null.
                // Example: a body of {"Message":"Too late"} yields command_error_msg "Too late".
                if (response != null && response.getBody() != null) {
                    TypedInput body = response.getBody();
                    if (body instanceof TypedByteArray) {
                        errorString = new String(((TypedByteArray) body).getBytes());
                    }
                }
                // An empty body, non-JSON text or a missing Message key all leave the message
                // null.
                if (!TextUtils.isEmpty(errorString)) {
                    try {
                        errorString = new JSONObject(errorString).getString("Message");
                    } catch (JSONException e) {
                        Logger.d("Can't get error msg");
                        errorString = null;
                    }
                } else {
                    errorString = null;
                }
                return failed().add("command_error", RequestError.BAD_REQUEST).add("command_error_msg", errorString);

            case 401:
                // Unauthorized
            	getApplication().clearToken();
                return failed().add("command_error", RequestError.UNAUTHORIZED);

            case 404:
                // 404: resource not found
                Logger.d("404: resource not found");
                return failed().add("command_error", RequestError.NOT_FOUND);

            case 500:
                // 500: server-side error occured
                Logger.d("500: server-side error occured");
                return failed().add("command_error", RequestError.SERVER_SIDE_ERROR);

            default:
                Logger.d("Unknown error");
                return failed().add("command_error", RequestError.UNKNOWN);
        }
    }

    protected Integer getStatusCode(RetrofitError error) {
        if (error == null) {
            return AGR_EMPTY_CODE;
        }

        Response response = error.getResponse();
        if (response == null) {
            return AGR_EMPTY_CODE;
        }

        return Integer.valueOf(response.getStatus());
    }

    /**
     * True when the active network is connected or connecting; false when there is no active
     * network.
     */
    private boolean    isNetworkConnected() {
        ConnectivityManager connManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }
}
