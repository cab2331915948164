/*
 * Builds Timeline objects from cursor rows, one per distinct _id, and reads lazily: each
 * getNextItem call consumes the rows of one item and stops at the first row of the next. Rows
 * sharing an id are merged, adding covered content, media or assessments according to the row's
 * type. Items are kept in an insertion-ordered map whose values are copied into the inherited
 * cache after each call. swapCursor resets both the map and the resume position.
 */
package com.ef.parents.database;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.ef.parents.Logger;
import com.ef.parents.models.ClassItem;
import com.ef.parents.models.CoveredContent;
import com.ef.parents.models.Media;
import com.ef.parents.models.News;
import com.ef.parents.models.ProgressReport;
import com.ef.parents.models.Timeline;
import com.ef.parents.ui.fragments.TimelineType;
import com.ef.parents.utils.DBUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class TimelineCursorWrapper extends BaseCursorWrapper<Timeline> {
    /**
     * Keyed by timeline _id in first-seen order; a lookup here decides whether a row starts a new
     * item or extends one.
     */
    private LinkedHashMap<Integer, Timeline> timelineMap = new LinkedHashMap<>();
    /**
     * Position of the first unconsumed row, where the next call resumes.
     */
    private int lastCursorPosition = 0;

    public TimelineCursorWrapper(@NonNull Cursor cursor) {
        super(cursor);
    }

    @Override
    protected String getUniqueViewColumn() {
        return "_id";
    }

    /**
     * Clearing the map and the resume position makes the new cursor be read from its first row,
     * with no items left over from the old one.
     */
    @Override
    public void swapCursor(Cursor cursor) {
        super.swapCursor(cursor);
        if (!timelineMap.isEmpty())
            timelineMap.clear();
        lastCursorPosition = 0;
    }

    @Override
    protected ArrayList<Timeline> onCreateCache() {
        return new ArrayList<>(timelineMap.values());
    }

    private void reloadCache() {
        cache = new ArrayList<>(timelineMap.values());
    }

    @Override
    protected Timeline getNextItem(@NonNull Cursor cursor) {
        if (cursor.getPosition() == -1)
            cursor.moveToFirst();
        else if (cursor.moveToPosition(lastCursorPosition)) {
            Logger.d("[lazy] cursor.moveToPosition: " + lastCursorPosition);
        } else Logger.d("[lazy] can't move: " + lastCursorPosition);
        Timeline item = null;
        // rows sharing an id are merged into one item; reading stops at the first row of the next id
        do {
            int id = DBUtils.getInteger(cursor, "_id");
            String timelineType = DBUtils.getString(cursor, "TimelineItems_type");
            if (!timelineMap.containsKey(id)) {
                if (item != null) {
                    // The row is left unread for the next call. With ids 7, 7, 9 at positions 0 to
                    // 2, the first call merges rows 0 and 1 into item 7 and stores 2. The second
                    // call resumes at 2 and returns item 9 once moveToNext fails.
                    lastCursorPosition = cursor.getPosition();
                    reloadCache();
                    break;
                }
                item = new Timeline();
                item.date = DBUtils.getLong(cursor, "TimelineItems_date");
                item.widgetId = DBUtils.getString(cursor, "TimelineItems_widget_id");
                item.id = id;
                item.type = timelineType;
                timelineMap.put(id, item);
            } else {
                item = timelineMap.get(id);
            }
            TimelineType type = TimelineType.getByString(timelineType);
            switch (type) {
                case CLASS:
                    // Only the first row of an id builds the lesson; every row adds one covered
                    // content entry.
                    if (item.lesson == null)
                        item.lesson = ClassItem.getFromTimelineView(cursor);
                    item.lesson.coveredContent.add(CoveredContent.getFromTimelineView(cursor));
                    break;
                case NEWS:
                    item.news = News.getFromTimelineView(cursor);
                    break;
                case MEDIA:
                    item.media.add(Media.getFromTimelineView(cursor));
                    break;
                case PROGRESS:
                    if(item.progressReport == null)
                        item.progressReport = ProgressReport.getFromTimelineView(cursor);
                    ProgressReport.Assessment assessment = ProgressReport.Assessment.getFromTimelineView(cursor);
                    if (assessment.name != null)
                        item.progressReport.assessmentList.add(assessment);
                    break;
                case UNKNOWN:
                    Logger.e("Unknown timeline element");
                    break;
                default:
                    break;
            }
        } while (cursor.moveToNext());
        reloadCache();
        return item;
    }
}
