/*
 * Refreshes the stored details of one life club for one student. execute fetches the club from the
 * API and overwrites the matching life_club_table row in place. LifeClubCommandCallback forwards
 * the outcome to the shared handlers.
 */
package com.ef.parents.commands.rest;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.ef.parents.api.EFParentsApi;
import com.ef.parents.api.model.LifeClubResponse;
import com.ef.parents.database.DbProvider;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

public class LifeClubCommand extends BaseLocationRestCommand {

    private static final String LIFE_CLUB_ID_KEY = "LIFE_CLUB_ID_KEY";

    public static void start(Context context, long studentId, long lifeClubId, LifeClubCommandCallback callback) {
        Groundy.create(LifeClubCommand.class)
                .arg("STUDENT_ID_KEY", studentId)
                .arg(LIFE_CLUB_ID_KEY, lifeClubId)
                .callback(callback)
                .group(BASIC_GROUP_ID)
                .queueUsing(context);
    }

    /**
     * Only existing rows change: the update matches on life_club_id and student_id, and nothing is
     * inserted when no row matches. The result is succeeded() regardless of how many rows were
     * updated.
     */
    @Override
    protected TaskResult execute(EFParentsApi api) {
        final LifeClubResponse response = api.getLifeClub(getArgs().getLong(LIFE_CLUB_ID_KEY));
        final ContentResolver resolver = getContext().getContentResolver();
        final ContentValues values = new ContentValues(13);
        // These columns mirror LifeClubListCommand.getBatch but leave out student_id and
        // life_club_id, because those two identify the row in the where clause instead.
        values.put("date", response.dateInMillis);
        // Stored as 1 or 0 rather than as a boolean.
        values.put("has_joined", Integer.valueOf(response.hasJoined ? 1 : 0));
        values.put("member_status", response.memberStatus);
        values.put("title", response.title);
        values.put("category", response.category);
        values.put("is_parent_academies", response.category);
        values.put("abstract", response.abstractDescr);
        values.put("image_url", response.imageUrl);
        values.put("cost", response.cost);
        values.put("spots", Long.valueOf(response.spots));
        values.put("age", response.age);
        values.put("teacher", response.teacher);
        values.put("coteacher", response.coTeacher);

        // The selection arguments must follow the placeholder order: club id first, then student
        // id.
        final String where = "life_club_id=? AND student_id=?";
        resolver.update(DbProvider.contentUri("life_club_table"), values, where, new String[]{String.valueOf(getArgs().getLong(LIFE_CLUB_ID_KEY)), String.valueOf(getArgs().getLong("STUDENT_ID_KEY"))});
        return succeeded();
    }

    public static abstract class LifeClubCommandCallback<T> extends BaseCommandCallback<T> {
        protected LifeClubCommandCallback(T object) {
            super(object);
        }

        @OnSuccess(value = LifeClubCommand.class)
        public void handleSuccess() {
            super.onSuccess();
        }

        @OnFailure(value = LifeClubCommand.class)
        public void handleFailure(@Param("command_error") RequestError requestError) {
            super.onHandleFailure(requestError);
        }
    }
}
