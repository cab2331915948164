/*
 * Cancels a life club booking through api.deleteLifeClub and writes the remaining credits from the
 * response into user_table. The row updated is the one matching the student id and the current
 * username. Only the club id goes to the API; the student id is used just to pick the local row.
 * The callback sends failures that carry a message to onUnBookingUnavailable and all others to the
 * generic handler.
 */
package com.ef.parents.commands.rest;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.ef.parents.api.EFParentsApi;
import com.ef.parents.api.model.BookLifeClubResponse;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.database.DbProvider;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

public class UnbookLifeClubCommand extends BaseLocationRestCommand {

    private static final String LIFE_CLUB_ID_KEY = "LIFE_CLUB_ID_KEY";

    public UnbookLifeClubCommand() {
        super();
    }

    public static void start(Context context, long studentId, long lifeClubId, final UnbookClubListCommandCallback callback) {
        // The student id is stored under the literal key "STUDENT_ID_KEY", which must match the
        // key execute reads it back with.
        Groundy.create(UnbookLifeClubCommand.class)
                .arg("STUDENT_ID_KEY", studentId)
                .arg(LIFE_CLUB_ID_KEY, lifeClubId)
                .callback(callback)
                .group(BASIC_GROUP_ID)
                .queueUsing(context);
    }

    @Override
    protected TaskResult execute(EFParentsApi api) {
        final BookLifeClubResponse response = api.deleteLifeClub(getArgs().getLong(LIFE_CLUB_ID_KEY));

        final ContentValues cv = new ContentValues(1);
        cv.put("credits", response.remainingCredits);

        // The update must match both student_id and username. If no row matches, nothing changes
        // and the command still succeeds.
        getContext().getContentResolver()
                .update(DbProvider.contentUri("user_table"),
                        cv,
                        "student_id =? AND username=?",
                        new String[]{String.valueOf(getArgs().getLong("STUDENT_ID_KEY")), getApplication().getUsername()});

        return succeeded();
    }

    public static abstract class UnbookClubListCommandCallback<T> extends BaseCommand.BaseCommandCallback<T> {
        protected UnbookClubListCommandCallback(T t) {
            super(t);
        }

        @OnSuccess(UnbookLifeClubCommand.class)
        public void handleSuccess() {
            super.onSuccess();
        }

        @OnFailure(UnbookLifeClubCommand.class)
        public void handleFailure(@Param(value = "command_error") BaseCommand.RequestError error, @Param(value = "command_error_msg") String message) {
            // A non-empty command_error_msg takes priority over the error code and goes to
            // onUnBookingUnavailable. An empty or null message falls through to the generic
            // failure handler.
            if (!TextUtils.isEmpty(message)) {
                onUnBookingUnavailable(message);
            }
            else {
                super.onHandleFailure(error);
            }
        }

        public abstract void onUnBookingUnavailable(String message);
    }
}
