/*
 * Delivers a command's result Bundle to a NewsDetailsCommand callback. apply checks the target's
 * type and that a Bundle exists, then picks handleSuccess or handleFailure by comparing the
 * annotation class by identity.
 */
package com.peltadex.groundy.generated;

import android.os.Bundle;

import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.NewsDetailsCommand;
import com.peltadex.groundy.ResultProxy;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

import java.lang.annotation.Annotation;

public class NewsDetailsCommandCallback$com$ef$parents$commands$rest$NewsDetailsCommand$Proxy implements ResultProxy {

    @Override
    public void apply(Object obj, Class<? extends Annotation> annotationType, Bundle res) {

        // If the target is of another type or the Bundle is null, both branches are skipped and
        // nothing is called.
        if(obj instanceof NewsDetailsCommand.NewsDetailsCommandCallback && res != null) {
            if(annotationType == OnSuccess.class) {
                NewsDetailsCommand.NewsDetailsCommandCallback listener = (NewsDetailsCommand.NewsDetailsCommandCallback)obj;
                listener.handleSuccess();

                return;
            }
            if (annotationType == OnFailure.class) {
                NewsDetailsCommand.NewsDetailsCommandCallback listener = (NewsDetailsCommand.NewsDetailsCommandCallback)obj;
                // A missing command_error key yields null, which is passed on as is; a value of
                // another type fails the cast with ClassCastException.
                Object error = res.get("command_error");
                listener.handleFailure(    (BaseCommand.RequestError)(error == null ? null : error));

                return;
            }
        }
    }
}
