/*
 * Carries a name and password for linking an account. The only constructor takes both values, so
 * the class has no no-argument constructor, and the setters can replace either value later.
 */
package com.ef.parents.api.model;

import java.io.Serializable;

public class LinkAccountRequest implements Serializable {


    public LinkAccountRequest(String name, String password) {
        Name = name;
        Password = password;
    }

    private String Name;
    private String Password;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }
}
