package com.ef.parents.models;

import android.text.TextUtils;

/** A login and password as typed; valid when neither is empty. */
public class Credentials {
    private final String login;
    private final String password;

    public Credentials(String login, String password) {
        this.login = login;
        this.password = password;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(login) && !TextUtils.isEmpty(password);
    }
}
