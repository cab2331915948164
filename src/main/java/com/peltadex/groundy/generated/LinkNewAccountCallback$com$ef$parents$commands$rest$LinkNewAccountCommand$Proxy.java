/*
 * Passes a LinkNewAccountCommand result to a LinkNewAccountCommand.LinkNewAccountCallback. A
 * success result sends the LinkAccountResponse stored in the Bundle to handleSuccess, and a
 * failure result sends the command_error entry to handleFailure.
 */
package com.peltadex.groundy.generated;

import android.os.Bundle;

import com.ef.parents.api.model.LinkAccountResponse;
import com.ef.parents.commands.BaseCommand;
import com.peltadex.groundy.ResultProxy;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

import java.lang.annotation.Annotation;

public class LinkNewAccountCallback$com$ef$parents$commands$rest$LinkNewAccountCommand$Proxy implements ResultProxy {
    @Override
    public void apply(Object instance, Class<? extends Annotation> annotation, Bundle resultData) {
        if (!(instance instanceof com.ef.parents.commands.rest.LinkNewAccountCommand.LinkNewAccountCallback)) {
            return;
        }
        // Without a Bundle, neither handler is invoked.
        if (resultData == null) {
            return;
        }
        if (annotation == OnSuccess.class) {
            // ACCOUNT_DETAIL is expected to hold a LinkAccountResponse. If it is absent,
            // handleSuccess gets null; a value of another type makes the cast throw
            // ClassCastException.
            Object bodyValue = resultData.get("ACCOUNT_DETAIL");
            LinkAccountResponse body = (LinkAccountResponse) (bodyValue);
            ((com.ef.parents.commands.rest.LinkNewAccountCommand.LinkNewAccountCallback) instance).handleSuccess((body));
        } else if (annotation == OnFailure.class) {
            // The error is null when the command_error key is missing.
            BaseCommand.RequestError command_error = (BaseCommand.RequestError) resultData.get("command_error");
            ((com.ef.parents.commands.rest.LinkNewAccountCommand.LinkNewAccountCallback) instance).handleFailure(command_error);
        }
    }
}
