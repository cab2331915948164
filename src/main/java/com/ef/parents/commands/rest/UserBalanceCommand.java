/*
 * Fetches the current life club balance with api.getLifeClubBalance and stores it in the credits
 * column of user_table. The row updated is the one whose student_id and username match the given
 * student and the current user. start passes the student id under the literal key
 * "STUDENT_ID_KEY", which execute reads back. The callback only forwards success and failure to
 * the base class.
 */
package com.ef.parents.commands.rest;

import android.content.ContentValues;
import android.content.Context;

import com.ef.parents.api.EFParentsApi;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.database.DbProvider;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

public class UserBalanceCommand extends BaseLocationRestCommand {

    public UserBalanceCommand() {
        super();
    }

    public static void start(Context context, long studentId, final UserBalanceCommandCallback callback) {
        Groundy.create(UserBalanceCommand.class)
                .arg("STUDENT_ID_KEY", studentId)
                .callback(callback)
                .group(BASIC_GROUP_ID)
                .queueUsing(context);
    }

    @Override
    protected TaskResult execute(EFParentsApi api) {
        // The balance arrives as a String and is stored unchanged, with no parsing.
        final String balance = api.getLifeClubBalance();

        final ContentValues cv = new ContentValues(1);
        cv.put("credits", balance);

        // The update selects the row by both student id and username. When no row matches, zero
        // rows change and the result is still success.
        getContext().getContentResolver()
                .update(DbProvider.contentUri("user_table"),
                        cv,
                        "student_id =? AND username=?",
                        new String[]{String.valueOf(getArgs().getLong("STUDENT_ID_KEY")), getApplication().getUsername()});

        return succeeded();
    }

    public static abstract class UserBalanceCommandCallback<T> extends BaseCommand.BaseCommandCallback<T> {

        protected UserBalanceCommandCallback(T t) {
            super(t);
        }

        @OnSuccess(UserBalanceCommand.class)
        public void handleSuccess() {
            super.onSuccess();
        }

        @OnFailure(UserBalanceCommand.class)
        public void handleFailure(@Param(value = "command_error") BaseCommand.RequestError error) {
            super.onHandleFailure(error);
        }
    }
}
