/*
 * Passes a ClassCommand result to a ClassCommand.ClassCommandCallback. On success it reads an item
 * count as a primitive int and calls handleSuccess; on failure it calls handleFailure with the
 * command_error entry.
 */
package com.peltadex.groundy.generated;

import android.os.Bundle;

import com.ef.parents.commands.BaseCommand;
import com.peltadex.groundy.ResultProxy;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

import java.lang.annotation.Annotation;

public class ClassCommandCallback$com$ef$parents$commands$rest$ClassCommand$Proxy implements ResultProxy {
    @Override
    public void apply(Object instance, Class<? extends Annotation> annotation, Bundle resultData) {
        if (!(instance instanceof com.ef.parents.commands.rest.ClassCommand.ClassCommandCallback)) {
            return;
        }
        if (resultData == null) {
            return;
        }
        if (annotation == OnSuccess.class) {
            Object sizeValue = resultData.get("RESULT_SIZE_KEY");
            // The default is needed because unboxing a null into int throws NullPointerException.
            // For example, a Bundle with no RESULT_SIZE_KEY leads to handleSuccess(0).
            if (sizeValue == null) sizeValue = 0;
            // This cast requires a boxed Integer; a Long stored under the key would throw
            // ClassCastException.
            int size = (int) sizeValue;
            ((com.ef.parents.commands.rest.ClassCommand.ClassCommandCallback) instance).handleSuccess(size);
        } else if (annotation == OnFailure.class) {
            // An absent command_error entry gives null.
            BaseCommand.RequestError command_error = (BaseCommand.RequestError) resultData.get("command_error");
            ((com.ef.parents.commands.rest.ClassCommand.ClassCommandCallback) instance).handleFailure(command_error);
        }
    }
}
