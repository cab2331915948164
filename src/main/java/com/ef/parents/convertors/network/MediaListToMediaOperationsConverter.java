/*
 * Builds a batch that replaces each given media item in the media table for one student. For every
 * Media it sets the student id on the object, then adds a delete matching that item's key fields
 * followed by an insert of its values. The delete selection is built per item, so null text
 * columns are matched with IS NULL.
 */
package com.ef.parents.convertors.network;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.ef.parents.convertors.DataConverter;
import com.ef.parents.database.DbProvider;
import com.ef.parents.models.Media;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * {@link DataConverter} that converts {@link List} of {@link Media} into an {@link ArrayList} of
 * {@link ContentProviderOperation}s which can be applied into the storage
 * to insert the data
 */
public class MediaListToMediaOperationsConverter implements DataConverter<List<Media>, ArrayList<ContentProviderOperation>> {
    /**
     * Stays 0 until setStudentId is called. It is used both on each Media and in each delete
     * selection.
     */
    private long studentId;

    @Override
    public ArrayList<ContentProviderOperation> convert(List<Media> objFrom) {
        // Null or empty input yields no operations and leaves stored rows untouched.
        if(objFrom == null || objFrom.size() == 0) {
            return new ArrayList<>();
        }

        Uri uri = DbProvider.contentUri("media_table");
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        Media tmpMedia;
        ContentValues contentValues;

        for (Iterator<Media> iterator = objFrom.iterator(); iterator.hasNext(); ) {
            tmpMedia = iterator.next();
            // Sets the student id on the caller's Media object itself, before its values are taken
            // for the insert.
            tmpMedia.setStudentId(studentId);

            contentValues = tmpMedia.toValues();

            // Delete first, then insert, so a rerun with the same item leaves one row. Example:
            // three items give six operations in delete/insert pairs.
            operations.add(prepareMediaDeleteBatch(studentId, tmpMedia));
            operations.add(
                    ContentProviderOperation.newInsert(uri)
                            .withValues(contentValues)
                            .build()
            );
        }

        return operations;
    }

    public void setStudentId(long studentId){
        this.studentId = studentId;
    }

    /**
     * Matches only rows where all five columns are equal. A null description or URL is matched
     * with IS NULL.
     */
    private ContentProviderOperation prepareMediaDeleteBatch(long studentId, Media media) {
        StringBuilder where = new StringBuilder()
                .append("student_id=? AND ")
                .append("_id=? AND ")
                .append("date=? AND ")
                .append(media.description == null ? "description IS NULL AND " : "description=? AND ")
                .append(media.thumbnailUrl == null ? "thumbnail_url IS NULL" : "thumbnail_url=?");

        // Arguments are appended in the same order as the placeholders, skipping those replaced by
        // IS NULL. Example: a null description and a set thumbnail give four placeholders and four
        // arguments: student id, id, date, thumbnail URL.
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(studentId));
        args.add(String.valueOf(media.id));
        args.add(String.valueOf(media.date));
        if (media.description != null) {
            args.add(media.description);
        }
        if (media.thumbnailUrl != null) {
            args.add(media.thumbnailUrl);
        }
        String[] whereArgs = args.toArray(new String[0]);

        return ContentProviderOperation
                .newDelete(DbProvider.contentUri("media_table"))
                .withSelection(where.toString(), whereArgs)
                .build();
    }
}
