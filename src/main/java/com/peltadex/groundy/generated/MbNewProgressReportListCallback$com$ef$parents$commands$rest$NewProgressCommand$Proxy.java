/*
 * Passes a NewProgressCommand result to a NewProgressCommand.MbNewProgressReportListCallback. On
 * success it takes a list of items from the Bundle and passes it to handleSuccess; on failure it
 * passes the command_error entry to handleFailure.
 */
package com.peltadex.groundy.generated;

import android.os.Bundle;

import com.ef.parents.commands.BaseCommand;
import com.peltadex.groundy.ResultProxy;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

public class MbNewProgressReportListCallback$com$ef$parents$commands$rest$NewProgressCommand$Proxy implements ResultProxy {
    @Override
    public void apply(Object instance, Class<? extends Annotation> annotation, Bundle resultData) {
        if (!(instance instanceof com.ef.parents.commands.rest.NewProgressCommand.MbNewProgressReportListCallback)) {
            return;
        }
        // A null Bundle stops both paths.
        if (resultData == null) {
            return;
        }
        if (annotation == OnSuccess.class) {
            // KEY_NEW_PR is read as a raw ArrayList, so the element type is not checked here.
            // Elements of the wrong type only fail later, where the list is read.
            Object itemsValue = resultData.get("KEY_NEW_PR");
            // An absent key passes a null list to handleSuccess, not an empty one.
            ArrayList newProgressReportItems = (ArrayList) (itemsValue);
            ((com.ef.parents.commands.rest.NewProgressCommand.MbNewProgressReportListCallback) instance).handleSuccess((newProgressReportItems));
        } else if (annotation == OnFailure.class) {
            // The error is null when command_error is missing.
            BaseCommand.RequestError command_error = (BaseCommand.RequestError) resultData.get("command_error");
            ((com.ef.parents.commands.rest.NewProgressCommand.MbNewProgressReportListCallback)instance).handleFailure(command_error);
        }
    }
}
