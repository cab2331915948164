/*
 * Delivers a command's result Bundle to a ProgressPdfCommand callback. It chooses handleSuccess or
 * handleFailure by the annotation class and reads each argument from a fixed Bundle key.
 */
package com.peltadex.groundy.generated;

import android.os.Bundle;

import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.ProgressPdfCommand;
import com.peltadex.groundy.ResultProxy;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

import java.lang.annotation.Annotation;

public class ProgressPdfCommandCallback$com$ef$parents$commands$rest$ProgressPdfCommand$Proxy implements ResultProxy {

    @Override
    public void apply(Object obj, Class<? extends Annotation> annotationType, Bundle res) {

        if(obj instanceof ProgressPdfCommand.ProgressPdfCommandCallback && res != null) {
            // Annotation classes are compared by reference, so only OnSuccess.class and
            // OnFailure.class themselves match; any other annotation type falls through and
            // returns without a call.
            if(annotationType == OnSuccess.class) {
                ProgressPdfCommand.ProgressPdfCommandCallback listener = (ProgressPdfCommand.ProgressPdfCommandCallback)obj;
                // The PDF path is read as an untyped value and cast to String, so an absent key
                // gives handleSuccess a null path.
                Object PROGRESSREPORTPDFPATHKEY = res.get("PROGRESS_REPORT_PDF_PATH_KEY");
                listener.handleSuccess(    (String)(PROGRESSREPORTPDFPATHKEY == null ? null : PROGRESSREPORTPDFPATHKEY));

                return;
            }
            if (annotationType == OnFailure.class) {
                ProgressPdfCommand.ProgressPdfCommandCallback listener = (ProgressPdfCommand.ProgressPdfCommandCallback)obj;
                Object error = res.get("command_error");
                listener.handleFailure(    (BaseCommand.RequestError)(error == null ? null : error));

                return;
            }
        }
    }
}
