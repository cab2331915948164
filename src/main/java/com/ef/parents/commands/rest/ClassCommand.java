/*
 * Loads a page of classes for a group, then fetches each lesson's details synchronously. start
 * queues the command in group 1000 with student, group, paging and past-only arguments. execute
 * requests the list and runs ClassDetailsCommand for each entry in order. It stops at the first
 * failed detail or when the task is quitting. On success it returns the page's item count, which
 * the callback hands to onItemsLoaded.
 */
package com.ef.parents.commands.rest;

import android.content.Context;

import com.ef.parents.Logger;
import com.ef.parents.api.EFParentsApi;
import com.ef.parents.api.model.ClassResponse;
import com.ef.parents.utils.Utils;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

import java.util.List;

public class ClassCommand extends BaseLocationRestCommand {

    private static final String GROUP_ID_KEY = "GROUP_ID_KEY";
    private static final String PAGE_KEY = "PAGE_KEY";
    private static final String SIZE_KEY = "SIZE_KEY";
    private static final String RESULT_SIZE_KEY = "RESULT_SIZE_KEY";
    private static final String PAST_ONLY_KEY = "PAST_ONLY_KEY";

    public static void start(Context context, long studentId, int groupId, int page, int size,
                             boolean pastOnly, ClassCommandCallback callback) {

        // The logged value is the current time minus a saved timestamp from Utils, so it shows
        // milliseconds since that saved point.
        Logger.d("[Timer]: ClassCommand configured at " + (Utils.getCurrentTimeInMillis() - Utils.getSavedTimeInMills()) + " mls");
        Groundy.create(ClassCommand.class)
                .arg(STUDENT_ID_KEY, studentId)
                .arg(GROUP_ID_KEY, groupId)
                .arg(PAGE_KEY, page)
                .arg(SIZE_KEY, size)
                .arg(PAST_ONLY_KEY, pastOnly)
                .callback(callback)
                .group(BASIC_GROUP_ID)
                .queueUsing(context);
    }

    @Override
    protected TaskResult execute(EFParentsApi api) {
        Logger.d("[Timer]: ClassCommand started list request at " + (Utils.getCurrentTimeInMillis() - Utils.getSavedTimeInMills()) + " mls");
        List<ClassResponse> classResponses =
                api.getClassList(getArgs().getInt(GROUP_ID_KEY), getArgs().getInt(PAGE_KEY),
                        getArgs().getInt(SIZE_KEY), getArgs().getBoolean(PAST_ONLY_KEY));
        Logger.d("[Timer]: ClassCommand finished list request at " + (Utils.getCurrentTimeInMillis() - Utils.getSavedTimeInMills()) + " mls");

        // Details are fetched one lesson at a time on this worker, so the total time grows with
        // page size; for example, 20 classes mean 20 sequential detail requests.
        for (ClassResponse response : classResponses) {
            Logger.d("[Timer]: ClassCommand.ClassDetailsCommand started lesson's details request at " + (Utils.getCurrentTimeInMillis() - Utils.getSavedTimeInMills()) + " mls");
            TaskResult taskResult = ClassDetailsCommand.startSync(getContext(), getArgs().getLong(STUDENT_ID_KEY),
                    response.lessonId, response.groupId);
            Logger.d("[Timer]: ClassCommand.ClassDetailsCommand finished lesson's details request at " + (Utils.getCurrentTimeInMillis() - Utils.getSavedTimeInMills()) + " mls");
            // A failed detail result is returned as is, so the callback receives that command's
            // error instead of a size.
            if (isFailed(taskResult)) {
                return taskResult;
            }
            // Cancellation is checked only between lessons, after each detail call has completed.
            if (isQuitting()) {
                return cancelled();
            }
        }
        // The size counts list entries returned by the server; an empty list succeeds with 0.
        return succeeded().add(RESULT_SIZE_KEY, classResponses.size());
    }

    public static abstract class ClassCommandCallback<T> extends BaseCommandCallback<T> {

        protected ClassCommandCallback(T clazz) {
            super(clazz);
        }

        @OnSuccess(ClassCommand.class)
        public void handleSuccess(@Param(RESULT_SIZE_KEY) int resultSize) {
            super.onSuccess();
            // onItemsLoaded runs after the shared success handling.
            onItemsLoaded(resultSize);
        }

        @OnFailure(ClassCommand.class)
        public void handleFailure(@Param("command_error") RequestError error) {
            super.onHandleFailure(error);
        }

        public abstract void onItemsLoaded(int resultSize);
    }
}
