/*
 * Models one level progress report as a tree of serializable beans. The root holds report
 * metadata, staff, attendance and homework results, suggestions, study plan courses, per-skill
 * scores, progress-test scores and an overall development breakdown, each in a nested static
 * class. Every nested class implements Serializable too, which Java serialization of the whole
 * report requires, since one non-serializable member would make writing the root fail. The
 * Sequence inherited from BaseProgressRoport lets these reports sort together with other progress
 * report types. Field names keep a capitalized form, so a mapper that binds by field name, such as
 * Gson, matches only keys spelled exactly that way.
 */
package com.ef.parents.api;

import java.io.Serializable;
import java.util.List;

/**
 * Defines no equals or hashCode of its own, so two reports with identical content are still
 * distinct keys in a set or map, while sorting uses only the inherited Sequence.
 */
public class LevelReportEntity extends BaseProgressRoport implements Serializable {
    private String ReportName;
    /**
     * StartDate and EndDate are kept as the strings received; nothing here parses or checks them,
     * so any date arithmetic has to parse them first.
     */
    private String StartDate;
    private String EndDate;
    private MainTeacherBean MainTeacher;
    private CoTeacherBean CoTeacher;
    private ProgressAdvisorBean ProgressAdvisor;
    private LearningResultBean LearningResult;
    /**
     * ShowSuggestions is stored independently of Suggestions and OverallSuggestion; nothing here
     * keeps the flag and the list consistent, so a reader should check both.
     */
    private boolean ShowSuggestions;
    private String OverallSuggestion;
    /**
     * Participation is free text, not a number, unlike the scores elsewhere in this report.
     */
    private String Participation;
    private List<SuggestionsBean> Suggestions;
    /**
     * Study plan entries compare by their course strings only; see StudyPlanCoursesBean.equals.
     */
    private List<StudyPlanCoursesBean> StudyPlanCourses;
    /**
     * ApprovedStamp is held as an opaque string; nothing here interprets it.
     */
    private String ApprovedStamp;
    /**
     * SkillResults carries one score per skill for the whole report, while
     * ProgressTestSkillResults reuses the same bean type grouped under each numbered progress
     * test.
     */
    private List<SkillResultsBean> SkillResults;
    private List<ProgressTestSkillResultBean> ProgressTestSkillResults;
    private OverallDevelopmentBean OverallDevelopment;

    public String getReportName() {
        return ReportName;
    }

