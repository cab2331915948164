/*
 * Passes a MediaCommand result to a MediaCommand.MediaCommandCallback. On success it reads three
 * int paging values and a media list from the Bundle and calls handleSuccess with all four; on
 * failure it calls handleFailure with the command_error entry.
 */
package com.peltadex.groundy.generated;

import android.os.Bundle;

import com.ef.parents.commands.BaseCommand;
import com.peltadex.groundy.ResultProxy;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

public class MediaCommandCallback$com$ef$parents$commands$rest$MediaCommand$Proxy implements ResultProxy {
    @Override
    public void apply(Object instance, Class<? extends Annotation> annotation, Bundle resultData) {
        if (!(instance instanceof com.ef.parents.commands.rest.MediaCommand.MediaCommandCallback)) {
            return;
        }
        // With a null Bundle nothing is delivered, including the paging values.
        if (resultData == null) {
            return;
        }
        if (annotation == OnSuccess.class) {
            // Each paging value falls back to 0 before unboxing, because unboxing null into int
            // throws NullPointerException. For example, a Bundle holding only TOTAL_ITEMS=42 gives
            // handleSuccess(42, 0, 0, list).
            Object totalItemsValue = resultData.get("TOTAL_ITEMS");
            if (totalItemsValue == null) totalItemsValue = 0;
            // Each of these int casts needs a boxed Integer; a Long under the key throws
            // ClassCastException.
            int totalItems = (int) totalItemsValue;
            Object pageSizeValue = resultData.get("PAGE_SIZE");
            if (pageSizeValue == null) pageSizeValue = 0;
            int pageSize = (int) pageSizeValue;
            Object startWithValue = resultData.get("START_WITH");
            if (startWithValue == null) startWithValue = 0;
            int startWith = (int) startWithValue;
            // MEDIA_RESPONSE is read as a raw, unchecked ArrayList and has no default, so a
            // missing key passes null.
            Object mediaListValue = resultData.get("MEDIA_RESPONSE");
            ArrayList mediaList = (ArrayList) (mediaListValue);
            ((com.ef.parents.commands.rest.MediaCommand.MediaCommandCallback) instance).handleSuccess(totalItems, pageSize, startWith, (mediaList));
        } else if (annotation == OnFailure.class) {
            // The failure value is null if command_error was not put.
            BaseCommand.RequestError command_error = (BaseCommand.RequestError) resultData.get("command_error");
            ((com.ef.parents.commands.rest.MediaCommand.MediaCommandCallback) instance).handleFailure(command_error);
        }
    }
}
