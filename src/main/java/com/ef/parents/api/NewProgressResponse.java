/*
 * Holds one progress report as a tree of plain mutable beans: the top level carries identifying
 * text (key, name, codes, title, description) plus four lists, and each list element is a nested
 * static class that can nest further lists and objects. Nothing is computed here; every getter
 * returns exactly what its setter stored. Object and list fields stay null until set, and int
 * fields default to 0. Every class implements Serializable, so a whole report passes through Java
 * serialization as long as everything reachable from it is serializable. No field carries a naming
 * annotation, so a mapper that binds by field name expects keys spelled with the capitals used
 * here.
 */
package com.ef.parents.api;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level report. Its ten fields are independent, and this class requires none of them.
 */
public class NewProgressResponse implements Serializable {
    private String Key;
    private String Name;
    private String Code;
    private String ProductCode;
    private String Title;
    private String Description;
    /**
     * Lists are stored by reference, so the getter returns the same list object and any change a
     * caller makes to it shows up in this report.
     */
    private List<AbilityEntity> Abilities;
    private List<AssessmentSkillEntity> AssessmentSkills;
    private List<LevelReportEntity> LevelReports;
    /**
     * Per-test score entries. Each element carries its own nested homework, skill and section
     * detail.
     */
    private List<ProgressReportScoresEntity> ProgressReportScores;

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String ProductCode) {
        this.ProductCode = ProductCode;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public List<AbilityEntity> getAbilities() {
        return Abilities;
    }

    public void setAbilities(List<AbilityEntity> Abilities) {
        this.Abilities = Abilities;
    }

    public List<AssessmentSkillEntity> getAssessmentSkills() {
        return AssessmentSkills;
    }

    public void setAssessmentSkills(List<AssessmentSkillEntity> AssessmentSkills) {
        this.AssessmentSkills = AssessmentSkills;
    }

    public List<LevelReportEntity> getLevelReports() {
        return LevelReports;
    }

    public void setLevelReports(List<LevelReportEntity> LevelReports) {
        this.LevelReports = LevelReports;
    }

    public List<ProgressReportScoresEntity> getProgressReportScores() {
        return ProgressReportScores;
    }

    /**
     * Replaces the list reference outright, and passing null clears it.
     */
    public void setProgressReportScores(List<ProgressReportScoresEntity> ProgressReportScores) {
        this.ProgressReportScores = ProgressReportScores;
    }


    /**
     * Its field names are lowercase, unlike its sibling types, so a name-based mapper binds it to
     * keys such as name and actualScore rather than Name.
     */
    public static class AbilityEntity implements Serializable {
        private String name;
        /**
         * A plain int, so a missing score reads back as 0 and cannot be told apart from a real
         * score of zero.
         */
        private int actualScore;
        private String courseTypeLevelCode;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getActualScore() {
            return actualScore;
        }

        public void setActualScore(int actualScore) {
            this.actualScore = actualScore;
        }

        public String getCourseTypeLevelCode() {
            return courseTypeLevelCode;
        }

        public void setCourseTypeLevelCode(String courseTypeLevelCode) {
            this.courseTypeLevelCode = courseTypeLevelCode;
        }
    }

    /**
     * Pairs a skill name with free text. Both stay null until set.
     */
    public static class AssessmentSkillEntity implements Serializable {

        private String Name;
        private String Description;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }
    }

    /**
     * Java serialization writes the fields of BaseProgressRoport only if that class also
     * implements Serializable; otherwise rebuilding the object needs an accessible no-argument
     * constructor there.
     */
    public static class ProgressReportScoresEntity extends BaseProgressRoport implements Serializable {
        private String Participation;
        private String TestPrimaryKey;
        private String Code;
        private String Name;
        private String Comments;
        private String UnitSummary;
        private String CommentedByUser;
        /**
         * Score, TotalScore and ScorePercentage are independent ints. Setting Score to 8 and
         * TotalScore to 10 does not make ScorePercentage 80; it keeps whatever was last set, 0 by
         * default.
         */
        private int Score;
        private int TotalScore;
        private int ScorePercentage;
        /**
         * Kept as the raw string it was given, with no date parsing here.
         */
        private String ApprovedStamp;
        /**
         * These two are single nested objects rather than lists, and either can be null, so
         * callers must check before reading counts from them.
         */
        private SSV3UnitHomeworkReportEntity SSV3HomeworkReport;
        private HomeworkCompletionEntity HomeworkCompletion;
        /**
         * Each element groups sub-skills under one skill name.
         */
        private List<DevelopmentSkillEntity> DevelopmentSkill;
        private List<SectionsEntity> Sections;


        public String getParticipation() {
            return Participation;
        }

        public void setParticipation(String Participation) {
            this.Participation = Participation;
        }

        public List<DevelopmentSkillEntity> getDevelopmentSkill() {
            return DevelopmentSkill;
        }

        public void setDevelopmentSkill(List<DevelopmentSkillEntity> DevelopmentSkill) {
            this.DevelopmentSkill = DevelopmentSkill;
        }

        public String getTestPrimaryKey() {
            return TestPrimaryKey;
        }

        public void setTestPrimaryKey(String TestPrimaryKey) {
            this.TestPrimaryKey = TestPrimaryKey;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getComments() {
            return Comments;
        }

        public void setComments(String Comments) {
            this.Comments = Comments;
        }

        public String getUnitSummary() {
            return UnitSummary;
        }

        public void setUnitSummary(String UnitSummary) {
            this.UnitSummary = UnitSummary;
        }

        public String getCommentedByUser() {
            return CommentedByUser;
        }

        public void setCommentedByUser(String CommentedByUser) {
            this.CommentedByUser = CommentedByUser;
        }

        public int getScore() {
            return Score;
        }

        public void setScore(int Score) {
            this.Score = Score;
        }

        public int getTotalScore() {
            return TotalScore;
        }

        public void setTotalScore(int TotalScore) {
            this.TotalScore = TotalScore;
        }

        public int getScorePercentage() {
            return ScorePercentage;
        }

        public void setScorePercentage(int ScorePercentage) {
            this.ScorePercentage = ScorePercentage;
        }

        public String getApprovedStamp() {
            return ApprovedStamp;
        }

        public void setApprovedStamp(String ApprovedStamp) {
            this.ApprovedStamp = ApprovedStamp;
        }

        public SSV3UnitHomeworkReportEntity getSSV3HomeworkReport() {
            return SSV3HomeworkReport;
        }

        public void setSSV3HomeworkReport(SSV3UnitHomeworkReportEntity SSV3HomeworkReport) {
            this.SSV3HomeworkReport = SSV3HomeworkReport;
        }

        public HomeworkCompletionEntity getHomeworkCompletion() {
            return HomeworkCompletion;
        }

        public void setHomeworkCompletion(HomeworkCompletionEntity HomeworkCompletion) {
            this.HomeworkCompletion = HomeworkCompletion;
        }

        public List<SectionsEntity> getSections() {
            return Sections;
        }

        public void setSections(List<SectionsEntity> Sections) {
            this.Sections = Sections;
        }

        /**
         * A nested static class, so it can be created without an enclosing report instance.
         */
        public static class DevelopmentSkillEntity implements Serializable {
            private String Name;
            private List<DevelopmentSubSkillEntity> DevelopmentSubSkill;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public List<DevelopmentSubSkillEntity> getDevelopmentSubSkill() {
                return DevelopmentSubSkill;
            }

            public void setDevelopmentSubSkill(List<DevelopmentSubSkillEntity> DevelopmentSubSkill) {
                this.DevelopmentSubSkill = DevelopmentSubSkill;
            }


            /**
             * The leaf of the skill tree: one name and one int score, which is 0 when unset.
             */
            public static class DevelopmentSubSkillEntity implements Serializable {
                private String Name;
                private int Score;

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }

                public int getScore() {
                    return Score;
                }

                public void setScore(int Score) {
                    this.Score = Score;
                }
            }
        }

        /**
         * A section holds its own Score out of TotalScore plus optional sub-sections and
         * suggestion strings. Section totals are stored rather than summed from SubSections, so a
         * section reading 7 of 10 can hold sub-sections whose scores add up to something else.
         */
        public static class SectionsEntity implements Serializable {
            private String Name;
            private String Summary;
            private int Score;
            private int TotalScore;
            private String Description;
            private List<SubSectionsEntity> SubSections;
            /**
             * Plain strings with no further structure.
             */
            private List<String> Suggestions;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getSummary() {
                return Summary;
            }

            public void setSummary(String Summary) {
                this.Summary = Summary;
            }

            public int getScore() {
                return Score;
            }

            public void setScore(int Score) {
                this.Score = Score;
            }

            public int getTotalScore() {
                return TotalScore;
            }

            public void setTotalScore(int TotalScore) {
                this.TotalScore = TotalScore;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public List<SubSectionsEntity> getSubSections() {
                return SubSections;
            }

            public void setSubSections(List<SubSectionsEntity> SubSections) {
                this.SubSections = SubSections;
            }

            public List<String> getSuggestions() {
                return Suggestions;
            }

            public void setSuggestions(List<String> Suggestions) {
                this.Suggestions = Suggestions;
            }

            /**
             * Has the same score-out-of-total shape as its parent section, one level down.
             */
            public static class SubSectionsEntity implements Serializable {
                private String Name;
                private int Score;
                private int TotalScore;

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }

                public int getScore() {
                    return Score;
                }

                public void setScore(int Score) {
                    this.Score = Score;
                }

                public int getTotalScore() {
                    return TotalScore;
                }

                public void setTotalScore(int TotalScore) {
                    this.TotalScore = TotalScore;
                }
            }
        }

        /**
         * Groups two homework channels, each an optional object with its own counts.
         */
        public static class SSV3UnitHomeworkReportEntity implements Serializable {
            private SmallStarAppEntity SmallStarApp;
            private BookWorkEntity BookWork;

            public SmallStarAppEntity getSmallStarApp() {
                return SmallStarApp;
            }

            public void setSmallStarApp(SmallStarAppEntity SmallStarApp) {
                this.SmallStarApp = SmallStarApp;
            }

            public BookWorkEntity getBookWork() {
                return BookWork;
            }

            public void setBookWork(BookWorkEntity BookWork) {
                this.BookWork = BookWork;
            }

            public static class SmallStarAppEntity implements Serializable {
                /**
                 * Accuracy is stored apart from Completed and Total. With Completed 3 and Total 5,
                 * Accuracy is still whatever was set, not a derived 60.
                 */
                private int Accuracy;
                private int Completed;
                private int Total;

                public int getAccuracy() {
                    return Accuracy;
                }

                public void setAccuracy(int Accuracy) {
                    this.Accuracy = Accuracy;
                }

                public int getCompleted() {
                    return Completed;
                }

                public void setCompleted(int Completed) {
                    this.Completed = Completed;
                }

                public int getTotal() {
                    return Total;
                }

                public void setTotal(int Total) {
                    this.Total = Total;
                }
            }

            /**
             * Holds only total and completed counts, with no accuracy field, unlike
             * SmallStarAppEntity.
             */
            public static class BookWorkEntity implements Serializable {
                private int Total;
                private int Completed;

                public int getTotal() {
                    return Total;
                }

                public void setTotal(int Total) {
                    this.Total = Total;
                }

                public int getCompleted() {
                    return Completed;
                }

                public void setCompleted(int Completed) {
                    this.Completed = Completed;
                }
            }
        }

        /**
         * Assignment work and paper-based work are counted separately, each as completed against
         * total. A ratio such as 4 of 5 must be worked out by the caller, and a total of 0 needs
         * guarding before dividing.
         */
        public static class HomeworkCompletionEntity implements Serializable {
            private int AssignmentsCompleted;
            private int PaperBasedCompleted;
            private int AssignmentsTotal;
            /**
             * Stored as given, not computed from the counts around it.
             */
            private int AverageScore;
            private int PaperBasedTotal;
            /**
             * These three strings tie the counts to a unit.
             */
            private String UnitKey;
            private String UnitName;
            private String UnitCode;

            public int getAssignmentsCompleted() {
                return AssignmentsCompleted;
            }

            public void setAssignmentsCompleted(int AssignmentsCompleted) {
                this.AssignmentsCompleted = AssignmentsCompleted;
            }

            public int getAssignmentsTotal() {
                return AssignmentsTotal;
            }

            public void setAssignmentsTotal(int AssignmentsTotal) {
                this.AssignmentsTotal = AssignmentsTotal;
            }

            public int getAverageScore() {
                return AverageScore;
            }

            public void setAverageScore(int AverageScore) {
                this.AverageScore = AverageScore;
            }

            public int getPaperBasedCompleted() {
                return PaperBasedCompleted;
            }

            public void setPaperBasedCompleted(int PaperBasedCompleted) {
                this.PaperBasedCompleted = PaperBasedCompleted;
            }

            public int getPaperBasedTotal() {
                return PaperBasedTotal;
            }

            public void setPaperBasedTotal(int PaperBasedTotal) {
                this.PaperBasedTotal = PaperBasedTotal;
            }

            public String getUnitKey() {
                return UnitKey;
            }

            public void setUnitKey(String UnitKey) {
                this.UnitKey = UnitKey;
            }

            public String getUnitName() {
                return UnitName;
            }

            public void setUnitName(String UnitName) {
                this.UnitName = UnitName;
            }

            public String getUnitCode() {
                return UnitCode;
            }

            public void setUnitCode(String UnitCode) {
                this.UnitCode = UnitCode;
            }
        }
    }
}
