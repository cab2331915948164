/*
 * Fetches a page of a student's media from the REST API on a Groundy background task and hands it
 * either to a static listener or to the queued callback. start queues the student id and the
 * last-loaded item id. execute reads that id back, sends null in place of -1, and asks for 30
 * items. When a static Callbacks listener is set, the list goes straight to it and nothing is
 * written to disk. Otherwise the list is saved through MediaResponseToDiskConverter, and the
 * result carries the count, page size and list to MediaCommandCallback.handleSuccess. getBatch
 * separately builds insert operations for Media models tied to one student.
 */
package com.ef.parents.commands.rest;

import android.content.Context;
import android.content.ContentProviderOperation;

import com.ef.parents.api.EFParentsApi;
import com.ef.parents.models.Media;
import com.ef.parents.database.DbProvider;
import com.ef.parents.api.model.MediaResponse;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.convertors.network.MediaResponseToDiskConverter;
import com.peltadex.groundy.Groundy;
import com.peltadex.groundy.TaskResult;
import com.peltadex.groundy.annotations.OnFailure;
import com.peltadex.groundy.annotations.OnSuccess;
import com.peltadex.groundy.annotations.Param;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Command to get media list
 */
public class MediaCommand extends BaseLocationRestCommand {
    private static final String START_WITH = "START_WITH";
    private static final String LAST_ID = "PAGE_NUMBER";
    private static final String TOTAL_ITEMS = "TOTAL_ITEMS";
    private static final String PAGE_SIZE = "PAGE_SIZE";
    private static final String MEDIA_RESPONSE = "MEDIA_RESPONSE";
    /**
     * Sentinel for "nothing loaded yet"; execute turns it into a null argument so the API gets no
     * starting id.
     */
    private static final long NO_LAST_ID = -1;
    /**
     * Page size sent with every request and echoed back under PAGE_SIZE on the saved path.
     */
    private static final int DEFAULT_PAGE_SIZE = 30;

    /**
     * Start {@link com.ef.parents.commands.rest.MediaCommand} command
     *
     * @param context  context
     * @param studentId student id
     * @param pageNumber id of the last loaded item, or -1 for none
     * @param callback callback
     */
    public static void start(Context context, long studentId, long pageNumber, MediaCommandCallback callback) {
        // allowNonUiCallbacks lets non-UI callers receive the result. BASIC_GROUP_ID puts this
        // task in the group that NewsCommand and NewsDetailsCommand also use.
        Groundy.create(MediaCommand.class)
                .allowNonUiCallbacks()
                .arg("STUDENT_ID_KEY", studentId)
                .arg(LAST_ID, pageNumber)
                .callback(callback)
                .group(BASIC_GROUP_ID)
                .queueUsing(context);
    }

    /**
     * Start get media command for the latest media
     *
     * @param context  context
     * @param studentId student id
     * @param callback callback
     */
    @Deprecated
    public static void start(Context context, long studentId, MediaCommandCallback callback) {
        // Behaves like the four-argument start called with NO_LAST_ID.
        Groundy.create(MediaCommand.class)
                .allowNonUiCallbacks()
                .arg("STUDENT_ID_KEY", studentId)
                .arg(LAST_ID, NO_LAST_ID)
                .callback(callback)
                .group(BASIC_GROUP_ID)
                .queueUsing(context);
    }

    @Override
    protected TaskResult execute(EFParentsApi apiService) {
        long pageNumber = getArgs().getLong(LAST_ID);
        // For example, pageNumber 1234 is passed on as 1234 with size 30, while -1 becomes null.
        List<MediaResponse> response = apiService.getLatestMedia(pageNumber == -1 ? null : pageNumber, DEFAULT_PAGE_SIZE);

        ArrayList<MediaResponse> arrayList = (ArrayList<MediaResponse>) response;
        // The static field is read once into a local, so a concurrent setListener call cannot
        // change it between the null check and the call.
        Callbacks serialListener = listener;
        if (serialListener != null) {
            //if the command was run as a serial one(object listener not a callback obj)
            serialListener.onSuccess(arrayList);
            // On this path the response is not saved, and the result holds only MEDIA_RESPONSE,
            // without TOTAL_ITEMS or PAGE_SIZE.
            return succeeded()
                    .add(MEDIA_RESPONSE, (Serializable) arrayList);
        }
        // A false return from the converter becomes failed(), so the callback only sees data that
        // was written.
        boolean saved = saveResult(response);
        if (saved) {
            return succeeded()
                    .add(TOTAL_ITEMS, arrayList.size())
                    .add(PAGE_SIZE, DEFAULT_PAGE_SIZE)
                    .add(MEDIA_RESPONSE, (Serializable) arrayList);
        } else {
            return failed();
        }
    }

    /**
     * Because it is static, one listener set via setListener is seen by every MediaCommand run
     * until it is replaced or set to null.
     */
    private static Callbacks listener;

    /**
     * Alternative to the queued callback: when set, execute delivers the fetched list to onSuccess
     * directly.
     */
    public interface Callbacks {
        void onFailure();

        void onSuccess(ArrayList<MediaResponse> responses);
    }

    public static void setListener(Callbacks listener) {
        MediaCommand.listener = listener;
    }

    /** Replaces the student's rows of these media (the timeline's media items). */
    public static ArrayList<ContentProviderOperation> getBatch(List<Media> medias, long studentId) {
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        // A null list yields an empty batch. Each Media object is changed in place to carry the
        // student id before its values are read.
        if (medias != null) for (Media media : medias) {
            media.studentId = studentId;
            batch.add(ContentProviderOperation.newInsert(DbProvider.contentUri("media_table"))
                    .withValues(media.toValues()).build());
        }
        return batch;
    }

    private boolean saveResult(List<MediaResponse> response) {
        // Uses the student id from the args set by start and returns the converter's boolean
        // unchanged.
        return new MediaResponseToDiskConverter(getContext(), getArgs().getLong("STUDENT_ID_KEY")).convert(response);
    }

    public static abstract class MediaCommandCallback<T> extends BaseCommand.BaseCommandCallback<T> {
        protected MediaCommandCallback(T caller) {
            super(caller);
        }

        @OnSuccess(MediaCommand.class)
        public void handleSuccess(
                @Param(TOTAL_ITEMS) int totalItems,
                @Param(PAGE_SIZE) int pageSize,
                @Param(START_WITH) int startWith,
                @Param(MEDIA_RESPONSE) ArrayList<MediaResponse> mediaResponses
        ) {
            super.onSuccess();
            onHandled(totalItems, pageSize, startWith, mediaResponses);
        }

        @OnFailure(MediaCommand.class)
        public void handleFailure(@Param("command_error") BaseCommand.RequestError error) {
            super.onHandleFailure(error);
        }

        protected abstract void onHandled(int totalItems, int pageSize, int startWith, ArrayList<MediaResponse> mediaResponses);
    }
}
