/*
 * Holds one timeline entry's id, widget id, date and type string, plus the payload that type calls
 * for. addItem routes a payload by the type string, so type must be set before it is called.
 * toValues writes only the four scalar columns; the payloads are not part of those values.
 */
package com.ef.parents.models;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

/**
 * Class represents Timeline item
 */
public class Timeline extends BaseDbModel implements ContentValuesModel {

    public Integer id;

    public String widgetId;

    public long date;

    public String type;

    public News news;

    public ClassItem lesson;

    /**
     * Final and starts empty; each addItem call for a MEDIA entry appends one item.
     */
    public final List<Media> media = new ArrayList<>();

    public ProgressReport progressReport;

    public Timeline() {
        super(null);
    }

    @Override
    public ContentValues toValues() {
        ContentValues cv = new ContentValues(4);

        // id is boxed, so an unset id is put as a null value.
        cv.put("_id", id);
        cv.put("widget_id", widgetId);
        cv.put("type", type);
        cv.put("date", date);

        return cv;
    }

    public void addItem(Object data) {
        // Resolves the type case-insensitively; null, empty or unknown strings give UNKNOWN and
        // reach the exception branch. CLASS and CLASS_TBV3 both fill lesson, MEDIA appends, and
        // the other types replace their field; data must be of the type's class or the cast throws
        // ClassCastException.
        TimelineType type = TimelineType.getByString(this.type);

        if(TimelineType.NEWS.equals(type)) {
            this.news = (News) data;
        }
        else if(TimelineType.CLASS.equals(type)) {
            this.lesson = (ClassItem) data;
        }
        else if(TimelineType.CLASS_TBV3.equals(type)) {
            this.lesson = (ClassItem) data;
        }
        else if(TimelineType.MEDIA.equals(type)) {
            this.media.add((Media) data);
        }
        else if(TimelineType.PROGRESS.equals(type)) {
            this.progressReport = (ProgressReport) data;
        }
        else {
            throw new IllegalArgumentException("App don't support this widget " + type
                    + ". Did implement a new widget?");
        }
    }
}
