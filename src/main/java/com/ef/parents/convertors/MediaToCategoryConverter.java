/*
 * Groups media items into Category objects keyed by day, each stamped with the student id set
 * beforehand. setStudentId must be called before convert, otherwise the categories carry 0. Dates
 * are truncated through a Calendar kept in a field, so an instance is not meant for concurrent
 * use.
 */
package com.ef.parents.convertors;

import com.ef.parents.models.Category;
import com.ef.parents.models.Media;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaToCategoryConverter implements DataConverter<List<Media>, Map<Long, Category>> {

    private Calendar calendar;
    private long studentId;


    public MediaToCategoryConverter() {
        this.calendar = Calendar.getInstance();
    }

    @Override
    public Map<Long, Category> convert(List<Media> input) {
        if (input == null)
            return new HashMap<>();

        Category newCategory;
        Map<Long, Category> categories = new HashMap<>();

        // Media on the same day give the same key, so a later item replaces the earlier category;
        // ten photos over three days yield three entries.
        for(Media media : input) {
            newCategory = new Category();
            newCategory.setStudentId(studentId);
            newCategory.setDate(getDateAlignedToMonth(media.date));

            categories.put(newCategory.getDate(), newCategory);
        }

        return categories;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    /**
     * Clears milliseconds, seconds, minutes and hours in the default time zone, giving midnight of
     * the same day; the day and month are kept.
     */
    private long getDateAlignedToMonth(long date) {
        calendar.setTimeInMillis(date);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        return calendar.getTimeInMillis();
    }
}
