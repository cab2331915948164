/*
 * Passes a command result to a ClassDetailsCommand.BaseClassCommandCallback. apply receives the
 * target object, the annotation class that marks which outcome is being delivered, and the result
 * Bundle, and then calls handleSuccess or handleFailure on the target.
 */
package com.peltadex.groundy.generated;

import android.os.Bundle;

import com.ef.parents.commands.BaseCommand;
import com.peltadex.groundy.ResultProxy;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

import java.lang.annotation.Annotation;

public class BaseClassCommandCallback$com$ef$parents$commands$rest$ClassDetailsCommand$Proxy implements ResultProxy {
    @Override
    public void apply(Object instance, Class<? extends Annotation> annotation, Bundle resultData) {
        // Objects of any other type are ignored rather than cast, so a mismatched target cannot
        // raise a ClassCastException.
        if (!(instance instanceof com.ef.parents.commands.rest.ClassDetailsCommand.BaseClassCommandCallback)) {
            return;
        }
        if (resultData == null) {
            return;
        }
        if (annotation == OnSuccess.class) {
            ((com.ef.parents.commands.rest.ClassDetailsCommand.BaseClassCommandCallback)instance).handleSuccess();
        } else if (annotation == OnFailure.class) {
            // If the Bundle has no command_error entry, Bundle.get returns null and handleFailure
            // receives null.
            BaseCommand.RequestError command_error = (BaseCommand.RequestError) resultData.get("command_error");
            ((com.ef.parents.commands.rest.ClassDetailsCommand.BaseClassCommandCallback)instance).handleFailure(command_error);
        }
    }
}
