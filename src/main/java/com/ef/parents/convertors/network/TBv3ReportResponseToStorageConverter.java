/*
 * Replaces a student's stored progress report with detailed responses. convert first deletes the
 * student's rows from the report and section tables. It then builds one ContentValues per
 * response, collects the section rows for each, and finally bulk inserts both lists. Each report
 * row gets a unit key found by matching the response name against the unit list passed to the
 * constructor.
 */
package com.ef.parents.convertors.network;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Parcelable;

import com.ef.parents.api.model.TBv3ProgressReportDetailedResponse;
import com.ef.parents.convertors.DataConverter;
import com.ef.parents.database.DbProvider;
import com.ef.parents.models.TBv3ProgressReport;

import java.util.ArrayList;
import java.util.List;

public class TBv3ReportResponseToStorageConverter implements DataConverter<List<TBv3ProgressReportDetailedResponse>, Boolean> {

    private ContentResolver cr;

    private long studentId;
    /**
     * Expected to hold TBv3ProgressReport elements, since getUnitKey casts each one.
     */
    private List<Parcelable> unitList;
    /**
     * progressReport and sections are created once in the constructor and only appended to.
     * saveResultIntoStorage inserts everything they hold.
     */
    private List<ContentValues> progressReport;
    private List<ContentValues> sections;

    public TBv3ReportResponseToStorageConverter(Context context, long studentId, ArrayList<Parcelable> unitList) {
        super();

        this.cr = context.getContentResolver();
        this.studentId = studentId;
        this.unitList = unitList;

        this.progressReport = new ArrayList<>();
        this.sections = new ArrayList<>();
    }

    @Override
    public Boolean convert(List<TBv3ProgressReportDetailedResponse> objFrom) {
        if (objFrom == null) {
            // Returns before deleting, so a null response leaves the stored report as it was.
            return false;
        }

        //deletar db
        // inserir todos os valores
        cleanOutdatedDataInStorage();

        ContentValues progressReportContentValues;

        //noinspection Convert2streamapi
        for (TBv3ProgressReportDetailedResponse aTBv3ResponseItem : objFrom){
            progressReportContentValues = new ContentValues();

            progressReportContentValues.put("score", aTBv3ResponseItem.getScore());
            progressReportContentValues.put("total_score", aTBv3ResponseItem.getTotalScore());
            progressReportContentValues.put("test_primary_key", aTBv3ResponseItem.getTestPrimaryKey());
            progressReportContentValues.put("code", aTBv3ResponseItem.getCode());
            progressReportContentValues.put("name", aTBv3ResponseItem.getName());
            progressReportContentValues.put("student_id", studentId);
            // A name not found in the unit list stores the marker "NO UNIT KEY".
            progressReportContentValues.put("unit_key", getUnitKey(aTBv3ResponseItem.getName()));
            progressReportContentValues.put("teacher_comments", aTBv3ResponseItem.getComments());
            progressReportContentValues.put("teacher_name", aTBv3ResponseItem.getCommentedByUser());


            // Sections are tied to this report through the test primary key, which becomes their
            // pr_id.
            processSections(aTBv3ResponseItem.getTestPrimaryKey(), aTBv3ResponseItem.getSections());

            progressReport.add(progressReportContentValues);
        }

        saveResultIntoStorage();

        // An empty list also reaches this point after the student's rows were deleted, so an empty
        // response clears the report and still returns true.
        return true;
    }

    /**
     * Deletes by student id only, so every report and section row of this student is removed,
     * whatever unit or test it belongs to.
     */
    private void cleanOutdatedDataInStorage() {

        String where = "student_id=?";
        String[] whereArgs = {
                String.valueOf(studentId)
        };
        cr.delete(DbProvider.contentUri("progress_report_table"), where, whereArgs);

        String whereSection = "student_id=?";
        String[] whereArgsModule = {
                String.valueOf(studentId)
        };
        cr.delete(DbProvider.contentUri("progress_report_sections_table"), whereSection, whereArgsModule);

    }

    private void processSections(String testPrimaryKey, List sections) {
        TBv3ResponseSectionToContentValuesConverter converter = new TBv3ResponseSectionToContentValuesConverter(testPrimaryKey, studentId);
        this.sections.addAll(converter.convert(sections));
    }

    /**
     * Linear search by exact name; when names repeat, the first match wins.
     */
    private String getUnitKey(String unitName) {
        TBv3ProgressReport tempElement;

        for (int i = 0; i < unitList.size(); i++) {
            tempElement = (TBv3ProgressReport) unitList.get(i);
            if (unitName.equals(tempElement.getUnit())) {
                return tempElement.getUnitKey();
            }
        }

        return "NO UNIT KEY";
    }

    /**
     * Report rows are inserted before section rows, each table in a single bulkInsert call.
     */
    private void saveResultIntoStorage() {
        //save Progress Report
        ContentValues[] arrayProgressReport = new ContentValues[progressReport.size()];
        arrayProgressReport = progressReport.toArray(arrayProgressReport);
        cr.bulkInsert(DbProvider.contentUri("progress_report_table"), arrayProgressReport);

        //save section
        ContentValues[] arrayProgressReportSection = new ContentValues[sections.size()];
        arrayProgressReportSection = sections.toArray(arrayProgressReportSection);
        cr.bulkInsert(DbProvider.contentUri("progress_report_sections_table"), arrayProgressReportSection);
    }
}
