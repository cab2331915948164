package com.ef.parents.models.report;

/**
 * One skill section of a TBv3 unit report: its name (matched against ProgressReportMeasurement),
 * the points achieved out of the total, and its description.
 */
public class ProgressReportMeasure {
    private int id;
    private String title;
    private String description;
    private int achievementsDone;
    private int achievementsTotal;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getAchievementsDone() {
        return achievementsDone;
    }

    public void setAchievementsDone(int achievementsDone) {
        this.achievementsDone = achievementsDone;
    }

    public int getAchievementsTotal() {
        return achievementsTotal;
    }

    public void setAchievementsTotal(int achievementsTotal) {
        this.achievementsTotal = achievementsTotal;
    }
}
