/*
 * Keeps references to every view of a progress report detail screen and offers one setter per
 * value. Through these a caller fills the header score, the assignment and homework summaries, six
 * skill rows, the teacher comment block and a paper-based homework block. The constructor looks up
 * all views once, and the setters only write text, counts or visibility into them, keeping no
 * other state. The visibility methods take the int constants of View, such as View.VISIBLE or
 * View.GONE.
 */
package com.ef.parents.presenters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ef.parents.R;
import com.ef.parents.ui.views.ArtificialProgressBar;
import com.ef.parents.ui.views.AssignmentIndicatorView;
import com.ef.parents.ui.views.ProgressIndicatorView;

public class NewProgressDetailsViewHolder {

    /**
     * Scroll container found by root_tbv3_fragment_detail; setRootViewVisible shows or hides it.
     */
    private final ScrollView rootView;
    private final TextView pbHomeworkTitle;
    private final TextView pbHomeworkAssignmentsScore;
    private final ProgressBar progressBarForHomework;
    private final TextView progressCommentsTitle;
    private final TextView progressComments;
    /**
     * Holds the teacher comment block. Its title, text and teacher name are looked up inside it,
     * so hiding it hides all three.
     */
    private final View teacherCommentsRoot;
    private final TextView progressCommentsTeacherName;
    private ProgressIndicatorView progressIndicatorView;//header progress
    private TextView headerUnit;//header
    private TextView headerScoreHint;//header
    private TextView assignmentScore;//top items
    private AssignmentIndicatorView assignmentIndicatorView;
    private AssignmentIndicatorView PbHomeworkIndicatorView;// paperbase homework
    private TextView averageScore;
    private TextView homeworkTitle;
    private TextView assignemntTitle;
    private TextView averageScoreTitle;
    private TextView progressReportTitle;
    private TextView totalScoreTitle;
    /**
     * Each skill row has four views: a title, a bar, a score hint and an explanation.
     */
    private TextView listeningProgressTitle;//item1
    private ArtificialProgressBar listeningProgressBar;
    private TextView listeningScoreHint;
    private TextView listeningScoreExplanation;
    private TextView speakingProgressTitle;//item2
    private ArtificialProgressBar speakingProgressBar;
    private TextView speakingScoreHint;
    private TextView speakingScoreExplanation;
    private TextView readingProgressTitle;//item3
    private ArtificialProgressBar readingProgressBar;
    private TextView readingScoreHint;
    private TextView readingScoreExplanation;
    private TextView writingProgressTitle;//item4
    private ArtificialProgressBar writingProgressBar;
    private TextView writingScoreHint;
    private TextView writingScoreExplanation;
    private TextView grammarProgressTitle;//item5
    private ArtificialProgressBar grammarProgressBar;
    private TextView grammarScoreHint;
    private TextView grammarScoreExplanation;
    private TextView vocabularyProgressTitle;//item6
    private ArtificialProgressBar vocabularyProgressBar;
    private TextView vocabularyScoreHint;
    private TextView vocabularyScoreExplanation;
    private ImageView backBtn;

