/*
 * Gson model of one staff member: a numeric user id plus name, nationality, biography, role and
 * photo as strings.
 */
package com.ef.parents.api.model;

import com.google.gson.annotations.SerializedName;

public class StaffResponse {
    @SerializedName("UserId")
    public long userId;
    @SerializedName("Name")
    public String name;
    @SerializedName("Nationality")
    public String nationality;
    @SerializedName("Biography")
    public String biography;
    @SerializedName("Role")
    public String role;
    @SerializedName("Photo")
    public String photo;
}
