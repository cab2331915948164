/*
 * Delivers a command's result Bundle to a UserBalanceCommand callback, calling handleSuccess with
 * no arguments for OnSuccess and handleFailure with the stored error for OnFailure.
 */
package com.peltadex.groundy.generated;

import android.os.Bundle;

import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.UserBalanceCommand;
import com.peltadex.groundy.ResultProxy;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

import java.lang.annotation.Annotation;

public class UserBalanceCommandCallback$com$ef$parents$commands$rest$UserBalanceCommand$Proxy implements ResultProxy {

    @Override
    public void apply(Object obj, Class<? extends Annotation> annotationType, Bundle res) {

        // If the target is not this callback type, the Bundle is null, or the annotation is
        // neither of the two, apply returns without effect.
        if(obj instanceof UserBalanceCommand.UserBalanceCommandCallback && res != null) {
            if(annotationType == OnSuccess.class) {
                UserBalanceCommand.UserBalanceCommandCallback listener = (UserBalanceCommand.UserBalanceCommandCallback)obj;
                listener.handleSuccess();

                return;
            }
            if (annotationType == OnFailure.class) {
                UserBalanceCommand.UserBalanceCommandCallback listener = (UserBalanceCommand.UserBalanceCommandCallback)obj;
                // A missing command_error key gives null to handleFailure.
                Object error = res.get("command_error");
                listener.handleFailure(    (BaseCommand.RequestError)(error == null ? null : error));

                return;
            }
        }
    }
}
