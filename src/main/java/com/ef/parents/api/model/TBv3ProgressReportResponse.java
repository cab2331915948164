package com.ef.parents.api.model;

import java.io.Serializable;

/**
 * One entry of the current book's report structure: a book, unit or test, told apart by Level.
 * It travels in a command's result, so it is Serializable.
 */
public class TBv3ProgressReportResponse implements Serializable {
    private String Key;
    private String Name;
    private int Level;
    private String TestPrimaryKey;

    public String getKey() {
        return Key;
    }

    public String getName() {
        return Name;
    }

    public int getLevel() {
        return Level;
    }

    public String getTestPrimaryKey() {
        return TestPrimaryKey;
    }
}
