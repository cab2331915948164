/*
 * Routes subclass requests through the application's location REST adapter, and provides the
 * student-id argument key and queue group 1000.
 */
package com.ef.parents.commands.rest;

import retrofit.RestAdapter;

public abstract class BaseLocationRestCommand extends BaseRestCommand {

    protected static final String STUDENT_ID_KEY = "STUDENT_ID_KEY";
    protected static final int BASIC_GROUP_ID = 1000;

    @Override
    protected RestAdapter getRestAdapter() {
        return getApplication().getLocationRestAdapter();
    }
}
