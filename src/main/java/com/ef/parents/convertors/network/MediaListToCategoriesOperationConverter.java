/*
 * Builds a batch of content provider operations that replaces a student's media categories.
 * MediaToCategoryConverter groups the media list into categories. For each category, the batch
 * deletes the student's rows with that date and then inserts the category's values. setStudentId
 * should run before convert because it also passes the id to the grouping converter; until then
 * the id is 0.
 */
package com.ef.parents.convertors.network;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;

import com.ef.parents.convertors.CategoryToContentValuesConverter;
import com.ef.parents.convertors.DataConverter;
import com.ef.parents.convertors.MediaToCategoryConverter;
import com.ef.parents.database.DbProvider;
import com.ef.parents.models.Category;
import com.ef.parents.models.Media;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Converts {@link List} of {@link Media} into a {@link ArrayList} of {@link ContentProviderOperation}
 * Uses {@link MediaToCategoryConverter} and
 * {@link CategoryToContentValuesConverter}
 * to process the data
 */
public class MediaListToCategoriesOperationConverter implements DataConverter<List<Media>, ArrayList<ContentProviderOperation>> {
    /**
     * Gets the student id through setStudentId.
     */
    private MediaToCategoryConverter mediaToCategoryConverter;
    private CategoryToContentValuesConverter categoryToContentValuesConverter;
    private long studentId;

    public MediaListToCategoriesOperationConverter() {
        mediaToCategoryConverter = new MediaToCategoryConverter();
        categoryToContentValuesConverter = new CategoryToContentValuesConverter();
    }

    @Override
    public ArrayList<ContentProviderOperation> convert(List<Media> objFrom) {
        // Null or empty input gives an empty batch, so no existing rows are deleted.
        if(objFrom == null || objFrom.size() == 0) {
            return new ArrayList<>();
        }

        Uri uri = DbProvider.contentUri("media_category_table");
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        // These are the values of the map returned by the grouping step, so there is one category
        // per map key.
        Collection<Category> categories = mediaToCategoryConverter.convert(objFrom).values();
        Category tmpCategory;
        ContentValues contentValues;

        for (Iterator<Category> iterator = categories.iterator(); iterator.hasNext(); ) {
            tmpCategory = iterator.next();

            contentValues = categoryToContentValuesConverter.convert(tmpCategory);

            // The delete comes before the insert, so applying the batch replaces a category row
            // for that student and date instead of adding a second one. Example: two categories
            // give four operations: delete, insert, delete, insert.
            operations.add(prepareMediaDeleteBatch(studentId, tmpCategory));
            operations.add(
                    ContentProviderOperation
                            .newInsert(uri)
                            .withValues(contentValues)
                            .build()
            );
        }

        return operations;
    }

    public void setStudentId(long studentId){
        this.studentId = studentId;
        // Kept in both places because the grouping converter receives the id while this class uses
        // it in the delete selection.
        mediaToCategoryConverter.setStudentId(studentId);
    }

    private ContentProviderOperation prepareMediaDeleteBatch(long studentId, Category category) {
        // Matches on student and date only, so every row of that student on the same date is
        // removed, not just one with equal values.
        StringBuilder where = new StringBuilder()
                .append("student_id=? AND ")
                .append("date=?");

        String[] whereArgs =  {
                String.valueOf(studentId),
                String.valueOf(category.getDate())
        };

        return ContentProviderOperation
                .newDelete(DbProvider.contentUriNoNotify("media_category_table"))
                .withSelection(where.toString(), whereArgs)
                .build();
    }
}
