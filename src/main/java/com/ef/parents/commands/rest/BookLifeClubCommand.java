/*
 * Books a life club for a student. start queues the command in group 1000 with the student and
 * club ids. execute calls the booking endpoint, writes the returned credits and status into that
 * student's user_table row, and returns the status. The nested callback calls onWaiting for a
 * waiting status before the common success handling. Failures that carry a server message go to
 * onBookingUnavailable.
 */
package com.ef.parents.commands.rest;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.ef.parents.api.EFParentsApi;
import com.ef.parents.api.model.BookLifeClubResponse;
import com.ef.parents.database.DbProvider;
import com.ef.parents.models.LifeClub;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

public class BookLifeClubCommand extends BaseLocationRestCommand {

    private static final String LIFE_CLUB_ID_KEY = "LIFE_CLUB_ID_KEY";
    private static final String STATUS_KEY = "STATUS_KEY";

    public static void start(Context context, long studentId, long lifeClubId,
                             BookClubListCommandCallback callback) {

        Groundy.create(BookLifeClubCommand.class)
                .arg(STUDENT_ID_KEY, studentId)
                .arg(LIFE_CLUB_ID_KEY, lifeClubId)
                .group(BASIC_GROUP_ID)
                .callback(callback)
                .queueUsing(context);
    }

    @Override
    protected TaskResult execute(EFParentsApi api) {
        // Only the club id goes to the server; the student id is used solely to pick the local
        // row.
        BookLifeClubResponse bookLifeClubResponse = api.bookLifeClub(getArgs().getLong(LIFE_CLUB_ID_KEY));

        ContentValues values = new ContentValues(2);
        values.put("credits", bookLifeClubResponse.remainingCredits);
        values.put("status", bookLifeClubResponse.status);

        // The update matches on both the student id and the application's current username, so a
        // row with a different username is left unchanged.
        getContext().getContentResolver().update(DbProvider.contentUri("user_table"), values,
                "student_id =? AND username=?",
                new String[] {
                        String.valueOf(getArgs().getLong(STUDENT_ID_KEY)),
                        getApplication().getUsername()
                });
        return succeeded().add(STATUS_KEY, bookLifeClubResponse.status);
    }

    public static abstract class BookClubListCommandCallback<T> extends BaseCommandCallback<T> {

        protected BookClubListCommandCallback(T clazz) {
            super(clazz);
        }

        @OnSuccess(BookLifeClubCommand.class)
        public void handleSuccess(@Param(STATUS_KEY) String status) {
            // onWaiting runs before super.onSuccess, so subclasses learn of the waiting state
            // first.
            if (LifeClub.Status.isWaiting(status)) {
                onWaiting();
            }
            super.onSuccess();
        }

        @OnFailure(BookLifeClubCommand.class)
        public void handleFailure(
                                  @Param("command_error") RequestError error,
                                  @Param("command_error_msg") String errorMsg) {

            // Only a 400 with a Message field produces a non-empty message in the base handler, so
            // such rejections go to onBookingUnavailable instead of the generic failure path.
            if (!TextUtils.isEmpty(errorMsg)) {
                onBookingUnavailable(errorMsg);
            } else {
                super.onHandleFailure(error);
            }
        }

        public abstract void onWaiting();

        public abstract void onBookingUnavailable(String errorCode);
    }
}
