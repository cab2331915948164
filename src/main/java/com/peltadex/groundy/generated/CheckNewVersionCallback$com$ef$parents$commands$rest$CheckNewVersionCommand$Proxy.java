/*
 * Passes a CheckNewVersionCommand result to a CheckNewVersionCommand.CheckNewVersionCallback. The
 * success path takes a VersionResponse object out of the Bundle, and the failure path takes the
 * command_error entry; each value goes to the matching handler.
 */
package com.peltadex.groundy.generated;

import android.os.Bundle;

import com.ef.parents.commands.BaseCommand;
import com.ef.parents.models.version.VersionResponse;
import com.peltadex.groundy.ResultProxy;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

import java.lang.annotation.Annotation;

public class CheckNewVersionCallback$com$ef$parents$commands$rest$CheckNewVersionCommand$Proxy implements ResultProxy {
    @Override
    public void apply(Object instance, Class<? extends Annotation> annotation, Bundle resultData) {
        if (!(instance instanceof com.ef.parents.commands.rest.CheckNewVersionCommand.CheckNewVersionCallback)) {
            return;
        }
        // With a null Bundle, neither handler is called.
        if (resultData == null) {
            return;
        }
        if (annotation == OnSuccess.class) {
            // Under PARAM_UPDATE_URL the code expects a whole VersionResponse object, not a
            // string; an absent key passes null, and a value of any other type makes the cast
            // throw ClassCastException.
            Object bodyValue = resultData.get("PARAM_UPDATE_URL");
            VersionResponse body = (VersionResponse) (bodyValue);
            ((com.ef.parents.commands.rest.CheckNewVersionCommand.CheckNewVersionCallback) instance).handleSuccess((body));
        } else if (annotation == OnFailure.class) {
            // A missing command_error entry arrives at handleFailure as null.
            BaseCommand.RequestError command_error = (BaseCommand.RequestError) resultData.get("command_error");
            ((com.ef.parents.commands.rest.CheckNewVersionCommand.CheckNewVersionCallback) instance).handleFailure(command_error);
        }
    }
}
