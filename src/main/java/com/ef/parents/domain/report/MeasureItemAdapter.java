/*
 * Supplies the texts and numbers for one skill measure of a progress report: listening, speaking,
 * reading, writing, grammar or vocabulary. updateModel sets the list of measures and updateType
 * sets the skill, and both must come before any getter except isNoValues. Each of those getters
 * looks up the measure whose title names the chosen skill, then returns one of four results: a
 * translated title with a done/total suffix, the raw counts, a hint chosen from the completion
 * percentage, or a translated description. A skill outside the six listed makes them throw
 * IllegalArgumentException.
 */
package com.ef.parents.domain.report;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.ef.parents.R;
import com.ef.parents.convertors.ScoreToHintConverter;
import com.ef.parents.domain.TranslationContext;
import com.ef.parents.models.report.ProgressReportMeasure;
import com.ef.parents.models.report.ProgressReportMeasurement;

import java.util.List;
import java.util.Locale;

public class MeasureItemAdapter {
    private Resources res;
    /**
     * Skill chosen by updateType; while it is null, the switch in every getter throws
     * NullPointerException.
     */
    private ProgressReportMeasurement type;
    /**
     * Set by updateModel; getMeasure iterates it, so it must be non-null before any getter other
     * than isNoValues.
     */
    private List<ProgressReportMeasure> measures;
    private ScoreToHintConverter scoreToHintConverter;
    private TranslationContext translationContext;

    int i = 1;

    public MeasureItemAdapter(Context context) {
        this.res = context.getResources();
        this.scoreToHintConverter = new ScoreToHintConverter(context);
        this.translationContext = TranslationContext.getInstance(context);
    }

    public void updateModel(List<ProgressReportMeasure> measures) {
        this.measures = measures;
    }

    public void updateType(ProgressReportMeasurement type) {
        this.type = type;
    }

    /**
     * True for a null or empty list, which lets a caller skip the getters; with an empty list they
     * would fall back to a blank measure.
     */
    public boolean isNoValues() {
        return measures == null || measures.size() == 0;
    }

    public String getMeasureTitle(Context context) {
        String measureTitle;
        Resources res = context.getResources();
        // The cases differ only in the label resource; the lookup and title formatting are the
        // same for every skill.
        switch (type) {
            case LISTENING: {
                ProgressReportMeasure measure = getMeasure(type);
                measureTitle = res.getString(R.string.pr_measure_title_listening);
                measureTitle = buildMeasureTitle(context, measureTitle, measure);
                break;
            }
            case SPEAKING: {
                ProgressReportMeasure measure = getMeasure(type);
                measureTitle = res.getString(R.string.pr_measure_title_speaking);
                measureTitle = buildMeasureTitle(context, measureTitle, measure);
                break;
            }

            case READING: {
                ProgressReportMeasure measure = getMeasure(type);
                measureTitle = res.getString(R.string.pr_measure_title_reading);
                measureTitle = buildMeasureTitle(context, measureTitle, measure);
                break;
            }

            case WRITING: {
                ProgressReportMeasure measure = getMeasure(type);
                measureTitle = res.getString(R.string.pr_measure_title_writing);
                measureTitle = buildMeasureTitle(context, measureTitle, measure);
                break;
            }
            case GRAMMAR: {
                ProgressReportMeasure measure = getMeasure(type);
                measureTitle = res.getString(R.string.pr_measure_title_grammar);
                measureTitle = buildMeasureTitle(context, measureTitle, measure);
                break;
            }
            case VOCABULARY: {
                ProgressReportMeasure measure = getMeasure(type);
                measureTitle = res.getString(R.string.pr_measure_title_vocabulary);
                measureTitle = buildMeasureTitle(context, measureTitle, measure);
                break;
            }

            // Reached for any enum constant besides the six skills handled above.
            default:
                throw new IllegalArgumentException("Unsupported unit achievement");

        }
        return measureTitle;
    }

    /**
     * Returns the done count of the matched measure, or the count of a blank measure when no title
     * matches.
     */
    public int getMeasureScoreDone() {
        switch (type) {
            case LISTENING: {
                ProgressReportMeasure measure = getMeasure(type);
                return measure.getAchievementsDone();
            }
            case SPEAKING: {
                ProgressReportMeasure measure = getMeasure(type);
                return measure.getAchievementsDone();
            }

            case READING: {
                ProgressReportMeasure measure = getMeasure(type);
                return measure.getAchievementsDone();
            }

            case WRITING: {
                ProgressReportMeasure measure = getMeasure(type);
                return measure.getAchievementsDone();
            }
            case GRAMMAR: {
                ProgressReportMeasure measure = getMeasure(type);
                return measure.getAchievementsDone();
            }
            case VOCABULARY: {
                ProgressReportMeasure measure = getMeasure(type);
                return measure.getAchievementsDone();
            }

            default:
                throw new IllegalArgumentException("Unsupported unit achievement");
        }
    }

