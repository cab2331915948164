/*
 * Builds a ClassItem from the cursor's current row and adds the CoveredContent read from that same
 * row; a null cursor gives an empty ClassItem.
 */
package com.ef.parents.convertors;

import android.database.Cursor;

import com.ef.parents.models.ClassItem;
import com.ef.parents.models.CoveredContent;

public class CursorToClassItemConverter implements DataConverter<Cursor, ClassItem> {

    @Override
    public ClassItem convert(Cursor from) {
        if (from == null) {
            return new ClassItem();
        }

        ClassItem classItem = new ClassItem(from);
        classItem.coveredContent.add(CoveredContent.getFromCoveredView(from));
        return classItem;
    }
}
