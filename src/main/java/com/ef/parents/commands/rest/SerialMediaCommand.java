/*
 * Fetches a student's media page by page through MediaCommand and holds the calling thread until
 * paging stops, so the whole fetch finishes inside one execute call. execute registers this object
 * as MediaCommand's static listener, queues the first request, then spins on the volatile
 * isFinished flag. onSuccess, onFailure and MediaCallback.onFailure each end the wait by clearing
 * the listener and setting that flag. Each non-empty page is appended to MediaManager's pending
 * list, and when paging stops all pending pages are written to disk in one converter call. Only
 * the student id goes into a Parcel; the manager and the callback are rebuilt on unparcelling.
 */
package com.ef.parents.commands.rest;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.util.Log;

import com.ef.parents.api.model.MediaResponse;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.Command;
import com.ef.parents.convertors.network.MediaResponseToDiskConverter;
import com.ef.parents.database.DbProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SerialMediaCommand extends Command implements MediaCommand.Callbacks {
    /**
     * Passed only to the follow-up page requests; its failure handler ends the wait in the same
     * way as onFailure.
     */
    private MediaCallback mediaCallback;
    private long studentId;
    private MediaManager mediaManager;
    /**
     * Set in execute before the first request is queued; onSuccess reads it to query the database
     * and start the next page.
     */
    private WeakReference<Context> contextWeakRef;

    public SerialMediaCommand(long studentId) {
        this.studentId = studentId;
        mediaManager = new MediaManager(this.studentId);
        mediaCallback = new MediaCallback(this);
    }

    /**
     * Reads the single long that writeToParcel writes, so the two must keep the same order and
     * content.
     */
    protected SerialMediaCommand(Parcel in) {
        this.studentId = in.readLong();
        mediaManager = new MediaManager(this.studentId);
        mediaCallback = new MediaCallback(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.studentId);
    }

    /**
     * Written from the callbacks and read by the waiting loop in execute; volatile makes the write
     * visible to the spinning thread.
     */
    private volatile boolean isFinished;

    @Override
    public void execute(Context context, ResultReceiver receiver) {
        try {
            // Looper.prepare throws if this thread already has a Looper. That exception lands in
            // the catch below, and listeners are notified of a failure.
            Looper.prepare();

            super.execute(context, receiver);

            contextWeakRef = new WeakReference<>(context);
            // The listener is registered before the first request is queued and is cleared again
            // on each path that sets isFinished.
            MediaCommand.setListener(this);
            // The first page is requested with a null callback; later pages pass mediaCallback and
            // the last id received.
            MediaCommand.start(context, this.studentId, null);

            while (!isFinished) {
                // Just wait finishing so the command synchronously performs REST requests
            }
        } catch (Exception e) {
            Log.e("EFParents", "Failed to run serial command", e);
            handleError();
        }

        // Runs after normal completion and after a caught exception alike, so the receiver hears
        // about both.
        notifyListeners(receiver);
    }

    @Override
    public void onSuccess(ArrayList<MediaResponse> data) {
        Context context = this.contextWeakRef.get();
        // For example, a 20-item page for a student who already has stored media but not the
        // page's last id leads to another request starting from that id.
        if (mediaManager.isPoolingMore(context, data)) {
            MediaCommand.start(context, this.studentId, mediaManager.getLastId(), mediaCallback);
        } else {
            // Paging has stopped, so every page gathered so far is written in one call.
            mediaManager.savePendingData(context);
            MediaCommand.setListener(null);
            isFinished = true;
        }
    }

    @Override
    public void onFailure() {
        handleError();
        MediaCommand.setListener(null);
        isFinished = true;
    }

    /**
     * Success and per-page hooks do nothing here; only a failure acts, mirroring the outer
     * onFailure.
     */
    public static class MediaCallback extends MediaCommand.MediaCommandCallback<SerialMediaCommand> {
        protected MediaCallback(SerialMediaCommand target) {
            super(target);
        }

        @Override
        protected void onHandled(int pageNumber, int localPageSize, int pageSize, ArrayList<MediaResponse> data) {
        }

        @Override
        protected void onSuccess(SerialMediaCommand target) {
        }

        @Override
        protected void onFailure(SerialMediaCommand target, BaseCommand.RequestError error) {
            target.handleError();
            MediaCommand.setListener(null);
            target.isFinished = true;
        }
    }

    public static final Parcelable.Creator<SerialMediaCommand> CREATOR = new Parcelable.Creator<SerialMediaCommand>() {
        @Override
        public SerialMediaCommand createFromParcel(Parcel in) {
            return new SerialMediaCommand(in);
        }

        @Override
        public SerialMediaCommand[] newArray(int size) {
            return new SerialMediaCommand[size];
        }
    };

    /**
     * Gathers the pages received and decides whether another page is needed, by checking the local
     * media_table rows for this student.
     */
    private class MediaManager {
        private long lastId;
        private long studentId;

        private ArrayList<MediaResponse> pending;

        public MediaManager(long studentId) {
            this.studentId = studentId;

            this.pending = new ArrayList<>();
        }

        /**
         * An empty page returns false and leaves pending and lastId unchanged. Otherwise the page
         * is kept, and lastId becomes the id of its last item. If the student has no rows yet, the
         * result is false, so only that first page is kept.
         */
        public boolean isPoolingMore(Context context, ArrayList<MediaResponse> data) {
            if (data.size() == 0) return false;

            pending.addAll(data);
            lastId = data.get(data.size() - 1).getId();

            return !isFirstRun(context) && !isMediaExist(context);
        }

        public long getLastId() {
            return lastId;
        }

        public boolean savePendingData(Context context) {
            return new MediaResponseToDiskConverter(context, studentId).convert(pending);
        }

        private boolean isMediaExist(Context context) {
            // Matches a row only when both the media id and the student id agree.
            Uri uri = DbProvider.contentUri("media_table");
            String selectionClause = "_id=?"
                    + " AND " + "student_id=?";
            String[] selectionArgs = {String.valueOf(lastId),
                    String.valueOf(studentId)};

            Cursor cursor = context.getContentResolver().query(uri, null, selectionClause, selectionArgs, null);
            boolean mediaExist = cursor != null && cursor.getCount() > 0;
            releaseResources(cursor);
            return mediaExist;
        }

        private boolean isFirstRun(Context context) {
            Uri uri = DbProvider.contentUri("media_table");
            String selectionClause = "student_id=?";
            String[] selectionArgs = {String.valueOf(studentId)};

            Cursor cursor = context.getContentResolver().query(uri, null, selectionClause, selectionArgs, null);
            // A null cursor counts as initialized, so on a null cursor isFirstRun returns false.
            boolean notInitialized = cursor != null && cursor.getCount() == 0;
            releaseResources(cursor);
            return notInitialized;
        }

        private void releaseResources(Cursor cursor) {
            if (cursor != null) cursor.close();
        }
    }
}
