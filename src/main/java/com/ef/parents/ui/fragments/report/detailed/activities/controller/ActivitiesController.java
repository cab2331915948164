/*
 * Contract for objects that reset and refill a report's activity content.
 */
package com.ef.parents.ui.fragments.report.detailed.activities.controller;

public interface ActivitiesController<T> {

    void clearOldContent();

    void updateModel(T model);
}
