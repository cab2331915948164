/*
 * Bundles the current, new and confirmation passwords with a user id for a password change. Each
 * setter stores its value as given; this class does not compare NewPassword with ConfirmPassword.
 */
package com.ef.parents.api.model;

import java.io.Serializable;

public class ChangePasswordRequest implements Serializable {
    private String CurrentPassword;
    private String NewPassword;
    private String ConfirmPassword;
    /**
     * A primitive long, so an unset id reads as 0.
     */
    private long UserId;

    public String getCurrentPassword() {
        return CurrentPassword;
    }

    public void setCurrentPassword(String currentPassword) {
        CurrentPassword = currentPassword;
    }

    public String getNewPassword() {
        return NewPassword;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }

    public String getConfirmPassword() {
        return ConfirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        ConfirmPassword = confirmPassword;
    }

    public long getUserId() {
        return UserId;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }
}
