/*
 * Holds the linked student's name, login name, id and photo URL in capitalized, unannotated
 * fields. StudentId is an int, so it defaults to 0 when unset and cannot hold a value above
 * Integer.MAX_VALUE, unlike the long UserId in ChangePasswordRequest.
 */
package com.ef.parents.api.model;

import java.io.Serializable;

public class LinkAccountResponse implements Serializable{
    private String Name;
    private String LoginName;
    private int StudentId;
    private String PhotoUrl;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String LoginName) {
        this.LoginName = LoginName;
    }

    public int getStudentId() {
        return StudentId;
    }

    public void setStudentId(int StudentId) {
        this.StudentId = StudentId;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String PhotoUrl) {
        this.PhotoUrl = PhotoUrl;
    }
}
