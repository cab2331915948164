/*
 * Stores media from a network response. convert maps the responses to Media objects. getBatch
 * builds media table operations followed by category table operations. The whole batch is then
 * applied through the ContentResolver in one applyBatch call. The context is held through a
 * WeakReference, and the outcome is returned as a Boolean.
 */
package com.ef.parents.convertors.network;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;

import com.ef.parents.Logger;
import com.ef.parents.api.model.MediaResponse;
import com.ef.parents.convertors.DataConverter;
import com.ef.parents.models.Media;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts {@link List} of {@link MediaResponse}s to boolean representing success of operation. Data are applied to storage
 * via storage {@link ContentResolver}
 */
public class MediaResponseToDiskConverter implements DataConverter<List<MediaResponse>, Boolean> {

    /**
     * Weak, so this converter does not keep the context alive. If the context has been collected
     * by the time convert runs, nothing is written and false is returned.
     */
    private WeakReference<Context> contextWeakRef;
    private long studentId;

    public MediaResponseToDiskConverter(Context context, long studentId) {
        this.contextWeakRef = new WeakReference<>(context);
        this.studentId = studentId;
    }


    @Override
    public Boolean convert(List<MediaResponse> objFrom) {
        if(objFrom == null || objFrom.size() == 0) {
            // Nothing to store counts as success, and no existing rows are deleted.
            return true;
        }

        Context context = contextWeakRef.get();

        if(context == null) {
            return false;
        }

        // Any exception from building or applying the batch is logged and reported as false.
        try {
            ContentResolver contentResolver = context.getContentResolver();

            ArrayList<ContentProviderOperation> batch = new ArrayList<>();

            MediaResponseToMediaConverter converter = new MediaResponseToMediaConverter();
            converter.setStudentId(studentId);
            batch.addAll(getBatch(converter.convert(objFrom), studentId));

            // All operations go in one applyBatch call to this authority, which must match the
            // provider serving the media tables.
            contentResolver.applyBatch("com.ef.parents.database.AUTHORITY", batch);

            return true;
        } catch (Exception exc) {
            Logger.e(exc.getMessage(), exc);

            return false;
        }

    }

    /**
     * Media operations come first and category operations are appended after them, with both
     * converters given the same student id. Example: three media grouped into two categories give
     * six media operations followed by four category operations.
     */
    public ArrayList<ContentProviderOperation> getBatch(List<Media> mediaList, long studentId) {
        MediaListToMediaOperationsConverter mediaListToMediaOperationsConverter = new MediaListToMediaOperationsConverter();
        mediaListToMediaOperationsConverter.setStudentId(studentId);
        ArrayList<ContentProviderOperation> batch = mediaListToMediaOperationsConverter.convert(mediaList);

        MediaListToCategoriesOperationConverter mediaListToCategoriesOperationConverter = new MediaListToCategoriesOperationConverter();
        mediaListToCategoriesOperationConverter.setStudentId(studentId);

        batch.addAll(mediaListToCategoriesOperationConverter.convert(mediaList));

        return batch;
    }
}
