/*
 * Presents one report Unit for display. It formats the unit's score into the unit_score string,
 * exposes the unit's name and lesson list, and uses the course type to decide whether a score is
 * shown at all. setModel swaps the unit, so one instance can serve successive units.
 */
package com.ef.parents.domain.report;

import android.content.res.Resources;

import com.ef.parents.R;
import com.ef.parents.coursetype.CourseTypeWrapper;
import com.ef.parents.domain.DataController;
import com.ef.parents.models.report.Lesson;
import com.ef.parents.models.report.Unit;

import java.util.List;

public class ActivitiesDataController implements DataController<Unit> {
    private CourseTypeWrapper courseTypeWrapper;
    private Unit model;
    private final Resources resources;


    public ActivitiesDataController(Resources resources, Unit model, CourseTypeWrapper courseTypeWrapper) {
        this.model = model;
        this.courseTypeWrapper = courseTypeWrapper;
        this.resources = resources;
    }


    @Override
    public void setModel(Unit model) {
        this.model = model;
    }


    /**
     * Uses the unit_score resource as a format string with the model's score as its argument.
     */
    public String getChapterScore() {
        return resources.getString(R.string.unit_score, model.score);
    }

    /**
     * The score is hidden for HighFlyer and SmallStar course types and shown for every other type.
     */
    public boolean isScoreShown() {
        return !(courseTypeWrapper.isHighFlyer() ||
                courseTypeWrapper.isSmallStar());
    }

    public String getChapterName() {
        return model.name;
    }

    public List<Lesson> getUnitLessons() {
        return model.lessons;
    }
}
