/*
 * Fetches the details of one news item and stores them in news_details_table for a student. start
 * queues the student id and news id. execute asks the API for the details, and saveResult applies
 * a delete-then-insert batch built by getBatch. Only success or failure reaches
 * NewsDetailsCommandCallback, because the result carries no data.
 */
package com.ef.parents.commands.rest;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.ef.parents.Logger;
import com.ef.parents.api.EFParentsApi;
import com.ef.parents.api.model.NewsDetailsResponse;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.database.DbProvider;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

import java.util.ArrayList;

public class NewsDetailsCommand extends BaseLocationRestCommand {
    private static final String NEWS_ID_KEY = "NEWS_ID_KEY";

    public static void start(Context context, long studentId, long newsId, NewsDetailsCommandCallback callback) {
        Groundy.create(NewsDetailsCommand.class)
                .callback(callback)
                .arg("STUDENT_ID_KEY", studentId)
                .arg(NEWS_ID_KEY, newsId)
                .group(BASIC_GROUP_ID)
                .queueUsing(context);
    }

    @Override
    protected TaskResult execute(EFParentsApi apiService) {
        NewsDetailsResponse detailsResponse = apiService.getNewsDetails(getArgs().getLong(NEWS_ID_KEY));
        return saveResult(detailsResponse) ? succeeded() : failed();
    }

    private boolean saveResult(NewsDetailsResponse response) {
        ContentResolver resolver = getContext().getContentResolver();
        try {
            // Any exception thrown while building or applying the batch is logged and mapped to
            // false, which execute turns into failed().
            resolver.applyBatch("com.ef.parents.database.AUTHORITY", getBatch(response, getLongArg("STUDENT_ID_KEY")));
            return true;
        } catch (Exception e) {
            Logger.e(e.getMessage(), e);
            return false;
        }
    }

    private ArrayList<ContentProviderOperation> getBatch(NewsDetailsResponse model, long studentId) {
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        // A null response produces an empty batch, so nothing is deleted or inserted.
        if (model != null) {
            // Capacity hint matching the six columns put below.
            ContentValues values = new ContentValues(6);
            values.put("_id", model.id);
            values.put("student_id", studentId);
            values.put("content", model.content);
            values.put("image_url", model.imageUrl);
            values.put("published_date", model.publishedDate);
            values.put("title", model.title);

            // Delete old news details
            ContentProviderOperation delete = ContentProviderOperation.newDelete(DbProvider.contentUri("news_details_table"))
                    .withSelection("student_id=? AND published_date=? AND content=?", new String[]{String.valueOf(studentId),
                            String.valueOf(model.publishedDate), model.content})
                    .build();
            // The delete goes first in the batch, so a row matching the selection is removed
            // before the new row is inserted.
            batch.add(delete);
            // Insert new news details
            ContentProviderOperation provider = ContentProviderOperation.newInsert(DbProvider.contentUri("news_details_table"))
                    .withValues(values)
                    .build();
            batch.add(provider);
        }

        return batch;
    }

    public static abstract class NewsDetailsCommandCallback<T> extends BaseCommand.BaseCommandCallback<T> {
        protected NewsDetailsCommandCallback(T caller) {
            super(caller);
        }

        @OnSuccess(NewsDetailsCommand.class)
        public void handleSuccess() {
            super.onSuccess();
        }

        @OnFailure(NewsDetailsCommand.class)
        public void handleFailure(@Param("command_error") BaseCommand.RequestError error) {
            super.onHandleFailure(error);
        }
    }
}
