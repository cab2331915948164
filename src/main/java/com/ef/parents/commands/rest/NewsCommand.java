/*
 * Fetches a page of news for a student and stores it in news_list_table through the content
 * provider. start queues the date bound, page size, news id and student id. execute passes the
 * first three to the API and hands the list to saveResult. saveResult tags each item with the
 * student and gathers the replace operations that getBatch builds via DBUtils.getBatchForReplace.
 * All operations go in one applyBatch call, and the result reports how many items came back and
 * the last item's published date; NewsCommandCallback forwards these to onItemsLoaded.
 */
package com.ef.parents.commands.rest;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;

import com.ef.parents.Logger;
import com.ef.parents.api.EFParentsApi;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.database.DbProvider;
import com.ef.parents.models.News;
import com.ef.parents.utils.DBUtils;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

import java.util.ArrayList;
import java.util.List;

/**
 * Command to get news list
 */
public class NewsCommand extends BaseLocationRestCommand {
    private static final String SIZE_KEY = "SIZE_KEY";
    private static final String DATETO_KEY = "DATETO_KEY";
    private static final String NEWS_ID_KEY = "NEWS_ID_KEY";

    public static void start(Context context, long studentId, long dateTo, int size, int newsId, NewsCommandCallback callback) {
        Groundy.create(NewsCommand.class)
                .arg("STUDENT_ID_KEY", studentId)
                .arg(DATETO_KEY, dateTo)
                .arg(SIZE_KEY, size)
                .arg(NEWS_ID_KEY, newsId)
                .callback(callback)
                .group(BASIC_GROUP_ID)
                .queueUsing(context);
    }

    /**
     * Replace operations are keyed on the student_id and news_id columns; DBUtils decides which
     * operations that produces.
     */
    public static List<ContentProviderOperation> getBatch(Context context, News news, long studentId) {
        return DBUtils.getBatchForReplace(context, DbProvider.contentUri("news_list_table"), studentId,
                "student_id",
                "news_id",
                news.toValues());
    }

    @Override
    protected TaskResult execute(EFParentsApi apiService) {
        // The student id is not sent to the API; it is used only when saving.
        List<News> list = apiService.getNewsList(getArgs().getLong(DATETO_KEY), getArgs().getInt(SIZE_KEY), getArgs().getInt(NEWS_ID_KEY));

        return saveResult(list);
    }

    private TaskResult saveResult(List<News> items) {
        ContentResolver resolver = getContext().getContentResolver();
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        TaskResult result;
        // Starts at the requested bound, so a null or empty response reports the same dateTo back.
        // For example, dateTo 1000 with no items returns dateTo 1000 and size 0.
        long lastDateTo = getArgs().getLong(DATETO_KEY);
        int size = 0;
        Context context = getContext();
        long studentId = getLongArg("STUDENT_ID_KEY");
        if (null != items) {
            for (News item : items) {
                item.studentId = studentId;
                List<ContentProviderOperation> itemBatch = getBatch(context, item, studentId);
                batch.addAll(itemBatch);
                // Overwritten on each pass, so it ends as the publishedDate of the last item in
                // list order, whatever order the dates are in.
                lastDateTo = item.publishedDate;
            }
            size = items.size();
        }
        try {
            // Every item's operations are applied in a single call. Any exception turns the whole
            // result into failed() and is logged, and neither size nor dateTo is reported.
            resolver.applyBatch("com.ef.parents.database.AUTHORITY", batch);
            result = succeeded()
                    .add(DATETO_KEY, lastDateTo)
                    .add(SIZE_KEY, size);
        } catch (Exception e) {
            result = failed();
            Logger.e(e.getMessage(), e);
        }
        return result;
    }

    public static abstract class NewsCommandCallback<T> extends BaseCommand.BaseCommandCallback<T> {
        protected NewsCommandCallback(T caller) {
            super(caller);
        }

        @OnSuccess(NewsCommand.class)
        public void handleSuccess(@Param(SIZE_KEY) int size,
                                  @Param(DATETO_KEY) long dateTo) {
            super.onSuccess();
            onItemsLoaded(size, dateTo);
        }

        @OnFailure(NewsCommand.class)
        public void handleFailure(@Param("command_error") BaseCommand.RequestError error) {
            super.onHandleFailure(error);
        }

        public abstract void onItemsLoaded(int size, long dateTo);
    }
}
