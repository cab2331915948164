/*
 * Builds one LanguageDevelopment per cursor row and leaves the column reading to its constructor,
 * which gets the cursor at each position.
 */
package com.ef.parents.models.functions;

import android.database.Cursor;

import com.ef.parents.models.LanguageDevelopment;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class LanguageDevelopmentListFunction implements Function<Cursor, List<LanguageDevelopment>>
{
    @Nullable
    @Override
    public List<LanguageDevelopment> apply(@Nullable Cursor cursor) {

        List<LanguageDevelopment> ldList = new ArrayList<>();

        // moveToFirst returns false on an empty cursor, so null input and empty input both give an
        // empty list.
        if(cursor != null && cursor.moveToFirst()){
            do
            {
                ldList.add(new LanguageDevelopment(cursor));
            }
            while(cursor.moveToNext());
        }

        return ldList;
    }

}