    /**
     * All lookups run once here. If a row container or the comment container is missing from the
     * layout, the nested lookup on the null result throws.
     */
    public NewProgressDetailsViewHolder(View v) {
        progressReportTitle = (TextView) v.findViewById(R.id.pr_title);
        headerUnit = (TextView) v.findViewById(R.id.pr_header_unit);
        headerScoreHint = (TextView) v.findViewById(R.id.pr_header_score_hint);//header

        progressIndicatorView = (ProgressIndicatorView) v.findViewById(R.id.pr_score_view);//header

        totalScoreTitle = (TextView) v.findViewById(R.id.pr_header_score);//header title

        assignmentScore = (TextView) v.findViewById(R.id.pr_assignments_score_details);//top items
        assignmentIndicatorView = (AssignmentIndicatorView) v.findViewById(R.id.pr_assignments_progress_details);//top items
        averageScore = (TextView) v.findViewById(R.id.pr_average_score_details);
        homeworkTitle = (TextView) v.findViewById(R.id.pr_homework_details);
        assignemntTitle = (TextView) v.findViewById(R.id.pr_assignments_title_details);
        averageScoreTitle = (TextView) v.findViewById(R.id.pr_average_score_title_details);


        // All six rows use the same child ids. Each lookup is therefore scoped to its own row
        // container, since searching from v would find the first matching row's views every time.
        View listening = v.findViewById(R.id.pr_item_details_listening_details);    //item1
        listeningProgressTitle = (TextView) listening.findViewById(R.id.progress_sub_cat_title);        //item1
        listeningProgressBar = (ArtificialProgressBar) listening.findViewById(R.id.progress_sub_cat_bar);        //item1
        listeningScoreHint = (TextView) listening.findViewById(R.id.progress_sub_cat_score_stub);        //item1
        listeningScoreExplanation = (TextView) listening.findViewById(R.id.progress_sub_cat_score_explanation);        //item1

        View speaking = v.findViewById(R.id.pr_item_details_speaking_details);    //item2
        speakingProgressTitle = (TextView) speaking.findViewById(R.id.progress_sub_cat_title);        //item2
        speakingProgressBar = (ArtificialProgressBar) speaking.findViewById(R.id.progress_sub_cat_bar);        //item2
        speakingScoreHint = (TextView) speaking.findViewById(R.id.progress_sub_cat_score_stub);        //item2
        speakingScoreExplanation = (TextView) speaking.findViewById(R.id.progress_sub_cat_score_explanation);        //item2

        View reading = v.findViewById(R.id.pr_item_details_reading_details);    //item3
        readingProgressTitle = (TextView) reading.findViewById(R.id.progress_sub_cat_title);        //item3
        readingProgressBar = (ArtificialProgressBar) reading.findViewById(R.id.progress_sub_cat_bar);        //item3
        readingScoreHint = (TextView) reading.findViewById(R.id.progress_sub_cat_score_stub);        //item3
        readingScoreExplanation = (TextView) reading.findViewById(R.id.progress_sub_cat_score_explanation);        //item3

        View writing = v.findViewById(R.id.pr_item_details_writing_details);    //item4
        writingProgressTitle = (TextView) writing.findViewById(R.id.progress_sub_cat_title);        //item4
        writingProgressBar = (ArtificialProgressBar) writing.findViewById(R.id.progress_sub_cat_bar);        //item4
        writingScoreHint = (TextView) writing.findViewById(R.id.progress_sub_cat_score_stub);        //item4
        writingScoreExplanation = (TextView) writing.findViewById(R.id.progress_sub_cat_score_explanation);        //item4

        View grammar = v.findViewById(R.id.pr_item_details_grammar_details);    //item5
        grammarProgressTitle = (TextView) grammar.findViewById(R.id.progress_sub_cat_title);        //item5
        grammarProgressBar = (ArtificialProgressBar) grammar.findViewById(R.id.progress_sub_cat_bar);        //item5
        grammarScoreHint = (TextView) grammar.findViewById(R.id.progress_sub_cat_score_stub);        //item5
        grammarScoreExplanation = (TextView) grammar.findViewById(R.id.progress_sub_cat_score_explanation);        //item5

        View vocabulary = v.findViewById(R.id.pr_item_details_vocabulary_details);    //item6
        vocabularyProgressTitle = (TextView) vocabulary.findViewById(R.id.progress_sub_cat_title);        //item6
        vocabularyProgressBar = (ArtificialProgressBar) vocabulary.findViewById(R.id.progress_sub_cat_bar);        //item6
        vocabularyScoreHint = (TextView) vocabulary.findViewById(R.id.progress_sub_cat_score_stub);        //item6
        vocabularyScoreExplanation = (TextView) vocabulary.findViewById(R.id.progress_sub_cat_score_explanation);        //item6

        // The comment block's title, text and teacher name are searched only inside this
        // container, for the same reason as the skill rows.
        teacherCommentsRoot = v.findViewById(R.id.pr_item_teacher_comments);
        progressCommentsTitle = (TextView) teacherCommentsRoot.findViewById(R.id.progress_sub_title);        //item7
        progressComments = (TextView) teacherCommentsRoot.findViewById(R.id.progress_sub_cat_score_explanation);        //item7
        progressCommentsTeacherName = (TextView) teacherCommentsRoot.findViewById(R.id.progress_sub_title_teacher_name);

        // The paper-based homework views, the homework spinner and the root are searched from v
        // directly, because their ids are unique in the layout.
        pbHomeworkTitle = (TextView) v.findViewById(R.id.paper_base_homework_title);       //item8
        pbHomeworkAssignmentsScore = (TextView) v.findViewById(R.id.paper_base_homework_assignments_score);       //item8
        PbHomeworkIndicatorView = (AssignmentIndicatorView) v.findViewById(R.id.paper_base_homework_details);       //item8
        progressBarForHomework = (ProgressBar) v.findViewById(R.id.progress_homework);     //item9
        rootView = (ScrollView) v.findViewById(R.id.root_tbv3_fragment_detail);     //item10
    }


