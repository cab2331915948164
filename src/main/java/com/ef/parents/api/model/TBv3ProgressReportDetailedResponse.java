package com.ef.parents.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * The scores of one test. Sections stay raw JSON maps (Name, Score, TotalScore, Description),
 * which is how the converters and the interactor read them.
 */
public class TBv3ProgressReportDetailedResponse implements Serializable {
    private double Score;
    private double TotalScore;
    private String TestPrimaryKey;
    private String Code;
    private String Name;
    private String Comments;
    private String CommentedByUser;
    private List Sections;

    public double getScore() {
        return Score;
    }

    public double getTotalScore() {
        return TotalScore;
    }

    public String getTestPrimaryKey() {
        return TestPrimaryKey;
    }

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

    public String getComments() {
        return Comments;
    }

    public String getCommentedByUser() {
        return CommentedByUser;
    }

    public List getSections() {
        return Sections;
    }
}
