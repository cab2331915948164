/*
 * Passes a MarkProgressReportAsReadCommand result to a
 * MarkProgressReportAsReadCommand.MarkProgressReportAsReadCommandCallback. On success it reads a
 * primitive boolean status from the Bundle and calls handleSuccess; on failure it forwards the
 * command_error entry to handleFailure.
 */
package com.peltadex.groundy.generated;

import android.os.Bundle;

import com.ef.parents.commands.BaseCommand;
import com.peltadex.groundy.ResultProxy;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

import java.lang.annotation.Annotation;

public class MarkProgressReportAsReadCommandCallback$com$ef$parents$commands$rest$MarkProgressReportAsReadCommand$Proxy implements ResultProxy {
    @Override
    public void apply(Object instance, Class<? extends Annotation> annotation, Bundle resultData) {
        if (!(instance instanceof com.ef.parents.commands.rest.MarkProgressReportAsReadCommand.MarkProgressReportAsReadCommandCallback)) {
            return;
        }
        if (resultData == null) {
            return;
        }
        if (annotation == OnSuccess.class) {
            Object statusValue = resultData.get("STATUS_KEY");
            // Unboxing null into boolean would throw NullPointerException, so a missing STATUS_KEY
            // becomes false. As a result, handleSuccess(false) cannot tell an absent status from
            // an explicit false.
            if (statusValue == null) statusValue = false;
            // The stored value must be a Boolean; any other boxed type makes this cast throw
            // ClassCastException.
            boolean status = (boolean) statusValue;
            ((com.ef.parents.commands.rest.MarkProgressReportAsReadCommand.MarkProgressReportAsReadCommandCallback)instance).handleSuccess(status);
        } else if (annotation == OnFailure.class) {
            // A missing command_error entry yields null.
            BaseCommand.RequestError command_error = (BaseCommand.RequestError) resultData.get("command_error");
            ((com.ef.parents.commands.rest.MarkProgressReportAsReadCommand.MarkProgressReportAsReadCommandCallback) instance).handleFailure(command_error);
        }
    }
}
