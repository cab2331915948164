/*
 * Passes a LifeClubCommand result to a LifeClubCommand.LifeClubCommandCallback. Success carries no
 * data from the Bundle, but the Bundle must still be non-null for handleSuccess to run; failure
 * forwards the command_error entry.
 */
package com.peltadex.groundy.generated;

import android.os.Bundle;

import com.ef.parents.commands.BaseCommand;
import com.peltadex.groundy.ResultProxy;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

import java.lang.annotation.Annotation;

public class LifeClubCommandCallback$com$ef$parents$commands$rest$LifeClubCommand$Proxy implements ResultProxy {
    @Override
    public void apply(Object instance, Class<? extends Annotation> annotation, Bundle resultData) {
        if (!(instance instanceof com.ef.parents.commands.rest.LifeClubCommand.LifeClubCommandCallback)) {
            return;
        }
        // This check also blocks the success path, which itself reads nothing from the Bundle.
        if (resultData == null) {
            return;
        }
        if (annotation == OnSuccess.class) {
            ((com.ef.parents.commands.rest.LifeClubCommand.LifeClubCommandCallback) instance).handleSuccess();
        } else if (annotation == OnFailure.class) {
            // If command_error is absent, handleFailure receives null.
            BaseCommand.RequestError command_error = (BaseCommand.RequestError) resultData.get("command_error");
            ((com.ef.parents.commands.rest.LifeClubCommand.LifeClubCommandCallback) instance).handleFailure(command_error);
        }
    }
}
