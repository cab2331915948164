/*
 * Delivers a command's result Bundle to a SwitchAccountCommand callback, mapping the OnSuccess
 * annotation to handleSuccess and OnFailure to handleFailure.
 */
package com.peltadex.groundy.generated;

import android.os.Bundle;

import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.SwitchAccountCommand;
import com.peltadex.groundy.ResultProxy;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

import java.lang.annotation.Annotation;

public class SwitchAccountCallback$com$ef$parents$commands$rest$SwitchAccountCommand$Proxy implements ResultProxy {

    @Override
    public void apply(Object obj, Class<? extends Annotation> annotationType, Bundle res) {

        // A null Bundle means no callback fires at all, even for a success result that carries no
        // data.
        if(obj instanceof SwitchAccountCommand.SwitchAccountCallback && res != null) {
            if(annotationType == OnSuccess.class) {
                SwitchAccountCommand.SwitchAccountCallback listener = (SwitchAccountCommand.SwitchAccountCallback)obj;
                listener.handleSuccess();

                return;
            }
            if (annotationType == OnFailure.class) {
                SwitchAccountCommand.SwitchAccountCallback listener = (SwitchAccountCommand.SwitchAccountCallback)obj;
                Object error = res.get("command_error");
                // The cast to BaseCommand.RequestError throws ClassCastException if command_error
                // holds some other type, while null passes through.
                listener.handleFailure(    (BaseCommand.RequestError)(error == null ? null : error));

                return;
            }
        }
    }
}
