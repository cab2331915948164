/*
 * Passes a BookLifeClubCommand result to a BookLifeClubCommand.BookClubListCommandCallback. A
 * success result sends a status string from the Bundle to handleSuccess, and a failure result
 * sends both the error object and an error message string to handleFailure.
 */
package com.peltadex.groundy.generated;

import android.os.Bundle;

import com.ef.parents.commands.BaseCommand;
import com.peltadex.groundy.ResultProxy;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

import java.lang.annotation.Annotation;

public class BookClubListCommandCallback$com$ef$parents$commands$rest$BookLifeClubCommand$Proxy implements ResultProxy {
    @Override
    public void apply(Object instance, Class<? extends Annotation> annotation, Bundle resultData) {
        if (!(instance instanceof com.ef.parents.commands.rest.BookLifeClubCommand.BookClubListCommandCallback)) {
            return;
        }
        // A null Bundle ends the call before either handler runs.
        if (resultData == null) {
            return;
        }
        if (annotation == OnSuccess.class) {
            // STATUS_KEY is expected to hold a String; if it is absent, handleSuccess receives
            // null.
            Object statusValue = resultData.get("STATUS_KEY");
            String status = (String) statusValue;
            ((com.ef.parents.commands.rest.BookLifeClubCommand.BookClubListCommandCallback) instance).handleSuccess(status);
        } else if (annotation == OnFailure.class) {
            BaseCommand.RequestError command_error = (BaseCommand.RequestError) resultData.get("command_error");
            // The message comes from its own key, command_error_msg, separate from the error
            // object, and each is null when its key is missing.
            Object errorMessageValue = resultData.get("command_error_msg");
            String command_error_msg = (String) errorMessageValue;
            ((com.ef.parents.commands.rest.BookLifeClubCommand.BookClubListCommandCallback)instance).handleFailure(command_error, command_error_msg);
        }
    }
}
