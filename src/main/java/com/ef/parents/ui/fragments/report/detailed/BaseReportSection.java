package com.ef.parents.ui.fragments.report.detailed;

import android.support.v4.app.LoaderManager;
import android.view.View;

/**
 * Any section of report should extend it to simplify work
 *
 * @param <T> result type of loader
 */
public abstract class BaseReportSection<T> implements ReportSection, LoaderManager.LoaderCallbacks<T> {
    /**
     * Loader id; each subclass sets it in its constructor so sections sharing one LoaderManager do
     * not clash.
     */
    protected int token;
    protected final View container;

    public BaseReportSection(View root) {
        super();
        container = root;
    }

    @Override
    public void updateFromCache(LoaderManager manager, ReportArguments arguments) {
        // initLoader reuses a running loader with this token and its last result instead of
        // querying again.
        manager.initLoader(token, arguments.getArgs(), this);
    }

    @Override
    public void show(boolean isVisible) {
        container.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    protected abstract void updateInterface(T data);
}
