/*
 * Delivers a command's result Bundle to a StaffCommand callback. OnSuccess calls handleSuccess
 * without arguments, and OnFailure calls handleFailure with the error read from the Bundle.
 */
package com.peltadex.groundy.generated;

import android.os.Bundle;

import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.StaffCommand;
import com.peltadex.groundy.ResultProxy;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

import java.lang.annotation.Annotation;

public class StaffCommandCallback$com$ef$parents$commands$rest$StaffCommand$Proxy implements ResultProxy {

    @Override
    public void apply(Object obj, Class<? extends Annotation> annotationType, Bundle res) {

        if(obj instanceof StaffCommand.StaffCommandCallback && res != null) {
            // The success branch ignores the Bundle's contents, but it is only reached when the
            // Bundle is non-null.
            if(annotationType == OnSuccess.class) {
                StaffCommand.StaffCommandCallback listener = (StaffCommand.StaffCommandCallback)obj;
                listener.handleSuccess();

                return;
            }
            if (annotationType == OnFailure.class) {
                StaffCommand.StaffCommandCallback listener = (StaffCommand.StaffCommandCallback)obj;
                // An absent command_error entry reaches handleFailure as null.
                Object error = res.get("command_error");
                listener.handleFailure(    (BaseCommand.RequestError)(error == null ? null : error));

                return;
            }
        }
    }
}
