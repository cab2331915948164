/*
 * Supplies the text and numbers for a progress report detail screen from a single
 * TBv3ProgressReport, translating each label through the shared TranslationContext. updateModel
 * must be called with a report before any getter that reads the model or its measures. That call
 * also hands the report's measures to the MeasureItemAdapter. Every per-measure getter first
 * switches that one adapter to the requested measure type and then reads from it, so the adapter
 * is left on whichever type was asked for last.
 */
package com.ef.parents.interactors;

import android.content.Context;

import com.ef.parents.R;
import com.ef.parents.convertors.ScoreToHintDetailsConverter;
import com.ef.parents.database.Storage;
import com.ef.parents.domain.TranslationContext;
import com.ef.parents.domain.report.MeasureItemAdapter;
import com.ef.parents.models.TBv3ProgressReport;
import com.ef.parents.models.report.ProgressReportMeasurement;

public class TBv3ProgressReportDetailsInteractor {

    private ScoreToHintDetailsConverter scoreToHintDetailsConverter;
    private TBv3ProgressReport model;
    private TranslationContext translationContext;
    private MeasureItemAdapter measureItemAdapter;
    /**
     * Filled once in the constructor from Storage.getUserId, so it stays fixed for the life of the
     * interactor.
     */
    private long studentId;

    public TBv3ProgressReportDetailsInteractor(Context context) {
        scoreToHintDetailsConverter = new ScoreToHintDetailsConverter(context);
        measureItemAdapter = new MeasureItemAdapter(context);
        Storage storage = new Storage(context);
        studentId = storage.getUserId();
        translationContext = TranslationContext.getInstance(context);
    }

    /**
     * A null report is ignored, leaving the previous model and adapter data in place.
     */
    public void updateModel(TBv3ProgressReport model) {
        if (model == null) {
            return;
        }
        this.model = model;
        measureItemAdapter.updateModel(this.model.getMeasures());
    }

    /**
     * True until updateModel has been given a non-null report.
     */
    public boolean isNoValues() {
        return model == null;
    }

    public boolean isNoAssignmentValues() {
        return measureItemAdapter.isNoValues();
    }

    public long getStudentId() {
        return studentId;
    }

    public String getTitle(Context context) {
        String title = context.getString(R.string.pr_title);
        return translationContext.translate(context, title);
    }

    public String getUnitTitle(Context context) {
        // Reads the unit from the model, so updateModel must have been given a report first.
        return translationContext.translate(context, model.getUnit());
    }

    /**
     * Each of the six measures becomes a rounded percentage of done over total, and the result is
     * their unweighted mean, rounded. Example: percentages 80, 90, 70, 60, 100 and 75 sum to 475,
     * and 475 / 6 is about 79.17, so 79 is returned. The 100f factor makes the division float, so
     * nothing is truncated before rounding.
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

    public String getScoreHint(Context context) {
        // A new converter is built with the given context on every call, replacing the one created
        // in the constructor.
        scoreToHintDetailsConverter = new ScoreToHintDetailsConverter(context);
        String scoreHint = scoreToHintDetailsConverter.convert(getScore(context));
        return translationContext.translate(context, scoreHint);
    }

    public String getTotalScoreTitle(Context context) {
        String title = context.getString(R.string.pr_total_score);
        return translationContext.translate(context, title);
    }

    public String getHomeworkTitle(Context context) {
        String title = context.getString(R.string.pr_homework_title);
        // The colon is added after translation, so it is not part of the text looked up for
        // translation.
        return translationContext.translate(context, title) + ":";
    }

    public String getAssignmentCompletedTitle(Context context) {
        String title = context.getString(R.string.pr_assignment_title);
        return translationContext.translate(context, title);
    }

    public String getAverageScoreTitle(Context context) {
        String title = context.getString(R.string.pr_average_score_title);
        return translationContext.translate(context, title);
    }

    public int getAssignmentsDone() {
        return model.getAssignmentsDone();
    }

    public int getAssignmentsTotal() {
        return model.getAssignmentsTotal();
    }

    /**
     * Example: 3 done out of 5 gives 3/5.
     */
    public String getAssignmentsScore() {
        return String.format("%s/%s", model.getAssignmentsDone(), model.getAssignmentsTotal());
    }

    public String getAverageScore() {
        // %% writes a literal percent sign, so an average of 85 gives 85%.
        return String.format("%s%%", model.getAverageScore());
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

    public String getMeasureHint(Context context, ProgressReportMeasurement measureType) {
        measureItemAdapter.updateType(measureType);
        return measureItemAdapter.getMeasureHint(context);
    }

    public TBv3ProgressReport getModel() {
        return model;
    }

    public String getMeasureDescription(Context context, ProgressReportMeasurement measureType) {
        measureItemAdapter.updateType(measureType);
        return measureItemAdapter.getMeasureDescription(context);
    }
}
