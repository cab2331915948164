/*
 * Marks a lesson as read on the server. start queues the command in group 1000 with the lesson id,
 * and execute posts that id and succeeds without reading any reply. The callback forwards success,
 * or the RequestError, to the shared handlers.
 */
package com.ef.parents.commands.rest;

import android.content.Context;

import com.ef.parents.api.EFParentsApi;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

public class ClassAsReadCommand extends BaseLocationRestCommand {

    private static final String LESSON_ID_KEY = "LESSON_ID_KEY";

    public static void start(Context context, int lessonId, ClassReportAsReadCommandCallback callback) {
        Groundy.create(ClassAsReadCommand.class)
                .arg(LESSON_ID_KEY, lessonId)
                .callback(callback)
                .group(BASIC_GROUP_ID)
                .queueUsing(context);
    }

    @Override
    protected TaskResult execute(EFParentsApi api) {
        int lessonId = getArgs().getInt(LESSON_ID_KEY);
        // The endpoint's return value is ignored; a failed request surfaces as a RetrofitError
        // that the base class turns into a failed result.
        api.setClassAsRead(lessonId);
        return succeeded();
    }


    public static abstract class ClassReportAsReadCommandCallback<T> extends BaseCommandCallback<T> {

        protected ClassReportAsReadCommandCallback(T clazz) {
            super(clazz);
        }

        @OnSuccess(ClassAsReadCommand.class)
        public void handleSuccess() {
            super.onSuccess();
        }

        @OnFailure(ClassAsReadCommand.class)
        public void handleFailure(@Param("command_error") RequestError error) {
            super.onHandleFailure(error);
        }
    }
}
