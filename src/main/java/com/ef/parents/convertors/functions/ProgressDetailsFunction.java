/*
 * Builds a progress report from the first row of a cursor. A null or empty cursor gives a report
 * built from null, so the result is never null.
 */
package com.ef.parents.convertors.functions;

import android.database.Cursor;
import android.support.annotation.Nullable;

import com.ef.parents.models.ProgressReport;
import com.google.common.base.Function;

public class ProgressDetailsFunction implements Function<Cursor, ProgressReport> {

  @Nullable @Override public ProgressReport apply(final Cursor input) {
    if (input != null && input.moveToFirst()) {
      ProgressReport progressReport = new ProgressReport(input);
      return progressReport;
    }
    return new ProgressReport(null);
  }
}
