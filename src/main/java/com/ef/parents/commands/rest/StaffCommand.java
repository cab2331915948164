/*
 * Downloads the staff list and replaces this student's rows in staff_table with a single
 * content-provider batch. start queues the command in BASIC_GROUP_ID with the student id as its
 * argument. execute fetches the list, and saveResult builds the batch: one delete of all of the
 * student's rows, then a delete and insert pair for each staff entry. The command succeeds when
 * applyBatch returns and fails when it throws. The nested callback maps the Groundy success and
 * failure annotations onto the base callback.
 */
package com.ef.parents.commands.rest;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.ef.parents.Logger;
import com.ef.parents.api.EFParentsApi;
import com.ef.parents.api.model.StaffResponse;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.database.DbProvider;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

import java.util.ArrayList;
import java.util.List;

public class StaffCommand extends BaseLocationRestCommand {

    public static void start(Context context, long studentId, StaffCommandCallback callback) {
        Groundy.create(StaffCommand.class)
                .arg("STUDENT_ID_KEY", studentId)
                .callback(callback)
                .group(BASIC_GROUP_ID)
                .queueUsing(context);
    }

    @Override
    protected TaskResult execute(EFParentsApi api) {
        List<StaffResponse> result = api.getStaff();
        // The outcome depends only on whether the batch could be applied, not on how many staff
        // came back.
        return saveResult(result) ? succeeded() : failed();
    }

    private boolean saveResult(List<StaffResponse> data) {
        ContentResolver resolver = getContext().getContentResolver();
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();

        // With null data the batch stays empty. That empty batch is still applied, so success is
        // reported and the stored rows stay as they were.
        if (data != null) {
            long studentId = getLongArg("STUDENT_ID_KEY");
            // The student's rows are replaced as a whole, so staff no longer listed are dropped.
            batch.add(ContentProviderOperation.newDelete(DbProvider.contentUri("staff_table"))
                    .withSelection("student_id" + "=?", new String[]{String.valueOf(studentId)})
                    .build());
            for (StaffResponse staff : data) {
                batch.addAll(getBatch(staff, studentId));
            }
        }

        try {
            // applyBatch finds the provider by this authority string, so it must match the one
            // DbProvider is registered under.
            resolver.applyBatch("com.ef.parents.database.AUTHORITY", batch);
            return true;
        } catch (Exception ex) {
            // Any exception thrown by the batch, including a failing operation, is logged and
            // turned into a false result.
            Logger.e(ex.getMessage(), ex);
            return false;
        }
    }

    /**
     * The delete comes before the insert so that a staff id listed twice in one answer keeps one
     * row; saveResult has already removed the student's earlier rows.
     */
    private static ArrayList<ContentProviderOperation> getBatch(StaffResponse staff, long studentId) {
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();

        ContentValues values = new ContentValues(6);
        values.put("student_id", studentId);
        values.put("name", staff.name);
        values.put("biography", staff.biography);
        values.put("nationality", staff.nationality);
        values.put("photo", staff.photo);
        values.put("role", staff.role);
        values.put("staff_id", staff.userId);
        values.put("photo", staff.photo);


        batch.add(ContentProviderOperation.newDelete(DbProvider.contentUri("staff_table"))
                .withSelection("student_id" + "=? AND " + "staff_id" + "=?",
                        new String[]{String.valueOf(studentId), String.valueOf(staff.userId)})
                .build());

        batch.add(ContentProviderOperation.newInsert(DbProvider.contentUri("staff_table"))
                .withValues(values)
                .build());

        return batch;
    }

    /**
     * Subclasses get the base onSuccess and onHandleFailure handling; the error is read from the
     * command_error result key.
     */
    public static abstract class StaffCommandCallback<T> extends BaseCommand.BaseCommandCallback<T> {

        protected StaffCommandCallback(T target) {
            super(target);
        }

        @OnSuccess(StaffCommand.class)
        public void handleSuccess() {
            super.onSuccess();
        }

        @OnFailure(StaffCommand.class)
        public void handleFailure(@Param("command_error") BaseCommand.RequestError error) {
            super.onHandleFailure(error);
        }

    }
}
