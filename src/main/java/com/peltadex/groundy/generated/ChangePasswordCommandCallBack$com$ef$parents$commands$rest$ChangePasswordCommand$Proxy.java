/*
 * Passes a ChangePasswordCommand result to a ChangePasswordCommand.ChangePasswordCommandCallBack.
 * On success it reads one response value from the Bundle and hands it to handleSuccess; on failure
 * it hands the command_error entry to handleFailure.
 */
package com.peltadex.groundy.generated;

import android.os.Bundle;

import com.ef.parents.commands.BaseCommand;
import com.peltadex.groundy.ResultProxy;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

import java.lang.annotation.Annotation;

public class ChangePasswordCommandCallBack$com$ef$parents$commands$rest$ChangePasswordCommand$Proxy implements ResultProxy {
    @Override
    public void apply(Object instance, Class<? extends Annotation> annotation, Bundle resultData) {
        if (!(instance instanceof com.ef.parents.commands.rest.ChangePasswordCommand.ChangePasswordCommandCallBack)) {
            return;
        }
        if (resultData == null) {
            return;
        }
        if (annotation == OnSuccess.class) {
            // The value is cast to a boxed Integer and not unboxed here, so a missing
            // CHANGE_PASSWORD_RESPOSE key passes null to handleSuccess instead of throwing.
            Object responseValue = resultData.get("CHANGE_PASSWORD_RESPOSE");
            Integer re = (Integer) responseValue;
            ((com.ef.parents.commands.rest.ChangePasswordCommand.ChangePasswordCommandCallBack) instance).handleSuccess(re);
        } else if (annotation == OnFailure.class) {
            // The error is looked up under command_error and is null when that key is absent.
            BaseCommand.RequestError command_error = (BaseCommand.RequestError) resultData.get("command_error");
            ((com.ef.parents.commands.rest.ChangePasswordCommand.ChangePasswordCommandCallBack) instance).handleFailure(command_error);
        }
    }
}
