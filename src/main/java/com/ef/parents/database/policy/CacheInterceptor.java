/*
 * Decides whether a timeline item goes into an id-keyed cache and returns that same map after
 * changing it. Items of the two class types are kept only when the CoveredContent built from the
 * cursor row has at least one covered-in-class item. Every other type is always stored.
 */
package com.ef.parents.database.policy;

import android.database.Cursor;

import com.ef.parents.models.CoveredContent;
import com.ef.parents.models.Timeline;
import com.ef.parents.ui.fragments.TimelineType;

import java.util.LinkedHashMap;

public class CacheInterceptor {
    public LinkedHashMap<Integer, Timeline> interceptInsert(LinkedHashMap<Integer, Timeline> cache, Integer id, Timeline timelineItem, Cursor cursor){

        TimelineType type = TimelineType.getByString(timelineItem.type);

        switch (type){
            case CLASS:
            case CLASS_TBV3: {

                CoveredContent coveredContent = CoveredContent.getFromTimelineView(cursor);

                // A null content object, a null item list and an empty item list all count as
                // nothing covered, so the item is dropped.
                boolean doNotAdd = coveredContent == null
                        || coveredContent.coveredInClassItems == null
                        || coveredContent.coveredInClassItems.isEmpty();

                if (!doNotAdd) {
                    cache.put(id, timelineItem);
                }

                break;
            }

            default: {
                // Putting an id that is already present replaces its item but keeps that key's
                // original position in the LinkedHashMap's iteration order.
                cache.put(id, timelineItem);
            }

        }

        return cache;
    }
}
