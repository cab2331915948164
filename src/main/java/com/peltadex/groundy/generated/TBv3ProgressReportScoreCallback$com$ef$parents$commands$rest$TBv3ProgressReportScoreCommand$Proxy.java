/*
 * Delivers a command's result Bundle to a TBv3ProgressReportScoreCommand callback. On success the
 * TBv3ScoreResponseForPbHomework stored under KEY_PB_HOMEWORK goes to handleSuccess, and on
 * failure the command_error value goes to handleFailure.
 */
package com.peltadex.groundy.generated;

import android.os.Bundle;

import com.ef.parents.api.model.TBv3ScoreResponseForPbHomework;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.TBv3ProgressReportScoreCommand;
import com.peltadex.groundy.ResultProxy;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

import java.lang.annotation.Annotation;

public class TBv3ProgressReportScoreCallback$com$ef$parents$commands$rest$TBv3ProgressReportScoreCommand$Proxy implements ResultProxy {

    @Override
    public void apply(Object obj, Class<? extends Annotation> annotationType, Bundle res) {

        if(obj instanceof TBv3ProgressReportScoreCommand.TBv3ProgressReportScoreCallback && res != null) {
            // Only the exact OnSuccess and OnFailure classes are handled; any other annotation
            // type leaves the method without calling the listener.
            if(annotationType == OnSuccess.class) {
                TBv3ProgressReportScoreCommand.TBv3ProgressReportScoreCallback listener = (TBv3ProgressReportScoreCommand.TBv3ProgressReportScoreCallback)obj;
                Object PBHOMEWORK = res.get("KEY_PB_HOMEWORK");
                // A value of another type under KEY_PB_HOMEWORK throws ClassCastException here,
                // before handleSuccess runs, and a missing key gives null.
                listener.handleSuccess(    (TBv3ScoreResponseForPbHomework)(PBHOMEWORK == null ? null : PBHOMEWORK));

                return;
            }
            if (annotationType == OnFailure.class) {
                TBv3ProgressReportScoreCommand.TBv3ProgressReportScoreCallback listener = (TBv3ProgressReportScoreCommand.TBv3ProgressReportScoreCallback)obj;
                Object error = res.get("command_error");
                listener.handleFailure(    (BaseCommand.RequestError)(error == null ? null : error));

                return;
            }
        }
    }
}
