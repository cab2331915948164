/*
 * Shows the details of one lesson for the current student: lesson info, attendance and homework
 * marks, homework, and content covered in class. Three cursor loaders query separate tables by
 * student and lesson id and pass each result to its own fill method. When the arguments ask for an
 * update, a ClassDetailsCommand refreshes the data first, hiding the content behind a progress
 * placeholder. Its DetailsCallback then shows the content again and publishes timing stats.
 */
package com.ef.parents.ui.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ef.parents.R;
import com.ef.parents.commands.BaseCommand;
import com.ef.parents.commands.rest.ClassDetailsCommand;
import com.ef.parents.coursetype.CourseType;
import com.ef.parents.database.DbProvider;
import com.ef.parents.models.ClassItem;
import com.ef.parents.presenters.ClassDetailsViewHolder;
import com.ef.parents.utils.Utils;

public class ClassDetailsFragment extends BaseFragment {
    public static final String FTAG = ClassDetailsFragment.class.getName();
    public static final String TO_UPDATE_KEY = "TO_UPDATE_KEY";
    /**
     * Holds the values read from the class row so that fillClassViewsWithValues can draw them in
     * one pass.
     */
    private final DetailsValues detailsValues = new DetailsValues();
    private ClassDetailsViewHolder viewHolder;
    private static final int ARG_CLASS_DETAILS = 1;
    private static final int ARG_HOMEWORK = 2;
    private static final int ARG_COVERED_CONTENT = 3;
    private int groupId;
    private long studentId;
    private int lessonId;
    /**
     * All three queries filter on the same student_id and lesson_id, read from the fields when
     * each loader is created. Those fields must therefore be set before initLoader runs.
     */
    private final LoaderManager.LoaderCallbacks<Cursor> callbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case ARG_CLASS_DETAILS:
                    return new CursorLoader(getActivity(), DbProvider.contentUri("class_list_table"), null,
                            "student_id=? AND lesson_id=?",
                            new String[]{String.valueOf(studentId), String.valueOf(lessonId)}, null);
                case ARG_HOMEWORK:
                    return new CursorLoader(getActivity(), DbProvider.contentUri("homework_table"), null,
                            "student_id=? AND lesson_id=?",
                            new String[]{String.valueOf(studentId), String.valueOf(lessonId)}, null);
                case ARG_COVERED_CONTENT:
                    return new CursorLoader(getActivity(), DbProvider.contentUri("covered_content_table"), null,
                            "student_id=? AND lesson_id=?",
                            new String[]{String.valueOf(studentId), String.valueOf(lessonId)}, null);
            }
            // Returned for any id other than the three constants. This fragment only starts
            // loaders with those three ids.
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // Routes each cursor by loader id: class rows go to setClassValues, while homework and
            // covered content go to ClassDetailsHelper to fill the view holder's containers.
            switch (loader.getId()) {
                case ARG_CLASS_DETAILS:
                    setClassValues(data);
                    break;
                case ARG_HOMEWORK:
                    ClassDetailsHelper.fillHomeworkContent(getActivity(), viewHolder.getHomeworkInClass(), data);
                    break;
                case ARG_COVERED_CONTENT:
                    ClassDetailsHelper.fillCoveredContent(getActivity(), viewHolder.getCoveredInClass(), data);
                    break;
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    /**
     * The bundle is set as the arguments as given. onViewCreated reads "ARG_LESSON_ID" and
     * TO_UPDATE_KEY from it, and a missing key yields 0 or false.
     */
    public static ClassDetailsFragment newInstance(Bundle args) {
        Bundle arguments = args;
        ClassDetailsFragment fragment = new ClassDetailsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Does not call super, so the speed tracker is not started here. onViewCreated starts it
        // only when an update is requested.
        return inflater.inflate(R.layout.fragment_class_details_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewHolder = new ClassDetailsViewHolder(view);
        // Static homework stays hidden until setClassValues learns the course type from the class
        // row.
        viewHolder.showStaticHomework(false);
        trackView(R.string.view_class_detail);

        groupId = getGroupId();
        studentId = getStudentId();
        lessonId = getArguments().getInt("ARG_LESSON_ID");
        boolean upToDate = getArguments().getBoolean(TO_UPDATE_KEY);

        // With TO_UPDATE_KEY false, no command runs, and the loaders show whatever is already
        // stored.
        if (upToDate) {
            viewHolder.showProgressPlaceholder(true);
            showClassContainer(false);

            speedTracker.start();
            ClassDetailsCommand.start(getActivity(), groupId, studentId, lessonId, new DetailsCallback(this));
        }

        // The ids must be set before these calls because the loader callbacks read them.
        getLoaderManager().initLoader(ARG_CLASS_DETAILS, Bundle.EMPTY, callbacks);
        getLoaderManager().initLoader(ARG_HOMEWORK, Bundle.EMPTY, callbacks);
        getLoaderManager().initLoader(ARG_COVERED_CONTENT, Bundle.EMPTY, callbacks);

        setTitle(getString(R.string.covered_in_class_details_title));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the loaders ends their delivery of cursors to a fragment that is going away.
        getLoaderManager().destroyLoader(ARG_CLASS_DETAILS);
        getLoaderManager().destroyLoader(ARG_HOMEWORK);
        getLoaderManager().destroyLoader(ARG_COVERED_CONTENT);
    }

    public void trackStats() {
        // The command callback can arrive after the fragment is detached. getApplication needs a
        // context, so the stats are skipped then.
        if (!isAdded()) {
            return;
        }

        // The same string resource is passed for all three publish arguments.
        speedTracker.end()
                .publish(getApplication(),
                        R.string.action_timing_class_details,
                        R.string.action_timing_class_details,
                        R.string.action_timing_class_details);
    }

    private void setClassValues(Cursor data) {
        // A null or empty cursor leaves the views as they are. Otherwise only the first row is
        // used.
        if (data == null || !data.moveToFirst()) {
            return;
        }
        ClassItem classItem = ClassItem.getFromClassTable(data);
        boolean isTbv3 = isTbv3(classItem);
        viewHolder.showStaticHomework(isTbv3);

        final long reportDate = data.getLong(data.getColumnIndex("report_date"));
        detailsValues.date = Utils.getMediumDateFromMilliseconds(getActivity(), reportDate);
        detailsValues.unit = data.getString(data.getColumnIndex("unit_name"));
        final int lessonNumber = data.getInt(data.getColumnIndex("lesson_number"));
        // Puts the lesson string and the number side by side with no separator. For example,
        // lesson number 5 gives the resource text directly followed by "5".
        detailsValues.lesson = String.format("%1$s%2$s", getString(R.string.lesson), String.valueOf(lessonNumber));
        // The lesson label is shown only when the lesson number is 0 or more.
        viewHolder.showLesson(lessonNumber >= 0);

        detailsValues.isCompletedHomework = data.getInt(data.getColumnIndex("completed_homework"));
        detailsValues.hasHomework = data.getInt(data.getColumnIndex("has_homework"));

        detailsValues.attendanceStatus = data.getString(data.getColumnIndex("attendance_status"));
        detailsValues.homeworkStatus = data.getString(data.getColumnIndex("homework_status"));

        fillClassViewsWithValues();
    }

    private boolean isTbv3(ClassItem classItem) {
        // Maps the row's type code to a CourseType, which then decides TBV3 from the level code.
        return CourseType.getByString(classItem.typeCode).isTBV3(classItem.typeLevelCode);
    }

    private void showClassContainer(boolean show) {
        // Guards against callbacks that arrive after the fragment has left its activity.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        viewHolder.showClass(show);
    }

    private void fillClassViewsWithValues() {
        viewHolder.setClassView(
                detailsValues.unit,
                detailsValues.date,
                detailsValues.lesson,
                getString(R.string.homework)
        );

        ClassDetailsHelper.drawAttendanceMark(getActivity(),
                viewHolder.getDetailsAttendedImage(),
                viewHolder.getDetailsAttended(),
                detailsValues.attendanceStatus);

        ClassDetailsHelper.drawHomeworkMark(getActivity(),
                viewHolder.getHomeworkImage(),
                viewHolder.getHomework(),
                detailsValues.homeworkStatus);
    }

    /**
     * Filled field by field in setClassValues.
     */
    private class DetailsValues {
        private int isCompletedHomework;
        private int hasHomework;
        private String attendanceStatus;
        private String homeworkStatus;
        private String date;
        private String lesson;
        private String unit;
    }

    /**
     * Success and failure both hide the progress placeholder, show the class container and publish
     * timing. Failure also shows the error through BaseFragment, which skips it once state is
     * saved.
     */
    public static class DetailsCallback extends ClassDetailsCommand.BaseClassCommandCallback<ClassDetailsFragment> {
        protected DetailsCallback(ClassDetailsFragment obj) {
            super(obj);
        }

        @Override
        protected void onSuccess(ClassDetailsFragment fragment) {
            fragment.viewHolder.showProgressPlaceholder(false);
            fragment.showClassContainer(true);
            fragment.trackStats();
        }

        @Override
        protected void onFailure(ClassDetailsFragment fragment, BaseCommand.RequestError error) {
            fragment.viewHolder.showProgressPlaceholder(false);
            fragment.showClassContainer(true);
            fragment.showError(error);
            fragment.trackStats();
        }
    }

}
