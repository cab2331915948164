/*
 * Reads assignment rows from a database cursor and attaches them, as a list of
 * ProgressReportMeasure, to the report given at construction. convert first resolves column
 * positions through initIdx, then walks the cursor and builds one measure per row from those
 * positions. The positions are cached in fields on the first cursor seen, so an instance expects
 * every later cursor to have the same column layout.
 */
package com.ef.parents.convertors;

import android.database.Cursor;

import com.ef.parents.models.TBv3ProgressReport;
import com.ef.parents.models.report.ProgressReportMeasure;

import java.util.ArrayList;
import java.util.List;

public class CursorToTBv3ProgressReportAssignmentsConverter implements DataConverter<Cursor, TBv3ProgressReport> {
    private static final int NOT_INITIALIZED = -1;

    private TBv3ProgressReport host;

    private int idIdx = NOT_INITIALIZED;
    private int titleIdx = NOT_INITIALIZED;
    private int achievementsDoneIdx = NOT_INITIALIZED;
    private int achievementsTotalIdx = NOT_INITIALIZED;
    private int descriptionIdx = NOT_INITIALIZED;
    private int testKeyIdx = NOT_INITIALIZED;
    private int studentIdIdx = NOT_INITIALIZED;

    public CursorToTBv3ProgressReportAssignmentsConverter(TBv3ProgressReport host) {
        this.host = host;
    }

    @Override
    public TBv3ProgressReport convert(Cursor input) {
        // A null cursor leaves the host's measures untouched and returns the host as is.
        if (input == null)
            return host;

        List<ProgressReportMeasure> measures = new ArrayList<>();

        initIdx(input);

        // moveToNext starts from the cursor's current position, so rows already passed are not
        // read; the cursor is not closed here.
        while (input.moveToNext()) {
            ProgressReportMeasure newMeasure = new ProgressReportMeasure();
            newMeasure.setId(input.getInt(idIdx));
            newMeasure.setAchievementsDone(input.getInt(achievementsDoneIdx));
            newMeasure.setAchievementsTotal(input.getInt(achievementsTotalIdx));
            newMeasure.setDescription(input.getString(descriptionIdx));
            newMeasure.setTitle(input.getString(titleIdx));

            measures.add(newMeasure);
        }

        // With a null host the measures are built and then dropped, and null is returned.
        if (host != null)
            host.setMeasures(measures);

        return host;
    }

    private void initIdx(Cursor input) {
        // The check on idIdx makes the lookup run once per instance; getColumnIndexOrThrow throws
        // IllegalArgumentException when a required column is absent.
        if (input == null || idIdx != NOT_INITIALIZED)
            return;

        this.idIdx = input.getColumnIndexOrThrow("_id");
        this.titleIdx = input.getColumnIndexOrThrow("name");
        this.achievementsDoneIdx = input.getColumnIndexOrThrow("score");
        this.achievementsTotalIdx = input.getColumnIndexOrThrow("total_score");
        this.descriptionIdx = input.getColumnIndexOrThrow("description");
        // getColumnIndex returns -1 instead of throwing, so these two columns may be missing from
        // the cursor.
        this.testKeyIdx = input.getColumnIndex("pr_id");
        this.studentIdIdx = input.getColumnIndex("student_id");
    }
}
