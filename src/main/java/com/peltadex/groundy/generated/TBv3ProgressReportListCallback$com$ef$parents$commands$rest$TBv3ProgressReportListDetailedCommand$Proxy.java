/*
 * Delivers a command's result Bundle to the TBv3ProgressReportListDetailedCommand callback, which
 * shares its simple name with the list command's callback but is a distinct nested type. On
 * success it passes the KEY_LIST value, and on failure it passes the command_error value.
 */
package com.peltadex.groundy.generated;

import android.os.Bundle;

import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.TBv3ProgressReportListDetailedCommand;
import com.peltadex.groundy.ResultProxy;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

public class TBv3ProgressReportListCallback$com$ef$parents$commands$rest$TBv3ProgressReportListDetailedCommand$Proxy implements ResultProxy {

    @Override
    public void apply(Object obj, Class<? extends Annotation> annotationType, Bundle res) {

        // An object that implements only the other command's TBv3ProgressReportListCallback fails
        // this instanceof check and is ignored.
        if(obj instanceof TBv3ProgressReportListDetailedCommand.TBv3ProgressReportListCallback && res != null) {
            if(annotationType == OnSuccess.class) {
                TBv3ProgressReportListDetailedCommand.TBv3ProgressReportListCallback listener = (TBv3ProgressReportListDetailedCommand.TBv3ProgressReportListCallback)obj;
                // KEY_LIST is cast to a raw ArrayList, so a wrong element type shows up only where
                // the list is used, and an absent key gives null.
                Object LIST = res.get("KEY_LIST");
                listener.handleSuccess(    (ArrayList)(LIST == null ? null : LIST));

                return;
            }
            if (annotationType == OnFailure.class) {
                TBv3ProgressReportListDetailedCommand.TBv3ProgressReportListCallback listener = (TBv3ProgressReportListDetailedCommand.TBv3ProgressReportListCallback)obj;
                Object error = res.get("command_error");
                listener.handleFailure(    (BaseCommand.RequestError)(error == null ? null : error));

                return;
            }
        }
    }
}
