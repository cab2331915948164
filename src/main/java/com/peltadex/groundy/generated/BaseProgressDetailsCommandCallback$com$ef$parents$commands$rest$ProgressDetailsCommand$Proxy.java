/*
 * Passes a ProgressDetailsCommand result to a
 * ProgressDetailsCommand.BaseProgressDetailsCommandCallback. The target type and a non-null Bundle
 * are checked first, and the OnSuccess or OnFailure annotation class then picks the handler to
 * call.
 */
package com.peltadex.groundy.generated;

import android.os.Bundle;

import com.ef.parents.commands.BaseCommand;
import com.peltadex.groundy.ResultProxy;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

import java.lang.annotation.Annotation;

public class BaseProgressDetailsCommandCallback$com$ef$parents$commands$rest$ProgressDetailsCommand$Proxy implements ResultProxy {
    @Override
    public void apply(Object instance, Class<? extends Annotation> annotation, Bundle resultData) {
        if (!(instance instanceof com.ef.parents.commands.rest.ProgressDetailsCommand.BaseProgressDetailsCommandCallback)) {
            return;
        }
        // A null Bundle stops delivery entirely, so neither handler runs, even for a success that
        // carries no data.
        if (resultData == null) {
            return;
        }
        if (annotation == OnSuccess.class) {
            ((com.ef.parents.commands.rest.ProgressDetailsCommand.BaseProgressDetailsCommandCallback) instance).handleSuccess();
        } else if (annotation == OnFailure.class) {
            // Failure data is read from the command_error key; a missing key gives null.
            BaseCommand.RequestError command_error = (BaseCommand.RequestError) resultData.get("command_error");
            ((com.ef.parents.commands.rest.ProgressDetailsCommand.BaseProgressDetailsCommandCallback) instance).handleFailure(command_error);
        }
    }
}
