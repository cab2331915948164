/*
 * Delivers a command's result Bundle to a ProgressListCommand report-list callback. Depending on
 * the annotation class passed in, it calls handleSuccess with no data or handleFailure with the
 * stored error.
 */
package com.peltadex.groundy.generated;

import android.os.Bundle;

import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.ProgressListCommand;
import com.peltadex.groundy.ResultProxy;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

import java.lang.annotation.Annotation;

public class ReportListCommandCallback$com$ef$parents$commands$rest$ProgressListCommand$Proxy implements ResultProxy {

    @Override
    public void apply(Object obj, Class<? extends Annotation> annotationType, Bundle res) {

        // Both the type check and the null check must pass; otherwise apply ends silently.
        if(obj instanceof ProgressListCommand.ReportListCommandCallback && res != null) {
            if(annotationType == OnSuccess.class) {
                ProgressListCommand.ReportListCommandCallback listener = (ProgressListCommand.ReportListCommandCallback)obj;
                listener.handleSuccess();

                return;
            }
            if (annotationType == OnFailure.class) {
                ProgressListCommand.ReportListCommandCallback listener = (ProgressListCommand.ReportListCommandCallback)obj;
                // The value under command_error is cast to BaseCommand.RequestError, so a null
                // entry passes through as null.
                Object error = res.get("command_error");
                listener.handleFailure(    (BaseCommand.RequestError)(error == null ? null : error));

                return;
            }
        }
    }
}
