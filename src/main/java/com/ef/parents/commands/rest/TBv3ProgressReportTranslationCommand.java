/*
 * Downloads a translation JSON file for one language from the TBv3 server with OkHttp and stores
 * it in Storage under that language. It then reinitialises TranslationContext so the new text is
 * used. start queues the task in Groundy with the student id and file extension.
 * execute(TaskResult) builds the URL, runs the request, and maps the outcome to succeeded or to
 * failed with a command_error. The nested callback hands both results to BaseCommandCallback.
 */
package com.ef.parents.commands.rest;

import android.content.Context;
import android.net.Uri;

import com.ef.parents.Logger;
import com.ef.parents.R;
import com.ef.parents.api.EFParentsApi;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.database.Storage;
import com.ef.parents.domain.TranslationContext;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.RetrofitError;

public class TBv3ProgressReportTranslationCommand extends BaseRestCommand {

    private static final String KEY_EXTENSION = "KEY_EXTENSION";
    private static final String KEY_STUDENT_ID = "KEY_STUDENT_ID";

    /**
     * Each constant is used twice: as the last segment of the download URL and as a case key in
     * processResponse. A new language needs both a constant here and a matching case there.
     */
    public static class TranslationExtension {

        public static final String CHINESE = "zh-Hans.json";
        public static final String RUSSIAN = "ru.json";
        public static final String INDONESIAN = "id.json";
    }

    public TBv3ProgressReportTranslationCommand() {
    }

    public static void start(Context context, long studentId, String extension, TBv3ProgressReportTranslationCommand.TBv3ProgressReportTranslationCallback callback) {
        // Queued under group id 1000, not the BASIC_GROUP_ID that the other commands in this
        // package use.
        Groundy.create(TBv3ProgressReportTranslationCommand.class)
                .arg(KEY_STUDENT_ID, studentId)
                .arg(KEY_EXTENSION, extension)
                .callback(callback)
                .group(1000)
                .queueUsing(context);
    }

    @Override
    protected TaskResult execute(EFParentsApi api) {
        return failed();
    }

    private Uri buildUrl() {
        // appendEncodedPath keeps slashes in the resource path, so they become separate segments.
        // appendPath encodes the extension as one segment, giving for example server base +
        // translation path + "ru.json".
        return Uri
                .parse(getApplication().getTBv3ServerUrl())
                .buildUpon()
                .appendEncodedPath(getApplication().getString(R.string.translation_url))
                .appendPath(getStringArg(KEY_EXTENSION))
                .build();
    }

    @Override
    protected RestAdapter getRestAdapter() {
        return getApplication().getTranslationRestAdapter();
    }

    @Override
    protected TaskResult execute(TaskResult tr) {
        try {
            OkHttpClient okHttpClient = getApplication().getOkClient();
            Uri uri = buildUrl();

            Request request = new Request.Builder()
                    .url(uri.toString())
                    .build();

            // The call is synchronous: it blocks until the server answers or an IOException is
            // thrown.
            Response response = okHttpClient.newCall(request).execute();
            return processResponse(response, getStringArg(KEY_EXTENSION)) ? succeeded() : failed();
        }
        catch (RetrofitError e) {
            Logger.e("request failed", e);
            // handleError from the base class builds the failure result for a RetrofitError.
            return handleError(e);
        }
        catch (IOException e) {
            return failed()
                    .add("command_error", BaseCommand.RequestError.NETWORK);
        }
        catch (JSONException e) {
            // A body that is not a valid JSON object is reported with the same NETWORK error as an
            // I/O failure, so callers cannot tell the two apart.
            return failed()
                    .add("command_error", BaseCommand.RequestError.NETWORK);
        }
    }

    public boolean processResponse(Response response, String extension) throws IOException, JSONException {
        if (response.isSuccessful()) {
            String responseString = response.body().string();
            // Parsing here means a malformed body throws before anything is written to Storage.
            JSONObject translation = new JSONObject(responseString);
            Storage.Editor editor = new Storage(getContext()).edit();

            // An extension that matches no case stores nothing, but the commit and re-init below
            // still run and true is returned.
            switch (extension) {
                case TranslationExtension.RUSSIAN:
                    editor.setRussianTranslation(translation.toString());
                    break;
                case TranslationExtension.CHINESE:
                    editor.setChineseTranslation(translation.toString());
                    break;
                case TranslationExtension.INDONESIAN:
                    editor.setIndonesianTranslation(translation.toString());
                    break;
            }

            // The synchronous commit must finish before init, so that TranslationContext reads the
            // newly stored translation.
            editor.commitSync();
            //Setup new TBv3 translation
            TranslationContext.getInstance(getContext()).init(getContext());
        }
        else {
            // On success string() consumes and closes the body; on failure it is closed here to
            // release the connection.
            response.body().close();
            return false;
        }
        return true;
    }

    public static abstract class TBv3ProgressReportTranslationCallback<T> extends BaseCommand.BaseCommandCallback<T> {

        protected TBv3ProgressReportTranslationCallback(T t) {
            super(t);
        }


        @OnSuccess(TBv3ProgressReportTranslationCommand.class)
        public void handleSuccess() {
            super.onSuccess();
        }

        @OnFailure(TBv3ProgressReportTranslationCommand.class)
        public void handleFailure(@Param(value = "command_error") BaseCommand.RequestError error) {
            super.onHandleFailure(error);
        }
    }
}
