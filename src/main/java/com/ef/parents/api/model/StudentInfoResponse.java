/*
 * Gson model for a student's session and profile data. It holds an authentication flag, a token,
 * the login name, ids, a photo, course info, notification counts, and a profile with linked
 * students. LoginResponse extends it, so a login payload fills these fields too.
 */
package com.ef.parents.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StudentInfoResponse {

    /**
     * Boolean and Integer wrappers stay null when a key is missing, which keeps absent apart from
     * false or zero.
     */
    @SerializedName("IsAuthenticated")
    public Boolean isAuthenticated;
    @SerializedName("UserToken")
    public String userToken;
    @SerializedName("ServerDate")
    public String serverDate;
    @SerializedName("LoginName")
    public String loginName;
    @SerializedName("StudentId")
    public Integer studentId;
    @SerializedName("PhotoUrl")
    public String photoUrl;
    @SerializedName("CourseInfo")
    public CourseInfo courseInfo;
    @SerializedName("Notifications")
    public Notifications notifications;
    @SerializedName("Profile")
    public Profile profile;

    public class LinkedStudents implements Serializable {

        @SerializedName("StudentId")
        public Integer studentId;
        @SerializedName("Name")
        public String name;
        @SerializedName("PhotoUrl")
        public String photoUrl;
        @SerializedName("LoginName")
        public String loginName;

    }

    public class Notifications {

        @SerializedName("LifeClubs")
        private Integer lifeClubs;
        @SerializedName("Classes")
        private Integer classes;

    }

    public class Profile {

        @SerializedName("Name")
        public String name;
        @SerializedName("RemainingCredits")
        private Double remainingCredits;
        @SerializedName("CountryCode")
        private String countryCode;
        /**
         * Each linked student repeats the id, name, photo and login-name keys used at the top
         * level.
         */
        @SerializedName("LinkedStudents")
        public final List<LinkedStudents> linkedStudents = new ArrayList<>();

    }
}
