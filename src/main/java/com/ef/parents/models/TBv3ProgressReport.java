/*
 * Holds one unit's progress report data, with scores, assignment counts, measures and comments,
 * and passes it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, and CREATOR is how the framework
 * reaches that constructor. The measures list is not written to the parcel, so an unparcelled copy
 * has it null, and getMeasures then returns an empty list.
 */
package com.ef.parents.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.ef.parents.models.report.ProgressReportMeasure;

import java.util.ArrayList;
import java.util.List;

public class TBv3ProgressReport implements IProgressReport, Parcelable {
    private int id;
    private String testKey;
    private String unitKey;
    private String unit;
    /**
     * Exposed as the total score through getTotalScore and setTotalScore.
     */
    private int score;
    /**
     * Exposed as the actual score through getActualScore and setActualScore.
     */
    private int synteticScore;
    private int assignmentsTotal;
    private int assignmentsDone;
    private int averageScore;
    private List<ProgressReportMeasure> measures;
    private String comments;
    private String commentedByUser;

    /**
     * Starts with an empty list, so items added through getMeasures stay with this report.
     */
    public TBv3ProgressReport() {
        measures = new ArrayList<>();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with assignmentsDone before
     * assignmentsTotal on both sides; measures is left null.
     */
    protected TBv3ProgressReport(Parcel in) {
        id = in.readInt();
        testKey = in.readString();
        unitKey = in.readString();
        unit = in.readString();
        score = in.readInt();
        synteticScore = in.readInt();
        assignmentsDone = in.readInt();
        assignmentsTotal = in.readInt();
        averageScore = in.readInt();
        comments = in.readString();
        commentedByUser = in.readString();
    }

    public String getCommentedByUser() {
        return commentedByUser;
    }

    public void setCommentedByUser(String commentedByUser) {
        this.commentedByUser = commentedByUser;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTestKey() {
        return testKey;
    }

    public void setTestKey(String testKey) {
        this.testKey = testKey;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getTotalScore() {
        return score;
    }

    public void setTotalScore(int score) {
        this.score = score;
    }

    public int getActualScore() {
        return synteticScore;
    }

    public void setActualScore(int synteticScore) {
        this.synteticScore = synteticScore;
    }

    public int getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(int averageScore) {
        this.averageScore = averageScore;
    }

    public int getAssignmentsDone() {
        return assignmentsDone;
    }

    public void setAssignmentsDone(int assignmentsDone) {
        this.assignmentsDone = assignmentsDone;
    }

    public int getAssignmentsTotal() {
        return assignmentsTotal;
    }

    public void setAssignmentsTotal(int assignmentsTotal) {
        this.assignmentsTotal = assignmentsTotal;
    }

    public String getUnitKey() {
        return unitKey;
    }

    public void setUnitKey(String unitKey) {
        this.unitKey = unitKey;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public List<ProgressReportMeasure> getMeasures() {
        // Falls back to a new empty list when measures is null, as after unparcelling or
        // setMeasures(null); items added to that fallback list are not kept by the report.
        return measures == null?new ArrayList<ProgressReportMeasure>():measures;
    }

    public void setMeasures(List<ProgressReportMeasure> measures) {
        this.measures = measures;
    }

    @Override
    public int describeContents() {
        // 0 because no field in the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout the Parcel constructor reads; adding or moving a field
        // needs the same change there, or later reads shift, e.g. swapping the two assignment ints
        // would load assignmentsTotal into assignmentsDone.
        dest.writeInt(id);
        dest.writeString(testKey);
        dest.writeString(unitKey);
        dest.writeString(unit);
        dest.writeInt(score);
        dest.writeInt(synteticScore);
        dest.writeInt(assignmentsDone);
        dest.writeInt(assignmentsTotal);
        dest.writeInt(averageScore);
        dest.writeString(comments);
        dest.writeString(commentedByUser);
    }

    /**
     * Used by the Parcelable framework to rebuild single instances and arrays of them.
     */
    public static final Creator<TBv3ProgressReport> CREATOR = new Creator<TBv3ProgressReport>() {
        @Override
        public TBv3ProgressReport createFromParcel(Parcel in) {
            return new TBv3ProgressReport(in);
        }

        @Override
        public TBv3ProgressReport[] newArray(int size) {
            return new TBv3ProgressReport[size];
        }
    };
}
