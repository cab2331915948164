/*
 * Serializable holder of one unit's homework statistics: completed and total counts for
 * assignments and paper-based work, an average score, and the unit's key, name and code. These are
 * read and written only through plain getters and setters.
 */
package com.ef.parents.api.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * renaming a field makes older serialized copies fail with InvalidClassException.
 */
public class TBv3ScoreResponseForPbHomework implements Serializable {
    private int AssignmentsCompleted;
    private int AssignmentsTotal;
    private int AverageScore;
    private int PaperBasedCompleted;
    private int PaperBasedTotal;
    private String UnitKey;
    private String UnitName;
    private String UnitCode;

    public int getAssignmentsCompleted() {
        return AssignmentsCompleted;
    }

    /**
     * Setters store values unchecked, so a completed count may exceed its total or be negative.
     */
    public void setAssignmentsCompleted(int assignmentsCompleted) {
        AssignmentsCompleted = assignmentsCompleted;
    }

    public int getAssignmentsTotal() {
        return AssignmentsTotal;
    }

    public void setAssignmentsTotal(int assignmentsTotal) {
        AssignmentsTotal = assignmentsTotal;
    }

    public int getAverageScore() {
        return AverageScore;
    }

    public void setAverageScore(int averageScore) {
        AverageScore = averageScore;
    }

    public int getPaperBasedCompleted() {
        return PaperBasedCompleted;
    }

    public void setPaperBasedCompleted(int paperBasedCompleted) {
        PaperBasedCompleted = paperBasedCompleted;
    }

    public int getPaperBasedTotal() {
        return PaperBasedTotal;
    }

    public void setPaperBasedTotal(int paperBasedTotal) {
        PaperBasedTotal = paperBasedTotal;
    }

    public String getUnitKey() {
        return UnitKey;
    }

    public void setUnitKey(String unitKey) {
        UnitKey = unitKey;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public String getUnitCode() {
        return UnitCode;
    }

    public void setUnitCode(String unitCode) {
        UnitCode = unitCode;
    }
}
