/*
 * Stand-in for the android-db-commons library (not served by a registry): only the members the app
 * calls, built on the platform ContentResolver and the support library loaders.
 */
package com.getbase.android.db.provider;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/** A query on a content URI, built fluently and performed on a resolver. */
public class ProviderAction {

    public static Query query(Uri uri) {
        return new Query(uri);
    }

    public static class Query {
        private final Uri uri;
        private String selection;
        private String[] selectionArgs;

        private Query(Uri uri) {
            this.uri = uri;
        }

        public Query where(String selection, Object... args) {
            this.selection = selection;
            this.selectionArgs = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                selectionArgs[i] = String.valueOf(args[i]);
            }
            return this;
        }

        /** Never null: an unanswered query gives an empty cursor. */
        public Cursor perform(ContentResolver resolver) {
            Cursor cursor = resolver.query(uri, null, selection, selectionArgs, null);
            return cursor != null ? cursor : new MatrixCursor(new String[0]);
        }
    }
}
