/*
 * Replaces the stored assessments of one student's progress report with a new list through a
 * content resolver. process first deletes every row for the student and report pair. It then
 * writes the list in one of two layouts chosen by App.REFACTORING_MODE: one row per assessment, or
 * a single row holding all assessments as a JSON array.
 */
package com.ef.parents.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.ef.parents.App;
import com.ef.parents.api.model.ProgressDetailsResponse;
import com.ef.parents.database.DbProvider;

import java.util.List;

import org.json.JSONArray;

public class AssessmentParser {

    private ContentResolver cr;
    private long studentId;
    private long reportId;
    private List<ProgressDetailsResponse.ReportDetail.AssessmentResponse> assessmentResponseList;

    public AssessmentParser(ContentResolver cr,
                            long studentId, long reportId,
                            List<ProgressDetailsResponse.ReportDetail.AssessmentResponse> assessmentResponseList) {
        this.cr = cr;
        this.studentId = studentId;
        this.reportId = reportId;
        this.assessmentResponseList = assessmentResponseList;
    }

    public void process() {
        Uri contentUri = DbProvider.contentUri("assessment_table");

        // delete all for student id and report id
        String[] selectionArgs = {String.valueOf(this.studentId), String.valueOf(this.reportId)};
        // Deleting first makes a rerun replace rather than duplicate the rows; with a null or
        // empty list the pair is left with no rows.
        cr.delete(contentUri, "student_id=? AND progress_report_id=?", selectionArgs);

        if (App.REFACTORING_MODE) {
            processForModernSchema(contentUri);
        } else {
            processForLegacySchema(contentUri);
        }
    }

    private void processForLegacySchema(Uri contentUri) {
        if (assessmentResponseList != null && assessmentResponseList.size() > 0) {
            ContentValues[] values = new ContentValues[assessmentResponseList.size()];
            for (int i = 0; i < assessmentResponseList.size(); i++) {
                // Each row starts from the assessment's own values and gains the two keys that tie
                // it to the student and report.
                ContentValues value = assessmentResponseList.get(i).toValues();
                value.put("student_id", this.studentId);
                value.put("progress_report_id", this.reportId);

                values[i] = value;
            }

            this.cr.bulkInsert(contentUri, values);
        }
    }

    private void processForModernSchema(Uri contentUri) {
        if (assessmentResponseList != null && assessmentResponseList.size() > 0) {

            // Example: three assessments become one row whose json column holds a three-element
            // array in list order.
            JSONArray mainJsonArray = new JSONArray();
            for (int i = 0; i < assessmentResponseList.size(); i++) {
                mainJsonArray.put(assessmentResponseList.get(i).toJson());
            }

            ContentValues value = new ContentValues();
            value.put("student_id", this.studentId);
            value.put("progress_report_id", this.reportId);
            value.put("json", mainJsonArray.toString());

            this.cr.insert(contentUri, value);
        }
    }
}
