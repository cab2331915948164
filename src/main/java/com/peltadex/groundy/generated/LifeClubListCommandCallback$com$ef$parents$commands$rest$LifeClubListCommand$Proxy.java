/*
 * Passes a LifeClubListCommand result to a LifeClubListCommand.LifeClubListCommandCallback. The
 * target type and the Bundle are checked first, then the annotation class decides whether the
 * no-argument handleSuccess or handleFailure with an error runs.
 */
package com.peltadex.groundy.generated;

import android.os.Bundle;

import com.ef.parents.commands.BaseCommand;
import com.peltadex.groundy.ResultProxy;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

import java.lang.annotation.Annotation;

public class LifeClubListCommandCallback$com$ef$parents$commands$rest$LifeClubListCommand$Proxy implements ResultProxy {
    @Override
    public void apply(Object instance, Class<? extends Annotation> annotation, Bundle resultData) {
        if (!(instance instanceof com.ef.parents.commands.rest.LifeClubListCommand.LifeClubListCommandCallback)) {
            return;
        }
        // A null Bundle returns before any handler runs, even though handleSuccess here takes no
        // arguments.
        if (resultData == null) {
            return;
        }
        if (annotation == OnSuccess.class) {
            ((com.ef.parents.commands.rest.LifeClubListCommand.LifeClubListCommandCallback) instance).handleSuccess();
        } else if (annotation == OnFailure.class) {
            // A missing command_error entry is passed on as null.
            BaseCommand.RequestError command_error = (BaseCommand.RequestError) resultData.get("command_error");
            ((com.ef.parents.commands.rest.LifeClubListCommand.LifeClubListCommandCallback) instance).handleFailure(command_error);
        }
    }
}
