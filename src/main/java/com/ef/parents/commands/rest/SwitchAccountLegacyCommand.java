/*
 * Runs the account switch with the older header scheme and, on success, also marks migration as
 * over. It reuses the parent's adapter and execute; only the interceptor differs. That interceptor
 * always sends the stored user token under X-EFP-UserToken instead of choosing between tokens.
 * After the parent's execute, the isSucceed flag decides whether the migration flag is written.
 */
package com.ef.parents.commands.rest;

import android.content.Context;

import com.ef.parents.api.EFParentsApi;
import com.ef.parents.database.Storage;
import com.ef.parents.models.Translation;
import com.ef.parents.utils.UserAgent;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;

import java.util.Locale;

import retrofit.RequestInterceptor;

public class SwitchAccountLegacyCommand extends SwitchAccountCommand {

    /**
     * Uses the same GROUP_ACCOUNT group as the parent, and takes the parent's callback type.
     */
    public static void start(Context context, long studentId, SwitchAccountCommand.SwitchAccountCallback callback) {
        Groundy.create(SwitchAccountLegacyCommand.class)
                .callback(callback)
                .arg("STUDENT_ID_KEY", studentId)
                .group(GROUP_ACCOUNT)
                .queueUsing(context);
    }

    @Override
    protected RequestInterceptor prepareRequestInterceptor() {
        return new RequestInterceptor() {

            @Override
            public void intercept(final RequestInterceptor.RequestFacade requestFacade) {
                // The Accept-Language and User-Agent headers are built in the same way as in the
                // parent interceptor.
                requestFacade.addHeader("X-EFP-UserToken", new Storage(getApplication()).getUserToken());
                requestFacade.addHeader("Accept-Language",
                        Translation.validate(
                                Locale.getDefault()
                                        .toString()
                                        .equals("in_ID") ?
                                        "id-id" :
                                        Locale.getDefault().toString())
                        .replace("_", "-"));
                requestFacade.addHeader("User-Agent", UserAgent.getUserAgent(getApplication()));
            }
        };
    }

    @Override
    protected TaskResult execute(EFParentsApi api) {
        TaskResult result = super.execute(api);
        // Only a true saveResult outcome writes the migration flag; otherwise the parent's result
        // is returned with nothing further stored.
        if (isSucceed) {
            new Storage(getContext()).edit().setMigrationIsOver().commitSync();
        }
        return result;
    }

}
