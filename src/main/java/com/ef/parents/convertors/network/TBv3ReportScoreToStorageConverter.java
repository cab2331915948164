/*
 * Writes a score summary for one unit into the student's stored progress report rows. convert
 * computes an average percentage, the count of assignments with any scored activity and the total
 * number of assignments, then applies them in one update filtered by unit key and student id.
 */
package com.ef.parents.convertors.network;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.ef.parents.api.model.TBv3ScoreResponse;
import com.ef.parents.api.model.TBv3ScoreResponse.Assignment;
import com.ef.parents.convertors.DataConverter;
import com.ef.parents.database.DbProvider;

import java.util.List;

/**
 * Updates only the student's existing progress report rows for one unit key and never inserts
 * new ones.
 */
public class TBv3ReportScoreToStorageConverter implements DataConverter<TBv3ScoreResponse, Boolean> {
    private String unitKey;
    private long studentId;
    private ContentResolver cr;

    public TBv3ReportScoreToStorageConverter(Context context, long studentId, String unitKey) {
        super();

        cr = context.getContentResolver();
        this.studentId = studentId;
        this.unitKey = unitKey;
    }

    @Override
    public Boolean convert(TBv3ScoreResponse objFrom) {
        // Holds the number of rows changed by the update.
        int resultUpdate = 0;

        if (objFrom == null) {
            // A null response returns false without touching storage.
            return false;
        }

        ContentValues contentValues = new ContentValues();

        contentValues.put("unit_key", unitKey);
        contentValues.put("average_score", getScore(objFrom));
        contentValues.put("assignments_done", getAssignmentsDone(objFrom));
        // The assignments_completed column receives the total number of assignments, not the done
        // count.
        contentValues.put("assignments_completed", getAssignmentsTotal(objFrom));

        // Changes this student's rows with this unit_key; another child in the same unit keeps
        // its own. Returns true only if at least one row changed.
        resultUpdate = cr.update(DbProvider.contentUri("progress_report_table"),
                contentValues,
                "unit_key=? AND student_id=?",
                new String[]{unitKey, String.valueOf(studentId)});

        return resultUpdate > 0;
    }

    /**
     * Counts every assignment, scored or not.
     */
    private int getAssignmentsTotal(TBv3ScoreResponse objFrom) {
        return objFrom.getAssignments().size();
    }

    /**
     * An assignment counts once as soon as one of its activities has scores, and the break skips
     * the rest. Example: three assignments with scored activities only in the first and third give
     * 2.
     */
    private int getAssignmentsDone(TBv3ScoreResponse objFrom) {
        int assignmentsDone = 0;
        List<Assignment> assignments = objFrom.getAssignments();

        for (Assignment assignment : assignments) {

            List<Assignment.Activity> activities = assignment.getActivities();

            for (Assignment.Activity activity : activities) {
                if (isActivityCompleted(activity)) {
                    assignmentsDone++;
                    break;
                }

            }
        }

        return assignmentsDone;
    }

    private boolean isActivityCompleted(Assignment.Activity activity) {
        List<Assignment.Activity.StudentActivityScores> scores = activity.getScores();
        // A null or empty score list means the activity is not completed.
        boolean isCompleted = scores != null && scores.size() > 0;

        return isCompleted;
    }

    private int getScore(TBv3ScoreResponse objFrom) {
        // Scales the average by 100 and truncates toward zero. Example: 0.876 becomes 87.6 and is
        // stored as 87.
        return (int) (objFrom.getStudentScoringAverage() * 100.0F);
    }

}
