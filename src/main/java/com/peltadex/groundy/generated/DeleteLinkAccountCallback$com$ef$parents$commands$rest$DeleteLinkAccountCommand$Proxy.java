/*
 * Passes a DeleteLinkAccountCommand result to a
 * DeleteLinkAccountCommand.DeleteLinkAccountCallback. A success result sends an int position from
 * the Bundle to handleSuccess, and a failure result sends the command_error entry to
 * handleFailure.
 */
package com.peltadex.groundy.generated;

import android.os.Bundle;

import com.ef.parents.commands.BaseCommand;
import com.peltadex.groundy.ResultProxy;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

import java.lang.annotation.Annotation;

public class DeleteLinkAccountCallback$com$ef$parents$commands$rest$DeleteLinkAccountCommand$Proxy implements ResultProxy {
    @Override
    public void apply(Object instance, Class<? extends Annotation> annotation, Bundle resultData) {
        if (!(instance instanceof com.ef.parents.commands.rest.DeleteLinkAccountCommand.DeleteLinkAccountCallback)) {
            return;
        }
        if (resultData == null) {
            return;
        }
        if (annotation == OnSuccess.class) {
            Object positionValue = resultData.get("UPDATE_POSITION");
            // The fallback to 0 prevents a NullPointerException when null is unboxed to int. For
            // example, if UPDATE_POSITION was never put, handleSuccess(0) is called, so position 0
            // also stands for a missing value.
            if (positionValue == null) positionValue = 0;
            int update_position = (int) positionValue;
            ((com.ef.parents.commands.rest.DeleteLinkAccountCommand.DeleteLinkAccountCallback) instance).handleSuccess(update_position);
        } else if (annotation == OnFailure.class) {
            // The error lookup returns null when command_error is missing.
            BaseCommand.RequestError command_error = (BaseCommand.RequestError) resultData.get("command_error");
            ((com.ef.parents.commands.rest.DeleteLinkAccountCommand.DeleteLinkAccountCallback) instance).handleFailure(command_error);
        }
    }
}
