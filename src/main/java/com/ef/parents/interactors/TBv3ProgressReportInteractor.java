/*
 * Prepares a list of progress reports for display. The first report in the list is split off as
 * the header, and the rest stay in the model. When detailed responses are given, a percentage
 * score is computed for each one and attached to the matching non-header report. updateHeader
 * feeds the header's measures into a MeasureItemAdapter. The measure getters and getScore(Context)
 * read that adapter after switching it to each measure type. Labels are translated through the
 * shared TranslationContext.
 */
package com.ef.parents.interactors;

import android.content.Context;

import com.ef.parents.R;
import com.ef.parents.api.model.TBv3ProgressReportDetailedResponse;
import com.ef.parents.api.model.TBv3ProgressReportResponse;
import com.ef.parents.convertors.ScoreToHintConverter;
import com.ef.parents.convertors.ScoreToHintDetailsConverter;
import com.ef.parents.domain.TranslationContext;
import com.ef.parents.domain.report.MeasureItemAdapter;
import com.ef.parents.models.TBv3ProgressReport;
import com.ef.parents.models.report.ProgressReportMeasurement;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TBv3ProgressReportInteractor {

    private ScoreToHintConverter scoreToHintConverter;
    private ScoreToHintDetailsConverter scoreToHintDetailsConverter;
    private TBv3ProgressReport header;
    /**
     * Holds the reports that remain after the header has been removed; createModel replaces it
     * with the caller's list.
     */
    private LinkedList<TBv3ProgressReport> model = new LinkedList<>();
    private TranslationContext translationContext;

    private MeasureItemAdapter measureItemAdapter;
    private List<TBv3ProgressReportDetailedResponse> reportList;
    private List<Integer> scoreList;

    public TBv3ProgressReportInteractor(Context context) {
        scoreToHintConverter = new ScoreToHintConverter(context);
        scoreToHintDetailsConverter = new ScoreToHintDetailsConverter(context);
        measureItemAdapter = new MeasureItemAdapter(context);
        translationContext = TranslationContext.getInstance(context);
    }

    /**
     * The caller's list is kept, not copied, so poll removes the first report from that same list.
     * An empty list gives a null header. The adapter is not updated here, so updateHeader is still
     * needed before reading measures.
     */
    public void createModel(LinkedList<TBv3ProgressReport> progressReports) {
        model = progressReports;
        header = model.size() == 0 ? null : model.poll();
    }

    public void createModel(LinkedList<TBv3ProgressReport> progressReports,
            List<TBv3ProgressReportDetailedResponse> reportDetailedResponses) {
        model = progressReports;
        reportList = reportDetailedResponses;
        header = model.size() == 0 ? null : model.poll();
        initUnitViewScoreData(reportDetailedResponses);
    }

    /**
     * Each response's score is the mean of Score / TotalScore over its sections, times 100 and
     * rounded. Example: sections scoring 8 of 10 and 6 of 10 give 0.8 + 0.6 = 1.4, and 1.4 * 100 /
     * 2 = 70. A response with no sections gives 0.0 / 0, which is NaN, and Math.round turns NaN
     * into 0.
     */
    public void initUnitViewScoreData(List<TBv3ProgressReportDetailedResponse> reportList) {
        // Reset before the early return, so a null or empty list leaves an empty score list and
        // leaves the reports' scores unchanged.
        this.scoreList = new ArrayList<>();
        if(reportList == null || reportList.size() == 0) return;
        for (int i = 0; i < reportList.size(); i++) {
            Double scores = (double) 0;
            List sections = reportList.get(i).getSections();
            for (int j = 0; j < sections.size(); j++) {
                // Sections arrive as Gson LinkedTreeMap objects, which hold JSON numbers as
                // Double, so both fields are cast to Double.
                LinkedTreeMap<String, Object> section = (LinkedTreeMap<String, Object>) sections.get(j);
                scores += (Double) section.get("Score") / (Double) section.get("TotalScore");
            }
            scoreList.add((int) Math.round(scores * 100 / sections.size()));
        }
        if(scoreList == null || scoreList.size() == 0) return;
        // scores include the header report, which has already been polled from the model
        for (int i = 0; i < model.size(); i++) {
            // The responses must be in the same order as the original report list and number at
            // least model.size() + 1; otherwise get throws IndexOutOfBoundsException.
            model.get(i).setActualScore(scoreList.get(i + 1));
        }
    }

    /**
     * A null report is ignored. This is the only place the adapter receives measures, so
     * getScore(Context) and the measure getters depend on this call.
     */
    public void updateHeader(TBv3ProgressReport model) {
        if (model == null) {
            return;
        }
        header = model;
        measureItemAdapter.updateModel(header.getMeasures());
    }

    public TBv3ProgressReport getHeader() {
        return header;
    }

    public List<TBv3ProgressReport> getModelWithoutHeader() {
        return model;
    }

    /**
     * True when createModel got an empty list and updateHeader has not since set a header.
     */
    public boolean isNoValues() {
        return header == null;
    }

    public boolean isNoAssignmentValues() {
        return measureItemAdapter.isNoValues();
    }

    public String getTitle(Context context) {
        String title = context.getString(R.string.pr_title);
        return translationContext.translate(context, title);
    }

    public String getUnitTitle(Context context) {
        return translationContext.translate(context, header.getUnit());
    }

    public String getUnitTitle(Context context, TBv3ProgressReport progressReport) {
        return translationContext.translate(context, progressReport.getUnit());
    }


    /**
     * Each measure's done over total becomes a rounded percentage, and the mean of the six is
     * rounded. Example: percentages 80, 90, 70, 60, 100 and 75 give 475 / 6, about 79.17, so 79 is
     * returned.
     */
    public int getScore(Context context) {
        int listening =
                Math.round(100f * getMeasureScoreDone(ProgressReportMeasurement.LISTENING)
                        / getMeasureScoreTotal(ProgressReportMeasurement.LISTENING));
        int speaking =
                Math.round(100f * getMeasureScoreDone(ProgressReportMeasurement.SPEAKING)
                        / getMeasureScoreTotal(ProgressReportMeasurement.SPEAKING));
        int reading = Math.round(100f * getMeasureScoreDone(ProgressReportMeasurement.READING)
                / getMeasureScoreTotal(ProgressReportMeasurement.READING));
        int grammar = Math.round(100f * getMeasureScoreDone(ProgressReportMeasurement.GRAMMAR)
                / getMeasureScoreTotal(ProgressReportMeasurement.GRAMMAR));
        int vocabolary = Math.round(100f * getMeasureScoreDone(ProgressReportMeasurement.VOCABULARY)
                / getMeasureScoreTotal(ProgressReportMeasurement.VOCABULARY));
        int writing = Math.round(100f * getMeasureScoreDone(ProgressReportMeasurement.WRITING)
                / getMeasureScoreTotal(ProgressReportMeasurement.WRITING));

        return Math.round((listening + speaking + reading + grammar + vocabolary + writing) / 6f);
    }

    public int getScore(TBv3ProgressReport progressReport) {
        // Returns the score set by initUnitViewScoreData, so it reflects a computed value only for
        // reports that createModel received detailed responses for.
        return progressReport.getActualScore();
    }

    public String getScoreHint(Context context) {
        // Recreated on every call with the given context, replacing the converter built in the
        // constructor.
        scoreToHintDetailsConverter = new ScoreToHintDetailsConverter(context);
        String scoreHint = scoreToHintDetailsConverter.convert(getScore(context));
        return translationContext.translate(context, scoreHint);
    }

    public String getMeasureTitle(Context context, ProgressReportMeasurement measureType) {
        measureItemAdapter.updateType(measureType);
        return measureItemAdapter.getMeasureTitle(context);
    }

    public int getMeasureScoreDone(ProgressReportMeasurement measureType) {
        measureItemAdapter.updateType(measureType);
        return measureItemAdapter.getMeasureScoreDone();
    }

    public int getMeasureScoreTotal(ProgressReportMeasurement measureType) {
        measureItemAdapter.updateType(measureType);
        return measureItemAdapter.getMeasureScoreTotal();
    }

    public String getHeaderReportId() {
        // Returns an empty string rather than null when there is no header.
        return header == null ? "" : header.getTestKey();
    }

    public String getTotalScore(Context context) {
        String title = context.getString(R.string.pr_total_score);
        // The colon is appended after translation, so it is not part of the text looked up for
        // translation.
        return translationContext.translate(context, title) + ":";
    }

    public String getTotalScore(Context context, TBv3ProgressReport progressReport) {
        String title = context.getString(R.string.pr_total_score);
        return translationContext.translate(context, title) + ":";
    }

    public String getViewFullReport(Context context) {
        String title = context.getString(R.string.pr_view_full_report);
        return translationContext.translate(context, title);
    }

    public String getArchivedTitle(Context context) {
        String title = context.getString(R.string.pr_archived_progress);
        return translationContext.translate(context, title);
    }

    public boolean isServerReturnsEmptyData(ArrayList<TBv3ProgressReportResponse> resultData) {
        // A null list counts as empty, so callers need no separate null check.
        return resultData == null || resultData.isEmpty();
    }

    public boolean isServerReturnsEmptyData(int totalCount) {
        return totalCount == 0;
    }
}
