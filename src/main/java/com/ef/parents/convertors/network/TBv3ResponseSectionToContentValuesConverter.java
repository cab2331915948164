/*
 * Converts the untyped section maps of a progress report response, in the LinkedTreeMap form Gson
 * produces, into ContentValues rows for the section table. Each row is stamped with the report id
 * and student id from the constructor, and the four known keys are copied into columns.
 */
package com.ef.parents.convertors.network;

import android.content.ContentValues;

import com.ef.parents.convertors.DataConverter;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TBv3ResponseSectionToContentValuesConverter implements DataConverter<List<LinkedTreeMap>, List<ContentValues>> {
    private String prId;
    private long studentId;
    /**
     * convert returns this list itself, so each call appends to and returns the same list.
     */
    private List<ContentValues> sections;

    public TBv3ResponseSectionToContentValuesConverter(String reportID, long studentId) {
        this.prId = reportID;
        this.studentId = studentId;
        this.sections = new ArrayList<>();
    }

    @Override
    public List<ContentValues> convert(List<LinkedTreeMap> objFrom) {
        // One row is added per map, in input order.
        for (LinkedTreeMap item : objFrom) {
            ContentValues moduleValue = processElement(item);

            sections.add(moduleValue);
        }

        return sections;
    }

    /**
     * Keys other than the four handled ones are ignored, and a missing key leaves its column out
     * of the row.
     */
    private ContentValues processElement(LinkedTreeMap<String, Object> objFrom) {
        ContentValues moduleValue = new ContentValues();

        moduleValue.put("pr_id", prId);
        moduleValue.put("student_id", studentId);

        Set<Map.Entry<String, Object>> entries = objFrom.entrySet();

        //noinspection Convert2streamapi
        for (Map.Entry<String, Object> entrie : entries) {
            switch (entrie.getKey()) {
                case "Name":
                    moduleValue.put("name", (String) entrie.getValue());
                    break;
                case "Score":
                    // Gson reads JSON numbers in untyped maps as Double, so the casts are to
                    // Double. A value of another type would throw ClassCastException here.
                    moduleValue.put("score", (Double) entrie.getValue());
                    break;
                case "TotalScore":
                    moduleValue.put("total_score", (Double) entrie.getValue());
                    break;
                case "Description":
                    moduleValue.put("description", (String) entrie.getValue());
                    break;
                default:
                    break;
            }

        }

        return moduleValue;
    }
}
