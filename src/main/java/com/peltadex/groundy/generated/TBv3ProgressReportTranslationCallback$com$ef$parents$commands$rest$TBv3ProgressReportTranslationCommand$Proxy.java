/*
 * Delivers a command's result Bundle to a TBv3ProgressReportTranslationCommand callback. Success
 * carries no payload and calls handleSuccess, while failure reads the error under command_error
 * for handleFailure.
 */
package com.peltadex.groundy.generated;

import android.os.Bundle;

import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.TBv3ProgressReportTranslationCommand;
import com.peltadex.groundy.ResultProxy;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

import java.lang.annotation.Annotation;

public class TBv3ProgressReportTranslationCallback$com$ef$parents$commands$rest$TBv3ProgressReportTranslationCommand$Proxy implements ResultProxy {

    @Override
    public void apply(Object obj, Class<? extends Annotation> annotationType, Bundle res) {

        // The Bundle must be non-null for either branch, so a caller reporting success must still
        // supply one for the listener to be told.
        if(obj instanceof TBv3ProgressReportTranslationCommand.TBv3ProgressReportTranslationCallback && res != null) {
            if(annotationType == OnSuccess.class) {
                TBv3ProgressReportTranslationCommand.TBv3ProgressReportTranslationCallback listener = (TBv3ProgressReportTranslationCommand.TBv3ProgressReportTranslationCallback)obj;
                listener.handleSuccess();

                return;
            }
            if (annotationType == OnFailure.class) {
                TBv3ProgressReportTranslationCommand.TBv3ProgressReportTranslationCallback listener = (TBv3ProgressReportTranslationCommand.TBv3ProgressReportTranslationCallback)obj;
                // A null or absent error still reaches handleFailure, as null.
                Object error = res.get("command_error");
                listener.handleFailure(    (BaseCommand.RequestError)(error == null ? null : error));

                return;
            }
        }
    }
}
