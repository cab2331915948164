/*
 * Replaces the stored assessments for one student and report with a new list. process first
 * deletes every assessment_table row matching both ids. It then writes the list in one of two
 * layouts chosen by App.REFACTORING_MODE: one row per assessment, or a single row holding the
 * whole list as a JSON array string. A null or empty list therefore leaves no rows for that
 * student and report.
 */
package com.ef.parents.test;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.ef.parents.App;
import com.ef.parents.api.model.ProgressDetailsResponse;
import com.ef.parents.database.DbProvider;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssessmentParser {
    private ContentResolver cr;
    private List<ProgressDetailsResponse.ReportDetail.AssessmentResponse> assessmentResponseList;
    private long studentId;
    private long reportId;


    public AssessmentParser(ContentResolver cr,
                            long studentId,
                            long reportId,
                            List<ProgressDetailsResponse.ReportDetail.AssessmentResponse> assessmentResponseList) {
        this.cr = cr;
        this.studentId = studentId;
        this.reportId = reportId;
        this.assessmentResponseList = assessmentResponseList;
    }


    public void process() {
        Uri assessmentUri = DbProvider.contentUri("assessment_table");
        String[] selectionArgs = { String.valueOf(this.studentId), String.valueOf(this.reportId) };
        // Deleting before inserting keeps a re-fetched report from adding duplicate rows; this
        // runs even when the new list is empty.
        this.cr.delete(assessmentUri, "student_id=? AND progress_report_id=?", selectionArgs);
        if (App.REFACTORING_MODE) {
            this.processForModernSchema(assessmentUri);
        } else {
            this.processForLegacySchema(assessmentUri);
        }
    }


    private void processForLegacySchema(Uri assessmentUri) {
        if (this.assessmentResponseList != null && this.assessmentResponseList.size() > 0) {
            // Sized to the list so bulkInsert writes every assessment in one call. Each row takes
            // its columns from toValues, plus both ids so the next process call can delete it. For
            // example, three assessments give three rows sharing the same student_id and
            // progress_report_id.
            ContentValues[] batch = new ContentValues[this.assessmentResponseList.size()];
            for (int i = 0; i < this.assessmentResponseList.size(); i++) {
                ProgressDetailsResponse.ReportDetail.AssessmentResponse assessmentResponse = this.assessmentResponseList.get(i);
                ContentValues cValues = assessmentResponse.toValues();
                cValues.put("student_id", this.studentId);
                cValues.put("progress_report_id", this.reportId);
                batch[i] = cValues;
            }
            this.cr.bulkInsert(assessmentUri, batch);
        }
    }


    private void processForModernSchema(Uri assessmentUri) {
        if (this.assessmentResponseList != null && this.assessmentResponseList.size() > 0) {
            // Each assessment becomes one JSON object in this array, in list order.
            JSONArray assesments = new JSONArray();
            for (int i = 0; i < this.assessmentResponseList.size(); i++) {
                ProgressDetailsResponse.ReportDetail.AssessmentResponse assessmentResponse = this.assessmentResponseList.get(i);
                JSONObject assessment = assessmentResponse.toJson();
                assesments.put(assessment);
            }
            // The whole list is stored in one row, e.g. two assessments produce a json column
            // holding "[{...},{...}]" next to the two ids.
            ContentValues cValues = new ContentValues();
            cValues.put("student_id", this.studentId);
            cValues.put("progress_report_id", this.reportId);
            cValues.put("json", assesments.toString());
            this.cr.insert(assessmentUri, cValues);
        }
    }
}
