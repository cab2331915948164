/*
 * Describes one life club event, bound by Gson through @SerializedName. Date, LifeClubID and Spots
 * are primitive longs, and HasJoined and IsParentAcademies are primitive booleans, so missing keys
 * read as 0 or false. Cost and Age stay as strings.
 */
package com.ef.parents.api.model;

import com.google.gson.annotations.SerializedName;

public class LifeClubResponse {
    @SerializedName("Abstract")
    public String abstractDescr;

    @SerializedName("Age")
    public String age;

    @SerializedName("Category")
    public String category;

    @SerializedName("CoTeacher")
    public String coTeacher;

    @SerializedName("Cost")
    public String cost;

    @SerializedName("Date")
    public long dateInMillis;

    @SerializedName("ImageUrl")
    public String imageUrl;

    @SerializedName("LifeClubID")
    public long lifeClubID;

    @SerializedName("Spots")
    public long spots;

    @SerializedName("Teacher")
    public String teacher;

    @SerializedName("Title")
    public String title;

    @SerializedName("HasJoined")
    public boolean hasJoined;

    @SerializedName("MemberStatus")
    public String memberStatus;

    @SerializedName("IsParentAcademies")
    public boolean isParentAcademies;

}
