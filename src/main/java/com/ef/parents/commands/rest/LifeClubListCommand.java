/*
 * Downloads the life club list for a status and date range and replaces the local life_club_table
 * contents with it. execute fetches the list, and saveResult clears the table. saveResult then
 * builds one delete-plus-insert pair per club through getBatch and applies all pairs as a single
 * batch. LifeClubListCommandCallback forwards success or failure to the shared handlers.
 */
package com.ef.parents.commands.rest;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.ef.parents.Logger;
import com.ef.parents.api.EFParentsApi;
import com.ef.parents.api.model.LifeClubResponse;
import com.ef.parents.api.model.LifeClubStatus;
import com.ef.parents.database.DbProvider;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

import java.util.ArrayList;
import java.util.List;

public class LifeClubListCommand extends BaseLocationRestCommand {

    private static final String STATUS_KEY = "STATUS_KEY";
    private static final String DATE_FROM_KEY = "DATE_FROM_KEY";
    private static final String DATE_TO_KEY = "DATE_TO_KEY";

    /**
     * The status enum travels as its toString() value and reaches the API as that string; the two
     * dates are passed through as the same long values.
     */
    public static void start(Context context, long studentId, LifeClubStatus status, long dateFrom, long dateTo, LifeClubListCommandCallback callback) {
        Groundy.create(LifeClubListCommand.class)
                .arg("STUDENT_ID_KEY", studentId)
                .arg(STATUS_KEY, status.toString())
                .arg(DATE_FROM_KEY, dateFrom)
                .arg(DATE_TO_KEY, dateTo)
                .callback(callback)
                .group(BASIC_GROUP_ID)
                .queueUsing(context);
    }

    /**
     * Produces two operations for one club: delete any row with the same student, club id and
     * date, then insert the fresh row. saveResult has already emptied the table, so the delete
     * only matters when the response lists the same club and date twice; in that case the later
     * entry is the one kept.
     */
    private static ArrayList<ContentProviderOperation> getBatch(LifeClubResponse response, long studentId) {
        final ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        final ContentValues values = new ContentValues();
        values.put("student_id", studentId);
        values.put("life_club_id", response.lifeClubID);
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

        final String where = "student_id=? AND life_club_id=? AND date=?";
        operations.add(ContentProviderOperation.newDelete(DbProvider.contentUri("life_club_table")).withSelection(where, new String[]{String.valueOf(studentId), String.valueOf(response.lifeClubID), String.valueOf(response.dateInMillis)}).build());
        operations.add(ContentProviderOperation.newInsert(DbProvider.contentUri("life_club_table")).withValues(values).build());
        return operations;
    }

    @Override
    protected TaskResult execute(EFParentsApi api) {
        // The API call receives the status string and the date range. Storing fails only if
        // applyBatch throws.
        final List<LifeClubResponse> lifeClubItems = api.getLifeClubList(getArgs().getString(STATUS_KEY), getArgs().getLong(DATE_FROM_KEY), getArgs().getLong(DATE_TO_KEY));
        return saveResult(lifeClubItems) ? succeeded() : failed();
    }

    private boolean saveResult(List<LifeClubResponse> lifeClubItems) {
        final ContentResolver resolver = getContext().getContentResolver();
        // Deletes every row in the table, for all students, right away and outside the batch
        // below, so it takes effect even if the batch later throws.
        resolver.delete(DbProvider.contentUri("life_club_table"), null, null);
        final ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // A null list yields an empty batch, which leaves the table empty.
        if (lifeClubItems != null) {
            for (LifeClubResponse lifeClubItem : lifeClubItems) {
                operations.addAll(getBatch(lifeClubItem, getLongArg("STUDENT_ID_KEY")));
            }
        }
        try {
            // All clubs are written in one applyBatch call; any exception is logged and reported
            // as false.
            resolver.applyBatch("com.ef.parents.database.AUTHORITY", operations);
        } catch (Exception e) {
            Logger.e(e.getMessage(), e);
            return false;
        }
        return true;
    }

    public static abstract class LifeClubListCommandCallback<T> extends BaseCommandCallback<T> {
        protected LifeClubListCommandCallback(T object) {
            super(object);
        }

        @OnSuccess(value = LifeClubListCommand.class)
        public void handleSuccess() {
            super.onSuccess();
        }

        @OnFailure(value = LifeClubListCommand.class)
        public void handleFailure(@Param("command_error") RequestError requestError) {
            super.onHandleFailure(requestError);
        }
    }
}