    /**
     * Applies the given View constant to the scroll container only; the spinner beside it has its
     * own setter.
     */
    public void setRootViewVisible(int visibility) {
        rootView.setVisibility(visibility);
    }

    public void setProgressBarVisible(int visibility) {
        progressBarForHomework.setVisibility(visibility);
    }

    /**
     * Switches the assignment score, indicator and title together. The average score and homework
     * title are not touched.
     */
    public void setHomeworkUiVisible(int visibility) {
        assignmentScore.setVisibility(visibility);
        assignmentIndicatorView.setVisibility(visibility);
        assignemntTitle.setVisibility(visibility);
    }

    /**
     * Switches the title, score and indicator of the paper-based homework block together.
     */
    public void setPbHomeworkUiVisible(int visibility) {
        pbHomeworkTitle.setVisibility(visibility);
        pbHomeworkAssignmentsScore.setVisibility(visibility);
        PbHomeworkIndicatorView.setVisibility(visibility);
    }

    public void setPbHomeworkTitle(String title) {
        pbHomeworkTitle.setText(title);
    }

    public void setPbHomeworkAssignmentsScore(String assignmentPb) {
        pbHomeworkAssignmentsScore.setText(assignmentPb);
    }

    /**
     * Passes done first and then total unchanged to the paper-based indicator, so three of five
     * assignments arrives as 3 and 5.
     */
    public void setpbHomeworkAssignmentIndicator(int assignmentsDone, int assignmentsTotal) {
        PbHomeworkIndicatorView.setDone(assignmentsDone);
        PbHomeworkIndicatorView.setTotal(assignmentsTotal);
    }


    /**
     * One call shows or hides the title, the comment text and the teacher name together.
     */
    public void setTeacherCommentsVisible(int visibility) {
        teacherCommentsRoot.setVisibility(visibility);
    }

    public void setTeacherCommentsTitle(String title) {
        progressCommentsTitle.setText(title);
    }

    public void setTeacherComments(String comments) {
        progressComments.setText(comments);
    }

    public void setProgressCommentsTeacherName(String name) {
        progressCommentsTeacherName.setText(name);
    }

    public void setUnit(String unit) {
        headerUnit.setText(unit);
    }

    /**
     * The indicator's own context goes in with the score, so this class never has to hold a
     * Context.
     */
    public void setScore(int score) {
        progressIndicatorView.setAmount(progressIndicatorView.getContext(), score);
    }

    public void setScoreHint(String hint) {
        headerScoreHint.setText(hint);
    }

    public void setAssignmentTitle(String assignmentTitle) {
        assignemntTitle.setText(assignmentTitle);
    }

    /**
     * Same order as the paper-based indicator: done is set first and then total, both unchanged.
     */
    public void setAssignmentIndicator(int done, int total) {
        assignmentIndicatorView.setDone(done);
        assignmentIndicatorView.setTotal(total);
    }


    /**
     * this. is needed because the parameter has the same name as the field.
     */
    public void setAverageScore(String averageScore) {
        this.averageScore.setText(averageScore);
    }


    public void setListeningTitle(String title) {
        listeningProgressTitle.setText(title);
    }

