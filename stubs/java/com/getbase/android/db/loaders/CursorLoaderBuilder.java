/*
 * Stand-in for the android-db-commons library (not served by a registry): only the members the app
 * calls, built on the platform ContentResolver and the support library loaders.
 */
package com.getbase.android.db.loaders;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a loader for a content URI: each where clause is ANDed in parentheses, and the loader
 * loads again when the URI's data changes.
 */
public class CursorLoaderBuilder {
    private final Uri uri;
    private final List<String> clauses = new ArrayList<>();
    private final List<String> args = new ArrayList<>();
    private String orderBy;

    private CursorLoaderBuilder(Uri uri) {
        this.uri = uri;
    }

    public static CursorLoaderBuilder forUri(Uri uri) {
        return new CursorLoaderBuilder(uri);
    }

    public CursorLoaderBuilder where(String selection, Object... selectionArgs) {
        clauses.add("(" + selection + ")");
        for (Object arg : selectionArgs) {
            args.add(String.valueOf(arg));
        }
        return this;
    }

    public CursorLoaderBuilder orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public <T> TransformedBuilder<T> transform(Function<Cursor, T> function) {
        return new TransformedBuilder<>(this, function);
    }

    public Loader<Cursor> build(Context context) {
        return new CursorLoader(context, uri, null, selection(), selectionArgs(), orderBy);
    }

    private String selection() {
        return clauses.isEmpty() ? null : TextUtils.join(" AND ", clauses);
    }

    private String[] selectionArgs() {
        return args.isEmpty() ? null : args.toArray(new String[args.size()]);
    }

    private Cursor query(Context context) {
        return context.getContentResolver().query(uri, null, selection(), selectionArgs(), orderBy);
    }

    public static class TransformedBuilder<T> {
        private final CursorLoaderBuilder query;
        private final Function<Cursor, T> function;

        private TransformedBuilder(CursorLoaderBuilder query, Function<Cursor, T> function) {
            this.query = query;
            this.function = function;
        }

        public Loader<T> build(Context context) {
            return new TransformingLoader<>(context, query, function);
        }
    }

    /** Runs the query and the function in the background; a change to the queried data loads again. */
    private static class TransformingLoader<T> extends AsyncTaskLoader<T> {
        private final CursorLoaderBuilder query;
        private final Function<Cursor, T> function;
        private final ContentObserver observer = new ForceLoadContentObserver();
        private T result;
        private boolean observing;

        TransformingLoader(Context context, CursorLoaderBuilder query, Function<Cursor, T> function) {
            super(context);
            this.query = query;
            this.function = function;
        }

        @Override
        public T loadInBackground() {
            Cursor cursor = query.query(getContext());
            if (cursor == null) {
                return function.apply(null);
            }
            try {
                cursor.getCount();
                return function.apply(cursor);
            } finally {
                cursor.close();
            }
        }

        @Override
        public void deliverResult(T data) {
            result = data;
            if (isStarted()) {
                super.deliverResult(data);
            }
        }

        @Override
        protected void onStartLoading() {
            if (!observing) {
                getContext().getContentResolver().registerContentObserver(query.uri, true, observer);
                observing = true;
            }
            if (result != null) {
                deliverResult(result);
            }
            if (takeContentChanged() || result == null) {
                forceLoad();
            }
        }

        @Override
        protected void onStopLoading() {
            cancelLoad();
        }

        @Override
        protected void onReset() {
            onStopLoading();
            if (observing) {
                getContext().getContentResolver().unregisterContentObserver(observer);
                observing = false;
            }
            result = null;
        }
    }
}
