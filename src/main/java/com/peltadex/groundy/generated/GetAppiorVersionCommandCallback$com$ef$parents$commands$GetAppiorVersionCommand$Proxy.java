/*
 * Passes a GetAppiorVersionCommand result to a
 * GetAppiorVersionCommand.GetAppiorVersionCommandCallback. It checks the target type and a
 * non-null Bundle first, then sends an AppiorResponse to handleSuccess or the command_error entry
 * to handleFailure.
 */
package com.peltadex.groundy.generated;

import android.os.Bundle;

import com.ef.parents.api.model.AppiorResponse;
import com.ef.parents.commands.BaseCommand;
import com.peltadex.groundy.ResultProxy;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

import java.lang.annotation.Annotation;

public class GetAppiorVersionCommandCallback$com$ef$parents$commands$GetAppiorVersionCommand$Proxy implements ResultProxy {
    @Override
    public void apply(Object instance, Class<? extends Annotation> annotation, Bundle resultData) {
        if (!(instance instanceof com.ef.parents.commands.GetAppiorVersionCommand.GetAppiorVersionCommandCallback)) {
            return;
        }
        // A null Bundle skips both handlers.
        if (resultData == null) {
            return;
        }
        if (annotation == OnSuccess.class) {
            // EXTRA_APPIOR must hold an AppiorResponse. When the key is absent the cast of null
            // succeeds and handleSuccess receives null; a value of any other type throws
            // ClassCastException.
            Object responseValue = resultData.get("EXTRA_APPIOR");
            AppiorResponse response = (AppiorResponse) (responseValue);
            ((com.ef.parents.commands.GetAppiorVersionCommand.GetAppiorVersionCommandCallback) instance).handleSuccess((response));
        } else if (annotation == OnFailure.class) {
            // The failure value is null if command_error was not stored.
            BaseCommand.RequestError command_error = (BaseCommand.RequestError) resultData.get("command_error");
            ((com.ef.parents.commands.GetAppiorVersionCommand.GetAppiorVersionCommandCallback) instance).handleFailure(command_error);
        }
    }
}
