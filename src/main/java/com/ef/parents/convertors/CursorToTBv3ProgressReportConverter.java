/*
 * Turns each row of a progress report cursor into a TBv3ProgressReport and returns them in cursor
 * order in a LinkedList. convert calls initIdx to resolve the column positions, then reads every
 * remaining row through those cached positions. The positions are looked up only for the first
 * cursor an instance receives, so reusing one instance needs cursors with the same column layout.
 */
package com.ef.parents.convertors;

import android.database.Cursor;

import com.ef.parents.models.TBv3ProgressReport;

import java.util.LinkedList;

public class CursorToTBv3ProgressReportConverter implements DataConverter<Cursor, LinkedList<TBv3ProgressReport>> {
    private static final int NOT_INITIALIZED = -1;

    private int idIdx = NOT_INITIALIZED;
    private int testKeyIdx = NOT_INITIALIZED;
    private int unitKeyIdx = NOT_INITIALIZED;
    private int unitIdx = NOT_INITIALIZED;
    private int totalScoreIdx = NOT_INITIALIZED;
    private int synteticScoreIdx = NOT_INITIALIZED;
    private int assignmentsDoneIdx = NOT_INITIALIZED;
    private int assignmentsTotalIdx = NOT_INITIALIZED;
    private int averageScoreIdx = NOT_INITIALIZED;
    private int commentsIdx = NOT_INITIALIZED;
    private int commentsByUserIdx = NOT_INITIALIZED;

    public CursorToTBv3ProgressReportConverter() {
    }

    @Override
    public LinkedList<TBv3ProgressReport> convert(Cursor input) {
        // A null cursor gives an empty list rather than null, so callers can iterate the result
        // directly.
        if (input == null)
            return new LinkedList<>();

        LinkedList<TBv3ProgressReport> progresses = new LinkedList<>();

        initIdx(input);

        // Iteration begins at the cursor's current position and the cursor stays open; closing it
        // is left to the caller.
        while (input.moveToNext()) {
            TBv3ProgressReport report = new TBv3ProgressReport();
            report.setId(input.getInt(idIdx));
            report.setTestKey(input.getString(testKeyIdx));
            report.setUnitKey(input.getString(unitKeyIdx));
            report.setUnit(input.getString(unitIdx));
            // The "score" column becomes the actual score, while the "assignments_completed"
            // column feeds the assignments total, as mapped in initIdx.
            report.setActualScore(input.getInt(synteticScoreIdx));
            report.setTotalScore(input.getInt(totalScoreIdx));
            report.setAverageScore(input.getInt(averageScoreIdx));
            report.setAssignmentsDone(input.getInt(assignmentsDoneIdx));
            report.setAssignmentsTotal(input.getInt(assignmentsTotalIdx));
            report.setComments(input.getString(commentsIdx));
            report.setCommentedByUser(input.getString(commentsByUserIdx));

            progresses.add(report);
        }

        return progresses;
    }

    private void initIdx(Cursor input) {
        // Runs once per instance because idIdx leaves the sentinel after the first call; each
        // lookup throws IllegalArgumentException if its column is missing.
        if (input == null || idIdx != NOT_INITIALIZED)
            return;

        idIdx = input.getColumnIndexOrThrow("_id");
        testKeyIdx = input.getColumnIndexOrThrow("test_primary_key");
        unitKeyIdx = input.getColumnIndexOrThrow("unit_key");
        unitIdx = input.getColumnIndexOrThrow("name");
        synteticScoreIdx = input.getColumnIndexOrThrow("score");
        totalScoreIdx = input.getColumnIndexOrThrow("total_score");
        averageScoreIdx = input.getColumnIndexOrThrow("average_score");
        assignmentsDoneIdx = input.getColumnIndexOrThrow("assignments_done");
        assignmentsTotalIdx = input.getColumnIndexOrThrow("assignments_completed");
        commentsIdx = input.getColumnIndexOrThrow("teacher_comments");
        commentsByUserIdx = input.getColumnIndexOrThrow("teacher_name");
    }
}
