/*
 * Passes a NewsCommand result to a NewsCommand.NewsCommandCallback. On success it reads an int
 * size and a long date bound from the Bundle and calls handleSuccess with both; on failure it
 * forwards the command_error entry to handleFailure.
 */
package com.peltadex.groundy.generated;

import android.os.Bundle;

import com.ef.parents.commands.BaseCommand;
import com.peltadex.groundy.ResultProxy;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

import java.lang.annotation.Annotation;

public class NewsCommandCallback$com$ef$parents$commands$rest$NewsCommand$Proxy implements ResultProxy {
    @Override
    public void apply(Object instance, Class<? extends Annotation> annotation, Bundle resultData) {
        if (!(instance instanceof com.ef.parents.commands.rest.NewsCommand.NewsCommandCallback)) {
            return;
        }
        if (resultData == null) {
            return;
        }
        if (annotation == OnSuccess.class) {
            Object sizeValue = resultData.get("SIZE_KEY");
            // The default 0 keeps the int unboxing from throwing NullPointerException when
            // SIZE_KEY is missing.
            if (sizeValue == null) sizeValue = 0;
            int size = (int) sizeValue;
            Object dateToValue = resultData.get("DATETO_KEY");
            // The default must be the long literal 0L. Casting an Object to long requires a Long,
            // so a boxed Integer 0 would throw ClassCastException. For example, with no
            // DATETO_KEY, handleSuccess(size, 0L) is called.
            if (dateToValue == null) dateToValue = 0L;
            long dateTo = (long) dateToValue;
            ((com.ef.parents.commands.rest.NewsCommand.NewsCommandCallback) instance).handleSuccess(size, dateTo);
        } else if (annotation == OnFailure.class) {
            // A missing command_error entry gives null.
            BaseCommand.RequestError command_error = (BaseCommand.RequestError) resultData.get("command_error");
            ((com.ef.parents.commands.rest.NewsCommand.NewsCommandCallback) instance).handleFailure(command_error);
        }
    }
}
