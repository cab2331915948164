/*
 * Loads a page of timeline entries for a student and writes them to the content provider in one
 * batch. execute calls getTimeline with the dateTo and max arguments. saveResult builds
 * replacement operations for timeline_table plus per-entry operations chosen by each entry's type,
 * then applies them all together. The result carries the entry count and the last entry's date,
 * which the callback passes to onItemsLoaded.
 */
package com.ef.parents.commands.rest;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.ef.parents.Logger;
import com.ef.parents.api.EFParentsApi;
import com.ef.parents.api.model.ClassDetailsResponse;
import com.ef.parents.api.model.ProgressDetailsResponse;
import com.ef.parents.api.model.TimelineResponse;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.database.DbProvider;
import com.ef.parents.models.Media;
import com.ef.parents.models.News;
import com.ef.parents.ui.fragments.TimelineType;
import com.ef.parents.utils.DBUtils;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TimelineCommand extends BaseLocationRestCommand {
    private static final String RESULT_SIZE_KEY = "RESULT_SIZE_KEY";
    private static final String DATETO_KEY = "DATETO_KEY";
    private static final String MAX_KEY = "MAX_KEY";

    public static void start(Context context, long studentId, long dateTo, int max, TimelineCommandCallback callback){
        // The student id goes under the literal "STUDENT_ID_KEY", and saveResult reads it back
        // with the same literal, so both must stay in step.
        Groundy.create(TimelineCommand.class)
                .arg("STUDENT_ID_KEY", studentId)
                .arg(DATETO_KEY, dateTo)
                .arg(MAX_KEY, max)
                .callback(callback)
                .group(BASIC_GROUP_ID)
                .queueUsing(context);
    }

    /**
     * Builds a delete-then-insert pair for one entry, keyed on student, widget and date, so
     * applying it again replaces the row instead of duplicating it.
     */
    public ArrayList<ContentProviderOperation> getBatch(TimelineResponse timeline, long studentId) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        final ContentValues tlValues = new ContentValues();
        tlValues.put("student_id", studentId);
        tlValues.put("widget_id", timeline.widget_id);
        tlValues.put("type", timeline.type);
        tlValues.put("date", timeline.date);

        ops.add(ContentProviderOperation
                .newDelete(DbProvider.contentUri("timeline_table"))
                .withSelection("student_id=? AND widget_id=? AND date=?",
                        new String[]{
                                String.valueOf(studentId),
                                String.valueOf(timeline.widget_id),
                                String.valueOf(timeline.date)
                        })
                .build());

        ops.add(ContentProviderOperation
                .newInsert(DbProvider.contentUri("timeline_table"))
                .withValues(tlValues)
                .build());
        return ops;
    }

    @Override
    protected TaskResult execute(EFParentsApi api) {
        List<TimelineResponse> timelineResponse = api.getTimeline(getArgs().getLong(DATETO_KEY), getArgs().getInt(MAX_KEY));
        // For entries dated 300, 200 and 100, size becomes 100 (the last entry's date) and
        // datesize becomes 3; an empty or null list leaves both at 0.
        long size = 0;
        int datesize = 0;
        if(timelineResponse != null && !timelineResponse.isEmpty()){
            size = Long.valueOf(timelineResponse.get(timelineResponse.size()-1).date);
            datesize = timelineResponse.size();
        }
        // A null response still goes through saveResult, where an empty batch is applied, so it
        // can report success with a count of 0 and a date of 0.
        return saveResult(timelineResponse)? succeeded().add(RESULT_SIZE_KEY, datesize).add(DATETO_KEY, size) : failed();
    }

    private boolean saveResult(List<TimelineResponse> response) {
        ContentResolver contentResolver = getContext().getContentResolver();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        long studentId = getArgs().getLong("STUDENT_ID_KEY");
        if(response != null){
            // Replacement operations for this student's timeline_table rows come first, keyed by
            // student_id and widget_id and built from toValuesByStudentId.
            operations.addAll(
                    DBUtils.getBatchForReplace(getContext(), DbProvider.contentUri("timeline_table"), studentId, "student_id", "widget_id", TimelineResponse.toValuesByStudentId(studentId, response)));

            // The type-specific operations for each entry are appended after the table operations,
            // so all of them go through the single applyBatch below.
            for (TimelineResponse availableTimeline : response) {
                operations.addAll(getBatchForObject(availableTimeline, studentId));
            }
        }
        boolean result = false;
        try {
            // Any exception from applyBatch is logged and turned into a false result, which
            // execute maps to failed().
            contentResolver.applyBatch("com.ef.parents.database.AUTHORITY", operations);
            result = true;
        } catch (Exception e) {
            Logger.e(e.getMessage(), e);
        }
        return result;
    }

    private ArrayList<ContentProviderOperation> getBatchForObject(TimelineResponse availableTimeline, long studentId) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // Each entry's data is serialised back to JSON and parsed again into the model for its
        // type, because the shape of data differs from one type to another.
        Gson gson = new Gson();
        String jsonData = gson.toJson(availableTimeline.data);
        TimelineType type = TimelineType.getByString(availableTimeline.type);
        switch (type){
            case MEDIA:
                // A TypeToken is needed because List<Media>.class cannot carry the element type
                // that Gson needs to build Media objects.
                Type listType = new TypeToken<List<Media>>() {}.getType();
                List<Media> medias =  new Gson().fromJson(jsonData, listType);
                ops.addAll(MediaCommand.getBatch(medias, studentId));
                break;
            case NEWS:
                News news = gson.fromJson(jsonData, News.class);
                // The student id is set on the news object before its operations are built.
                news.studentId = studentId;
                ops.addAll(NewsCommand.getBatch(getContext(), news, studentId));
                break;
            case CLASS:
                ClassDetailsResponse classDetailsResponse = gson.fromJson(jsonData, ClassDetailsResponse.class);
                ArrayList<ContentProviderOperation> listContentValues = ClassDetailsCommand.getBatch(getContext(), classDetailsResponse, studentId, true);
                ops.addAll(listContentValues);
                break;
            // Progress entries add no operations; instead ProgressDetailsCommand runs
            // synchronously with the report id while the batch is still being built, so its work
            // finishes before this command's batch is applied.
            case PROGRESS:

                ProgressDetailsResponse response = gson.fromJson(jsonData, ProgressDetailsResponse.class);
                if(response != null)
                    ProgressDetailsCommand.startSync(getContext(), studentId, response.reportDetail.reportId, null);
                break;
        }
        return ops;
    }

    public static abstract class TimelineCommandCallback<T> extends BaseCommand.BaseCommandCallback<T> {
        protected TimelineCommandCallback(T listener) {
            super(listener);
        }

        /**
         * The count arrives as the first argument and the last entry's date as the second, which
         * onItemsLoaded receives under the parameter names size and datesize.
         */
        @OnSuccess(TimelineCommand.class)
        public void handleSuccess(@Param(RESULT_SIZE_KEY) int result, @Param(DATETO_KEY) long toDate){
            super.onSuccess();
            onItemsLoaded(result, toDate);
        }

        @OnFailure(TimelineCommand.class)
        public void handleFailure(@Param("command_error") BaseCommand.RequestError error){
            super.onHandleFailure(error);
        }

        public abstract void onItemsLoaded(int size, long datesize);
    }
}