    /**
     * Gives done and max unchanged to the listening bar, progress before max; no ratio or
     * percentage is worked out here.
     */
    public void setListeningProgressIndicator(int done, int max) {
        listeningProgressBar.setProgress(done);
        listeningProgressBar.setMax(max);
    }

    /**
     * Short score text shown in the row's score stub view.
     */
    public void setListeningHint(String hint) {
        listeningScoreHint.setText(hint);
    }

    /**
     * Longer text shown in the row's explanation view.
     */
    public void setListeningDescription(String description) {
        listeningScoreExplanation.setText(description);
    }

    public void setSpeakingTitle(String title) {
        speakingProgressTitle.setText(title);
    }

    /**
     * Same pattern as listening: progress is set first and then max, both unchanged.
     */
    public void setSpeakingProgressIndicator(int done, int max) {
        speakingProgressBar.setProgress(done);
        speakingProgressBar.setMax(max);
    }


    public void setSpeakingHint(String hint) {
        speakingScoreHint.setText(hint);
    }


    /**
     * Each skill row has this same set of title, indicator, hint and description setters, each one
     * writing to its own row's views.
     */
    public void setSpeakingDescription(String description) {
        speakingScoreExplanation.setText(description);
    }

    public void setReadingTitle(String title) {
        readingProgressTitle.setText(title);
    }

    /**
     * Writes only the reading row's bar; the other rows keep their values.
     */
    public void setReadingProgressIndicator(int done, int max) {
        readingProgressBar.setProgress(done);
        readingProgressBar.setMax(max);
    }


    public void setReadingHint(String hint) {
        readingScoreHint.setText(hint);
    }

    public void setReadingDescription(String description) {
        readingScoreExplanation.setText(description);
    }

    public void setWritingTitle(String title) {
        writingProgressTitle.setText(title);
    }

    /**
     * Writes only the writing row's bar, progress first and then max.
     */
    public void setWritingProgressIndicator(int done, int max) {
        writingProgressBar.setProgress(done);
        writingProgressBar.setMax(max);
    }

    public void setWritingHint(String hint) {
        writingScoreHint.setText(hint);
    }

    public void setWritingDescription(String description) {
        writingScoreExplanation.setText(description);
    }


    public void setGrammarTitle(String title) {
        grammarProgressTitle.setText(title);
    }

    /**
     * Writes only the grammar row's bar, progress first and then max.
     */
    public void setGrammarProgressIndicator(int done, int max) {
        grammarProgressBar.setProgress(done);
        grammarProgressBar.setMax(max);
    }

    public void setGrammarHint(String hint) {
        grammarScoreHint.setText(hint);
    }

    public void setGrammarDescription(String description) {
        grammarScoreExplanation.setText(description);
    }


    public void setVocabularyTitle(String title) {
        vocabularyProgressTitle.setText(title);
    }

    /**
     * Writes only the vocabulary row's bar, which is the last of the six rows.
     */
    public void setVocabularyProgressIndicator(int done, int max) {
        vocabularyProgressBar.setProgress(done);
        vocabularyProgressBar.setMax(max);
    }

    public void setVocabularyHint(String hint) {
        vocabularyScoreHint.setText(hint);
    }

    public void setVocabularyDescription(String description) {
        vocabularyScoreExplanation.setText(description);
    }

    /**
     * this. tells the field apart from the parameter of the same name.
     */
    public void setAssignmentScore(String assignmentScore) {
        this.assignmentScore.setText(assignmentScore);
    }


    /**
     * Writes to the view found by pr_homework_details.
     */
    public void setHomework(String homeworkTitleDetails) {
        this.homeworkTitle.setText(homeworkTitleDetails);
    }

    /**
     * Writes to the header view found by pr_header_score, not to the score indicator.
     */
    public void setTotalScoreTitle(String totatlScoreHint) {
        this.totalScoreTitle.setText(totatlScoreHint);
    }

    /**
     * Sets only the title text of the average score; setAverageScore writes the value.
     */
    public void setAverageScoreTitle(String averageScoreTitle) {
        this.averageScoreTitle.setText(averageScoreTitle);
    }
}