    /**
     * Same lookup as getMeasureScoreDone, returning the total count instead.
     */
    public int getMeasureScoreTotal() {
        switch (type) {
            case LISTENING: {
                ProgressReportMeasure measure = getMeasure(type);
                return measure.getAchievementsTotal();
            }
            case SPEAKING: {
                ProgressReportMeasure measure = getMeasure(type);
                return measure.getAchievementsTotal();
            }

            case READING: {
                ProgressReportMeasure measure = getMeasure(type);
                return measure.getAchievementsTotal();
            }

            case WRITING: {
                ProgressReportMeasure measure = getMeasure(type);
                return measure.getAchievementsTotal();
            }
            case GRAMMAR: {
                ProgressReportMeasure measure = getMeasure(type);
                return measure.getAchievementsTotal();
            }
            case VOCABULARY: {
                ProgressReportMeasure measure = getMeasure(type);
                return measure.getAchievementsTotal();
            }

            default:
                throw new IllegalArgumentException("Unsupported unit achievement");
        }
    }

    public String getMeasureHint(Context context) {
        int score;
        ProgressReportMeasure measure;
        switch (type) {
            case LISTENING:
                measure = getMeasure(type);
                break;
            case SPEAKING:
                measure = getMeasure(type);
                break;
            case READING:
                measure = getMeasure(type);
                break;
            case WRITING:
                measure = getMeasure(type);
                break;
            case GRAMMAR:
                measure = getMeasure(type);
                break;
            case VOCABULARY:
                measure = getMeasure(type);
                break;

            default:
                throw new IllegalArgumentException("Unsupported unit achievement");
        }
        // Done divided by total, scaled and truncated: 3 of 4 gives 75, and 2 of 3 gives 66.
        score = calculatePercent(measure.getAchievementsDone(), measure.getAchievementsTotal());

        // ScoreToHintConverter maps the percentage to a hint, which is then passed through the
        // translation context.
        return translationContext.translate(context, scoreToHintConverter.convert(score));
    }

    public String getMeasureDescription(Context context) {
        ProgressReportMeasure measure;

        switch (type) {
            case LISTENING:
                measure = getMeasure(type);
                break;
            case SPEAKING:
                measure = getMeasure(type);
                break;
            case READING:
                measure = getMeasure(type);
                break;
            case WRITING:
                measure = getMeasure(type);
                break;
            case GRAMMAR:
                measure = getMeasure(type);
                break;
            case VOCABULARY:
                measure = getMeasure(type);
                break;

            default:
                throw new IllegalArgumentException("Unsupported unit achievement");
        }

        // The measure's own description is translated; a blank fallback measure supplies whatever
        // description it holds.
        return translationContext.translate(context, measure.getDescription());
    }

    /**
     * Translates the label first, then appends pr_measure_title_format filled with the done count
     * and then the total.
     */
    private String buildMeasureTitle(Context context, String title, ProgressReportMeasure measure) {
        title = translationContext.translate(context, title);
        // Formats with the Resources captured in the constructor, not those of the context passed
        // in.
        return title + String.format(res.getString(R.string.pr_measure_title_format),
                measure.getAchievementsDone(), measure.getAchievementsTotal());
    }

    /**
     * Linear search that logs each title it visits and returns the first match.
     */
    private ProgressReportMeasure getMeasure(ProgressReportMeasurement type) {
        for (ProgressReportMeasure m : measures) {
            Log.d("EFParents", m.getTitle());
            // Titles are upper-cased with Locale.ROOT, so a title such as "Reading" matches
            // READING whatever the device locale; a title that names no constant makes valueOf
            // throw IllegalArgumentException.
            if (ProgressReportMeasurement.valueOf(m.getTitle().toUpperCase(Locale.ROOT)) == type) {
                return m;
            }
        }

        // No match yields a new blank measure rather than null, so callers read its counts without
        // a null check.
        return new ProgressReportMeasure();
    }

    /**
     * Float division keeps the fraction before scaling; with total 0, 0/0 is NaN and casts to 0,
     * while a positive done is infinite and casts to Integer.MAX_VALUE.
     */
    private int calculatePercent(float done, float total) {
        return (int) ((done / total) * 100);
    }

}
