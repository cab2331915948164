/*
 * Delivers a command's result Bundle to a TranslateCommand callback. On success the list under
 * TRANSLATED_TEXT_LIST goes to handleSuccess, and on failure the command_error value goes to
 * handleFailure.
 */
package com.peltadex.groundy.generated;

import android.os.Bundle;

import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.TranslateCommand;
import com.peltadex.groundy.ResultProxy;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

public class TranslateCommandCallback$com$ef$parents$commands$rest$TranslateCommand$Proxy implements ResultProxy {

    @Override
    public void apply(Object obj, Class<? extends Annotation> annotationType, Bundle res) {

        if(obj instanceof TranslateCommand.TranslateCommandCallback && res != null) {
            // The annotation class picks the branch by reference equality, and each branch
            // returns, so at most one listener method is called per apply.
            if(annotationType == OnSuccess.class) {
                TranslateCommand.TranslateCommandCallback listener = (TranslateCommand.TranslateCommandCallback)obj;
                Object translatedtextlist = res.get("TRANSLATED_TEXT_LIST");
                // The raw ArrayList cast does not check the element type, and a missing key passes
                // null.
                listener.handleSuccess(    (ArrayList)(translatedtextlist == null ? null : translatedtextlist));

                return;
            }
            if (annotationType == OnFailure.class) {
                TranslateCommand.TranslateCommandCallback listener = (TranslateCommand.TranslateCommandCallback)obj;
                Object error = res.get("command_error");
                listener.handleFailure(    (BaseCommand.RequestError)(error == null ? null : error));

                return;
            }
        }
    }
}
