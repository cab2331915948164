/*
 * Keeps two readings of one course string, one as a ProgressReportCourseType name and one as a
 * CourseType code. Each is-check passes when either reading matches, so both "TB" and
 * "TrailBlazer" count as Trailblazer. The progressReport flag decides which reading is written to
 * a Parcel.
 */
package com.ef.parents.coursetype;

import android.os.Parcel;
import android.os.Parcelable;

import com.ef.parents.api.model.CourseInfo;

public class CourseTypeWrapper implements Parcelable {

    private CourseInfo courseInfo;

    private ProgressReportCourseType progressReportCourseType;
    private CourseType courseType;

    private boolean progressReport;

    public CourseTypeWrapper(String type, boolean progressReport) {
        this.progressReportCourseType = ProgressReportCourseType.getByString(type);
        this.courseType = CourseType.getByString(type);
        this.progressReport = progressReport;
    }

    /**
     * Only this constructor stores courseInfo, which isTBv3 reads. The course level code feeds
     * both lookups.
     */
    public CourseTypeWrapper(CourseInfo courseInfo, boolean progressReport) {
        this.courseInfo = courseInfo;
        this.progressReportCourseType = ProgressReportCourseType.getByString(courseInfo.getCourseLevelCode());
        this.courseType = CourseType.getByString(courseInfo.getCourseLevelCode());
        this.progressReport = progressReport;
    }

    public boolean isTBv3() {
        // The course type code goes in as the sub code and the level code as the main code, so
        // level "TB" with type "v3.1" gives true.
        return progressReportCourseType.isTBV3(courseInfo.getCourseTypeCode(), courseInfo.getCourseLevelCode());
    }

    public boolean isTrailblazer() {
        return progressReportCourseType.isTrailBlazer()
                || courseType.isTrailblazer();
    }

    public  boolean isHighFlyer() {
        return progressReportCourseType.isHighFlyer()
                || courseType.isHighFlyer();
    }

    public boolean isSmallStar() {
        return progressReportCourseType.isSmallStar()
                || courseType.isSmallStar();
    }

    public boolean isFrontRunner() {
        return progressReportCourseType.isFrontRunner()
                || courseType.isFrontRunner();
    }

    @Override
    public String toString() {
        return progressReportCourseType.toString() + " " + courseType.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(progressReport ? 1 : 0);
        // Only the flag and one code go into the parcel, and restoring rebuilds both readings from
        // that code. For example HIGH_FLYER with the flag set writes "HighFlyer", which restores
        // as HIGH_FLYER plus CourseType UNKNOWN, so isHighFlyer stays true.
        dest.writeString(progressReport ? progressReportCourseType.toString() : courseType.toString());
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<CourseTypeWrapper>() {
        @Override
        public CourseTypeWrapper createFromParcel(Parcel in) {
            // Reads the flag before the string, in the same order writeToParcel writes them.
            boolean progressReport = in.readInt() == 1;
            return new CourseTypeWrapper(in.readString(), progressReport);
        }

        @Override
        public CourseTypeWrapper[] newArray(int size) {
            return new CourseTypeWrapper[size];
        }
    };
}
