/*
 * Fetches the score response for one unit through the test REST adapter and hands it to the
 * callback. start passes the unit string and the student id. execute requests the score for that
 * unit and returns it under KEY_PB_HOMEWORK. The nested callback reads that key, runs the base
 * onSuccess, and then calls onHandled with the response.
 */
package com.ef.parents.commands.rest;

import android.content.Context;

import com.ef.parents.api.EFParentsApi;
import com.ef.parents.api.model.TBv3ScoreResponseForPbHomework;
import com.ef.parents.commands.BaseCommand;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

import java.util.ArrayList;

import retrofit.RestAdapter;

public class TBv3ProgressReportScoreCommand extends BaseLocationRestCommand {
    private final static String KEY_PB_HOMEWORK = "KEY_PB_HOMEWORK";
    private final static String KEY_PR = "KEY_PR";
    private final static String KEY_UNIT = "KEY_UNIT";

    public static void start(Context context, long studentId, String unit, TBv3ProgressReportScoreCallback callback) {
        Groundy.create(TBv3ProgressReportScoreCommand.class)
                .arg("STUDENT_ID_KEY", studentId)
                .arg(KEY_UNIT, unit)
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
        String unit = getStringArg(KEY_UNIT);
        // The unit argument from start is passed to the API as it was given.
        TBv3ScoreResponseForPbHomework scores = api.getTBv3ProgressReportScore2(unit);
        ArrayList<TBv3ScoreResponseForPbHomework> list = new ArrayList<>();
        list.add(scores);
        // The list holds the response just added, so this returns succeeded with the scores object
        // attached under KEY_PB_HOMEWORK.
        return !list.isEmpty() ? succeeded().add(KEY_PB_HOMEWORK, scores) : failed();
    }


    public static abstract class TBv3ProgressReportScoreCallback<T> extends BaseCommand.BaseCommandCallback<T> {

        protected TBv3ProgressReportScoreCallback(T target) {
            super(target);
        }

        /**
         * Receives the object stored under KEY_PB_HOMEWORK in execute.
         */
        @OnSuccess(TBv3ProgressReportScoreCommand.class)
        public void handleSuccess(@Param(KEY_PB_HOMEWORK) TBv3ScoreResponseForPbHomework object) {
            super.onSuccess();
            onHandled(object);
        }

        @OnFailure(TBv3ProgressReportScoreCommand.class)
        public void handleFailure(@Param("command_error") BaseCommand.RequestError error) {
            super.onHandleFailure(error);
        }

        /**
         * Subclasses receive the single score response for the requested unit.
         */
        protected abstract void onHandled(TBv3ScoreResponseForPbHomework object);
    }
}
