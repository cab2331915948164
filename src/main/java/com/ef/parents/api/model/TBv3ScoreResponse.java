package com.ef.parents.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * The homework score of one unit: its assignments with their activities, and the student's average
 * as a fraction of 1. An activity with any score counts as done.
 */
public class TBv3ScoreResponse implements Serializable {
    private float StudentScoringAverage;
    private List<Assignment> Assignments;

    public float getStudentScoringAverage() {
        return StudentScoringAverage;
    }

    public List<Assignment> getAssignments() {
        return Assignments;
    }

    public static class Assignment implements Serializable {
        private List<Activity> Activities;

        public List<Activity> getActivities() {
            return Activities;
        }

        public static class Activity implements Serializable {
            private List<StudentActivityScores> StudentActivityScores;

            public List<StudentActivityScores> getScores() {
                return StudentActivityScores;
            }

            public static class StudentActivityScores implements Serializable {
            }
        }
    }
}
