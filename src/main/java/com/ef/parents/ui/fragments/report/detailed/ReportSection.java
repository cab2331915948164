package com.ef.parents.ui.fragments.report.detailed;

import android.support.v4.app.LoaderManager;

/**
 * Implement to create your own section, you should use it with {@link android.support.v4.app.LoaderManager.LoaderCallbacks}
 */
public interface ReportSection {
    /**
     * Loads this section's data for the student and report given.
     */
    void updateFromCache(LoaderManager manager, ReportArguments arguments);

    void show(final boolean isVisible);
}
