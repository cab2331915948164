/*
 * Fetches detailed TBv3 progress report data for a ReportScoreBody, stores it through a converter,
 * and returns the entries to the callback. start packs the request body, the unit list, the token
 * and the student id as task arguments. execute posts the body through the test REST adapter. It
 * then builds TBv3ReportResponseToStorageConverter from the context, the student id and the unit
 * list, and succeeds only when convert returns true. On success, a copy of the response list goes
 * back under KEY_LIST to the nested callback, which passes it to onHandled.
 */
package com.ef.parents.commands.rest;

import android.content.Context;

import com.ef.parents.api.EFParentsApi;
import com.ef.parents.api.model.ReportScoreBody;
import com.ef.parents.api.model.TBv3ProgressReportDetailedResponse;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.convertors.network.TBv3ReportResponseToStorageConverter;
import com.ef.parents.models.TBv3ProgressReport;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;

public class TBv3ProgressReportListDetailedCommand extends BaseLocationRestCommand {
    private final static String KEY_LIST = "KEY_LIST";
    private final static String KEY_BA_TOKEN = "KEY_BA_TOKEN";
    private final static String KEY_BODY = "KEY_BODY";
    private final static String KEY_UNIT_LIST = "KEY_UNIT_LIST";

    /**
     * The unit list is stored under KEY_UNIT_LIST and read back in execute with
     * getParcelableArrayList.
     */
    public static void start(Context context, long studentId, String baToken
            , ReportScoreBody reportScoreBody, ArrayList<TBv3ProgressReport> list, TBv3ProgressReportListCallback callback) {
        Groundy.create(TBv3ProgressReportListDetailedCommand.class)
                .arg("STUDENT_ID_KEY", studentId)
                .arg(KEY_BODY, reportScoreBody)
                .arg(KEY_UNIT_LIST, (Serializable) list)
                .arg(KEY_BA_TOKEN, baToken)
                .callback(callback)
                .group(BASIC_GROUP_ID)
                .queueUsing(context);
    }

    @Override
    protected RestAdapter getRestAdapter() {
        return getApplication().getTestRestAdapter();
    }

    @Override
    protected TaskResult execute(EFParentsApi api) {
        ReportScoreBody reportScoreBody = getArgs().getParcelable(KEY_BODY);
        List<TBv3ProgressReportDetailedResponse> result = api.getTBv3ProgressReportDetails(
                reportScoreBody);

        // The converter receives the student id and the unit list passed to start along with the
        // response.
        TBv3ReportResponseToStorageConverter converter =
                new TBv3ReportResponseToStorageConverter(
                        getContext(),
                        getLongArg("STUDENT_ID_KEY"),
                        getArgs().getParcelableArrayList(KEY_UNIT_LIST)
                );

        // The response is copied into an ArrayList because only a serializable ArrayList is
        // attached to the result, while the API returns a plain List.
        ArrayList<TBv3ProgressReportDetailedResponse> list = new ArrayList<>();
        list.addAll(result);
        // The copy is attached only when convert returns true; a false return fails the command
        // and sends no data.
        return converter.convert(result) ? succeeded().add(KEY_LIST, (Serializable) list) : failed();
    }

    /**
     * This nested callback has the same simple name as the one in TBv3ProgressReportListCommand;
     * start here takes this one, which reads KEY_LIST.
     */
    public static abstract class TBv3ProgressReportListCallback<T> extends BaseCommand.BaseCommandCallback<T> {

        protected TBv3ProgressReportListCallback(T target) {
            super(target);
        }

        @OnSuccess(TBv3ProgressReportListDetailedCommand.class)
        public void handleSuccess(@Param(KEY_LIST) ArrayList<TBv3ProgressReportDetailedResponse> object) {
            super.onSuccess();
            onHandled(object);
        }

        @OnFailure(TBv3ProgressReportListDetailedCommand.class)
        public void handleFailure(@Param("command_error") BaseCommand.RequestError error) {
            super.onHandleFailure(error);
        }

        protected abstract void onHandled(ArrayList<TBv3ProgressReportDetailedResponse> object);
    }
}
