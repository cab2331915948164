/*
 * Delivers a command's result Bundle to an UnbookLifeClubCommand callback. Success calls
 * handleSuccess with no data, and failure passes two values: the error under command_error and a
 * message under command_error_msg.
 */
package com.peltadex.groundy.generated;

import android.os.Bundle;

import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.UnbookLifeClubCommand;
import com.peltadex.groundy.ResultProxy;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;

import java.lang.annotation.Annotation;

public class UnbookClubListCommandCallback$com$ef$parents$commands$rest$UnbookLifeClubCommand$Proxy implements ResultProxy {

    @Override
    public void apply(Object obj, Class<? extends Annotation> annotationType, Bundle res) {

        // Nothing is called for other target types or a null Bundle.
        if(obj instanceof UnbookLifeClubCommand.UnbookClubListCommandCallback && res != null) {
            if(annotationType == OnSuccess.class) {
                UnbookLifeClubCommand.UnbookClubListCommandCallback listener = (UnbookLifeClubCommand.UnbookClubListCommandCallback)obj;
                listener.handleSuccess();

                return;
            }
            if (annotationType == OnFailure.class) {
                UnbookLifeClubCommand.UnbookClubListCommandCallback listener = (UnbookLifeClubCommand.UnbookClubListCommandCallback)obj;
                Object error = res.get("command_error");
                // The message is read independently of the error, so either may be null without
                // affecting the other, while a non-String value under command_error_msg fails the
                // cast.
                Object errormsg = res.get("command_error_msg");
                listener.handleFailure(    (BaseCommand.RequestError)(error == null ? null : error),    (String)(errormsg == null ? null : errormsg));

                return;
            }
        }
    }
}
