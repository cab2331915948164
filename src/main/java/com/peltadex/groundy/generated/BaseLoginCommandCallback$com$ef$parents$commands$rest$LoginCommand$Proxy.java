/*
 * Passes a LoginCommand result to a LoginCommand.BaseLoginCommandCallback. It first checks the
 * target's type, then picks handleSuccess or handleFailure by comparing the annotation class that
 * apply was given.
 */
package com.peltadex.groundy.generated;

import android.os.Bundle;

import com.ef.parents.commands.BaseCommand;
import com.peltadex.groundy.ResultProxy;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

import java.lang.annotation.Annotation;

public class BaseLoginCommandCallback$com$ef$parents$commands$rest$LoginCommand$Proxy implements ResultProxy {
    @Override
    public void apply(Object instance, Class<? extends Annotation> annotation, Bundle resultData) {
        // A target of another type returns early without any cast, so only matching callbacks are
        // touched.
        if (!(instance instanceof com.ef.parents.commands.rest.LoginCommand.BaseLoginCommandCallback)) {
            return;
        }
        if (resultData == null) {
            return;
        }
        // Annotations are compared by Class identity, so any annotation other than OnSuccess or
        // OnFailure does nothing.
        if (annotation == OnSuccess.class) {
            ((com.ef.parents.commands.rest.LoginCommand.BaseLoginCommandCallback)instance).handleSuccess();
        } else if (annotation == OnFailure.class) {
            // When command_error is absent, the lookup yields null and that null is passed to
            // handleFailure.
            BaseCommand.RequestError command_error = (BaseCommand.RequestError) resultData.get("command_error");
            ((com.ef.parents.commands.rest.LoginCommand.BaseLoginCommandCallback)instance).handleFailure(command_error);
        }
    }
}
