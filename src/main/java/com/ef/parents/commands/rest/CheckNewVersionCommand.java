/*
 * Checks for an app update. start queues the command in group 1000. execute fetches the server
 * version and compares it with the installed one. It succeeds with the whole VersionResponse only
 * when the comparison reports the server as greater. The callback then calls
 * onNewVersionAvailable. An equal, older or missing version reaches handleFailure as a plain
 * failed result with no command_error added.
 */
package com.ef.parents.commands.rest;

import android.content.Context;

import com.ef.parents.api.EFParentsApi;
import com.ef.parents.models.version.VersionResponse;
import com.ef.parents.utils.CompareVersionUtil;
import com.ef.parents.utils.SecurityManager;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

public class CheckNewVersionCommand extends BaseRestCommand {

    private static final String PARAM_UPDATE_URL = "PARAM_UPDATE_URL";

    /** Succeeds with the server's version only when it is newer than the installed one. */
    @Override
    protected TaskResult execute(EFParentsApi api) {
        VersionResponse version = api.getVersion();
        String installed = SecurityManager.getVersion(getContext());
        // A null response or a null version string fails without calling the comparison.
        if (version != null && version.getVersion() != null
                && CompareVersionUtil.compareVersion(version.getVersion(), installed) == CompareVersionUtil.Version.GT) {
            return succeeded().add(PARAM_UPDATE_URL, version);
        }
        return failed();
    }

    public static void start(Context context, CheckNewVersionCallback callback) {
        Groundy.create(CheckNewVersionCommand.class)
                .callback(callback)
                .group(1000)
                .queueUsing(context);
    }

    public static abstract class CheckNewVersionCallback<T> extends BaseCommandCallback<T> {

        protected CheckNewVersionCallback(T clazz) {
            super(clazz);
        }

        @OnSuccess(CheckNewVersionCommand.class)
        public void handleSuccess(@Param(PARAM_UPDATE_URL) VersionResponse versionResponse) {
            // The shared success handling runs before the update is announced.
            super.onHandleSuccess();
            onNewVersionAvailable(versionResponse);
        }

        @OnFailure(CheckNewVersionCommand.class)
        public void handleFailure(@Param("command_error") RequestError error) {
            super.onHandleFailure(error);
        }

        protected abstract void onNewVersionAvailable(VersionResponse versionResponse);
    }
}