    public void setReportName(String ReportName) {
        this.ReportName = ReportName;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public MainTeacherBean getMainTeacher() {
        return MainTeacher;
    }

    public void setMainTeacher(MainTeacherBean MainTeacher) {
        this.MainTeacher = MainTeacher;
    }

    public CoTeacherBean getCoTeacher() {
        return CoTeacher;
    }

    public void setCoTeacher(CoTeacherBean CoTeacher) {
        this.CoTeacher = CoTeacher;
    }

    public ProgressAdvisorBean getProgressAdvisor() {
        return ProgressAdvisor;
    }

    public void setProgressAdvisor(ProgressAdvisorBean ProgressAdvisor) {
        this.ProgressAdvisor = ProgressAdvisor;
    }

    public LearningResultBean getLearningResult() {
        return LearningResult;
    }

    public void setLearningResult(LearningResultBean LearningResult) {
        this.LearningResult = LearningResult;
    }

    public boolean isShowSuggestions() {
        return ShowSuggestions;
    }

    public void setShowSuggestions(boolean ShowSuggestions) {
        this.ShowSuggestions = ShowSuggestions;
    }

    public String getOverallSuggestion() {
        return OverallSuggestion;
    }

    public void setOverallSuggestion(String OverallSuggestion) {
        this.OverallSuggestion = OverallSuggestion;
    }

    public String getParticipation() {
        return Participation;
    }

    public void setParticipation(String Participation) {
        this.Participation = Participation;
    }

    /**
     * List getters return the stored reference, not a copy, so changes a caller makes are visible
     * through this report; a list that was never set comes back null rather than empty.
     */
    public List<SuggestionsBean> getSuggestions() {
        return Suggestions;
    }

    public void setSuggestions(List<SuggestionsBean> Suggestions) {
        this.Suggestions = Suggestions;
    }

    public List<StudyPlanCoursesBean> getStudyPlanCourses() {
        return StudyPlanCourses;
    }

    public void setStudyPlanCourses(List<StudyPlanCoursesBean> StudyPlanCourses) {
        this.StudyPlanCourses = StudyPlanCourses;
    }

    public String getApprovedStamp() {
        return ApprovedStamp;
    }

    public void setApprovedStamp(String ApprovedStamp) {
        this.ApprovedStamp = ApprovedStamp;
    }

    public List<SkillResultsBean> getSkillResults() {
        return SkillResults;
    }

    public void setSkillResults(List<SkillResultsBean> SkillResults) {
        this.SkillResults = SkillResults;
    }

    public List<ProgressTestSkillResultBean> getProgressTestSkillResults() {
        return ProgressTestSkillResults;
    }

    public void setProgressTestSkillResults(List<ProgressTestSkillResultBean> ProgressTestSkillResults) {
        this.ProgressTestSkillResults = ProgressTestSkillResults;
    }

    public OverallDevelopmentBean getOverallDevelopment() {
        return OverallDevelopment;
    }

    public void setOverallDevelopment(OverallDevelopmentBean OverallDevelopment) {
        this.OverallDevelopment = OverallDevelopment;
    }

    /**
     * MainTeacherBean, CoTeacherBean and ProgressAdvisorBean have the same Id and Name shape but
     * are distinct types, so none can stand in for another without converting.
     */
    public static class MainTeacherBean implements Serializable{
        /**
         * Id reads 0 when never set, which a caller cannot tell apart from a real id of 0.
         */
        private int Id;
        private String Name;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }

    public static class CoTeacherBean implements Serializable{
        private int Id;
        private String Name;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }

    public static class ProgressAdvisorBean implements Serializable{
        private int Id;
        private String Name;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }

    /**
     * Groups attendance with the online and paper-based homework results; either homework bean is
     * null when never set.
     */
    public static class LearningResultBean implements Serializable{
        /**
         * Counts are floats, so a caller dividing present by total, e.g. 18 by 20, gets 0.9
         * instead of the 0 integer division would give; a total of 0 yields NaN or infinity rather
         * than an exception.
         */
        private float PresentAttendence;
        private float TotalAttendence;
        private OnlineHomeworkBean OnlineHomework;
        private PaperBasedHomeworkBean PaperBasedHomework;

        public float getPresentAttendence() {
            return PresentAttendence;
        }

        public void setPresentAttendence(float PresentAttendence) {
            this.PresentAttendence = PresentAttendence;
        }

        public float getTotalAttendence() {
            return TotalAttendence;
        }

        public void setTotalAttendence(float TotalAttendence) {
            this.TotalAttendence = TotalAttendence;
        }

        public OnlineHomeworkBean getOnlineHomework() {
            return OnlineHomework;
        }

        public void setOnlineHomework(OnlineHomeworkBean OnlineHomework) {
            this.OnlineHomework = OnlineHomework;
        }

        public PaperBasedHomeworkBean getPaperBasedHomework() {
            return PaperBasedHomework;
        }

        public void setPaperBasedHomework(PaperBasedHomeworkBean PaperBasedHomework) {
            this.PaperBasedHomework = PaperBasedHomework;
        }

        /**
         * CompletionPercentage is a float while AverageScorePercentage is an int, so the average
         * score carries no fraction.
         */
        public static class OnlineHomeworkBean implements Serializable{
            private int StudentId;
            private int TotalAssignments;
            private int CompletedAssignments;
            private float CompletionPercentage;
            private int AverageScorePercentage;

            public int getStudentId() {
                return StudentId;
            }

            public void setStudentId(int StudentId) {
                this.StudentId = StudentId;
            }

            public int getTotalAssignments() {
                return TotalAssignments;
            }

            public void setTotalAssignments(int TotalAssignments) {
                this.TotalAssignments = TotalAssignments;
            }

            public int getCompletedAssignments() {
                return CompletedAssignments;
            }

            public void setCompletedAssignments(int CompletedAssignments) {
                this.CompletedAssignments = CompletedAssignments;
            }

            public float getCompletionPercentage() {
                return CompletionPercentage;
            }

            public void setCompletionPercentage(float CompletionPercentage) {
                this.CompletionPercentage = CompletionPercentage;
            }

            public int getAverageScorePercentage() {
                return AverageScorePercentage;
            }

            public void setAverageScorePercentage(int AverageScorePercentage) {
                this.AverageScorePercentage = AverageScorePercentage;
            }
        }

        /**
         * Same shape as OnlineHomeworkBean minus the average score, and CompletionPercentage here
         * is a double rather than a float, so shared display code must handle both numeric types.
         */
        public static class PaperBasedHomeworkBean implements Serializable{
            private int StudentId;
            private int TotalAssignments;
            private int CompletedAssignments;
            private double CompletionPercentage;

            public int getStudentId() {
                return StudentId;
            }

            public void setStudentId(int StudentId) {
                this.StudentId = StudentId;
            }

            public int getTotalAssignments() {
                return TotalAssignments;
            }

            public void setTotalAssignments(int TotalAssignments) {
                this.TotalAssignments = TotalAssignments;
            }

            public int getCompletedAssignments() {
                return CompletedAssignments;
            }

            public void setCompletedAssignments(int CompletedAssignments) {
                this.CompletedAssignments = CompletedAssignments;
            }

            public double getCompletionPercentage() {
                return CompletionPercentage;
            }

            public void setCompletionPercentage(double CompletionPercentage) {
                this.CompletionPercentage = CompletionPercentage;
            }
        }
    }

    /**
     * Links one suggestion text to a skill by both SkillId and SkillName, with recommended items
     * grouped by category beneath it.
     */
    public static class SuggestionsBean implements Serializable{
        private int SkillId;
        private String SkillName;
        private String Suggestion;
        private List<SkillRecommendationsBean> SkillRecommendations;

        public int getSkillId() {
            return SkillId;
        }

        public void setSkillId(int SkillId) {
            this.SkillId = SkillId;
        }

        public String getSkillName() {
            return SkillName;
        }

        public void setSkillName(String SkillName) {
            this.SkillName = SkillName;
        }

        public String getSuggestion() {
            return Suggestion;
        }

        public void setSuggestion(String Suggestion) {
            this.Suggestion = Suggestion;
        }

        public List<SkillRecommendationsBean> getSkillRecommendations() {
            return SkillRecommendations;
        }

        public void setSkillRecommendations(List<SkillRecommendationsBean> SkillRecommendations) {
            this.SkillRecommendations = SkillRecommendations;
        }

        /**
         * Each category pairs a name with a list of plain item strings; the list is returned as
         * stored and may be null.
         */
        public static class SkillRecommendationsBean implements Serializable{
            private String CategoryName;
            private List<String> ItemNames;

            public String getCategoryName() {
                return CategoryName;
            }

            public void setCategoryName(String CategoryName) {
                this.CategoryName = CategoryName;
            }

            public List<String> getItemNames() {
                return ItemNames;
            }

            public void setItemNames(List<String> ItemNames) {
                this.ItemNames = ItemNames;
            }
        }
    }

    /**
     * Study plan row for one month; identity for equals and hashCode comes from the two course
     * strings alone.
     */
    public static class StudyPlanCoursesBean implements Serializable{
        private int StudentIDPId;
        private String Month;
        private String CoreCourse;
        private String NonCoreCourse;

        /**
         * Equal when core and non-core courses match; StudentIDPId and Month are ignored, so rows
         * for different months with the same courses are duplicates, and a HashSet of them keeps
         * only the first one added.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj){
                return true;
            }
            // instanceof is also false for null, so equals(null) returns false without a separate
            // check.
            if (!(obj instanceof StudyPlanCoursesBean)){
                return false;
            }
            StudyPlanCoursesBean bean = (StudyPlanCoursesBean) obj;
            // Reads through the getters, which turn a null course into an empty string, so this
            // cannot throw on null fields and a missing CoreCourse equals an empty one.
            if (bean.getCoreCourse().equals(this.getCoreCourse())&&bean.getNonCoreCourse().equals(this.getNonCoreCourse())){
                return true;
            }

            return false;
        }

        @Override
        public int hashCode() {
            // Uses the same two getters as equals, so equal rows hash alike; e.g. core "A" (hash
            // 65) and non-core "" (hash 0) give 31 * 65 + 0 = 2015.
            return 31 * getCoreCourse().hashCode() + getNonCoreCourse().hashCode();
        }

        public int getStudentIDPId() {
            return StudentIDPId;
        }

        public void setStudentIDPId(int StudentIDPId) {
            this.StudentIDPId = StudentIDPId;
        }

        public String getMonth() {
            return Month;
        }

        public void setMonth(String Month) {
            this.Month = Month;
        }

        public String getCoreCourse() {
            // Replaces null with an empty string in the field itself, so even a read changes the
            // state and a later serialization writes an empty string instead of null.
            if (null == CoreCourse){
                CoreCourse = "";
            }
            return CoreCourse;
        }

        public void setCoreCourse(String CoreCourse) {
            this.CoreCourse = CoreCourse;
        }

        public String getNonCoreCourse() {
            // Same null-to-empty replacement as getCoreCourse, which equals and hashCode depend
            // on.
            if (null == NonCoreCourse){
                NonCoreCourse = "";
            }
            return NonCoreCourse;
        }

        public void setNonCoreCourse(String NonCoreCourse) {
            this.NonCoreCourse = NonCoreCourse;
        }
    }

  /**
   * Per-skill score as a double; also used inside ProgressTestSkillResultBean, so both lists share
   * one type.
   */
  public static class SkillResultsBean implements Serializable{
        private int SkillId;
        private String SkillName;
        private double Score;

        public int getSkillId() {
            return SkillId;
        }

        public void setSkillId(int SkillId) {
            this.SkillId = SkillId;
        }

        public String getSkillName() {
            return SkillName;
        }

        public void setSkillName(String SkillName) {
            this.SkillName = SkillName;
        }

        public double getScore() {
            return Score;
        }

        public void setScore(double Score) {
            this.Score = Score;
        }
    }

    public static class ProgressTestSkillResultBean implements Serializable{
        /**
         * ProgressTestNumber identifies which progress test the nested SkillResults belong to; the
         * order of tests comes from the list, not from any sorting here.
         */
        private int ProgressTestNumber;
        private List<SkillResultsBean> SkillResults;

        public int getProgressTestNumber() {
            return ProgressTestNumber;
        }

        public void setProgressTestNumber(int ProgressTestNumber) {
            this.ProgressTestNumber = ProgressTestNumber;
        }

        public List<SkillResultsBean> getSkillResults() {
            return SkillResults;
        }

        public void setSkillResults(List<SkillResultsBean> SkillResults) {
            this.SkillResults = SkillResults;
        }

        }

    /**
     * Splits development into three lists of the same skill bean type plus category explanations,
     * so a skill's group is known only by which list holds it.
     */
    public static class OverallDevelopmentBean implements Serializable{
        private List<OverallDevelopmentCategoryBean> CategoryExplainations;
        private List<OverallDevelopmentSkillBean> Strengths;
        private List<OverallDevelopmentSkillBean> ImprovementsModes;
        private List<OverallDevelopmentSkillBean> NeedAttentions;

        public List<OverallDevelopmentCategoryBean> getCategoryExplainations() {
            return CategoryExplainations;
        }

        public void setCategoryExplainations(List<OverallDevelopmentCategoryBean> CategoryExplainations) {
            this.CategoryExplainations = CategoryExplainations;
        }

        public List<OverallDevelopmentSkillBean> getStrengths() {
            return Strengths;
        }

        public void setStrengths(List<OverallDevelopmentSkillBean> Strengths) {
            this.Strengths = Strengths;
        }

        public List<OverallDevelopmentSkillBean> getImprovementsModes() {
            return ImprovementsModes;
        }

        public void setImprovementsModes(List<OverallDevelopmentSkillBean> ImprovementsModes) {
            this.ImprovementsModes = ImprovementsModes;
        }

        public List<OverallDevelopmentSkillBean> getNeedAttentions() {
            return NeedAttentions;
        }

        public void setNeedAttentions(List<OverallDevelopmentSkillBean> NeedAttentions) {
            this.NeedAttentions = NeedAttentions;
        }
        }

    /**
     * Pairs a category name with its explanation text.
     */
    public static class OverallDevelopmentCategoryBean implements Serializable{
        private String Name;
        private String Explaination;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getExplaination() {
            return Explaination;
        }

        public void setExplaination(String Explaination) {
            this.Explaination = Explaination;
        }

    }

    /**
     * One skill with its sub-skills, each carrying an original and an improved ability value.
     */
    public static class OverallDevelopmentSkillBean implements Serializable{
        private String SkillName;
        private List<OverallDevelopmentSubSkillBean> SubSkills;

        public String getSkillName() {
            return SkillName;
        }

        public void setSkillName(String SkillName) {
            this.SkillName = SkillName;
        }

        public List<OverallDevelopmentSubSkillBean> getSubSkills() {
            return SubSkills;
        }

        public void setSubSkills(List<OverallDevelopmentSubSkillBean> SubSkills) {
            this.SubSkills = SubSkills;
        }

        }

    public static class OverallDevelopmentSubSkillBean implements Serializable{
        private String SubSkillName;
        /**
         * OriginalAbility is a primitive that reads 0 when never set, while ImprovedAbility is a
         * boxed Integer that stays null, so a missing improvement can be told apart from a value
         * of 0.
         */
        private int OriginalAbility;
        private Integer ImprovedAbility;

        public String getSubSkillName() {
            return SubSkillName;
        }

        public void setSubSkillName(String SubSkillName) {
            this.SubSkillName = SubSkillName;
        }

        public int getOriginalAbility() {
            return OriginalAbility;
        }

        public void setOriginalAbility(int OriginalAbility) {
            this.OriginalAbility = OriginalAbility;
        }

        /**
         * May return null; assigning the result to an int unboxes it and throws
         * NullPointerException in that case.
         */
        public Integer getImprovedAbility() {
            return ImprovedAbility;
        }

        public void setImprovedAbility(Integer ImprovedAbility) {
            this.ImprovedAbility = ImprovedAbility;
        }

    }
}
