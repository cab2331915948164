/*
 * Delivers a command's result Bundle to a TBv3ProgressReportListCommand callback. On success it
 * passes the list stored under KEY_PR to handleSuccess, and on failure it passes the error under
 * command_error to handleFailure.
 */
package com.peltadex.groundy.generated;

import android.os.Bundle;

import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.TBv3ProgressReportListCommand;
import com.peltadex.groundy.ResultProxy;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

public class TBv3ProgressReportListCallback$com$ef$parents$commands$rest$TBv3ProgressReportListCommand$Proxy implements ResultProxy {

    @Override
    public void apply(Object obj, Class<? extends Annotation> annotationType, Bundle res) {

        if(obj instanceof TBv3ProgressReportListCommand.TBv3ProgressReportListCallback && res != null) {
            // Comparison is by class identity, so the two branches can never both run, and each
            // returns straight after its call.
            if(annotationType == OnSuccess.class) {
                TBv3ProgressReportListCommand.TBv3ProgressReportListCallback listener = (TBv3ProgressReportListCommand.TBv3ProgressReportListCallback)obj;
                Object PR = res.get("KEY_PR");
                // The cast is to a raw ArrayList, so element types are not checked here, and a
                // missing KEY_PR entry arrives as null.
                listener.handleSuccess(    (ArrayList)(PR == null ? null : PR));

                return;
            }
            if (annotationType == OnFailure.class) {
                TBv3ProgressReportListCommand.TBv3ProgressReportListCallback listener = (TBv3ProgressReportListCommand.TBv3ProgressReportListCallback)obj;
                Object error = res.get("command_error");
                listener.handleFailure(    (BaseCommand.RequestError)(error == null ? null : error));

                return;
            }
        }
    }
}
