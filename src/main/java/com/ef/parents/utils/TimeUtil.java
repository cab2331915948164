/*
 * Rewrites the leading yyyy-MM-dd part of a date string as yyyy.MM.dd. Null becomes an empty
 * string, and short or unparseable input comes back unchanged.
 */
package com.ef.parents.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Turns the server's ISO dates ("2026-01-15T00:00:00") into the reports' display form ("2026.01.15"). */
public class TimeUtil {

    public static String timeTranslateFormat(String date) {
        if (date == null || date.length() < 10) {
            return date == null ? "" : date;
        }
        try {
            SimpleDateFormat from = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Strict parsing rejects values such as month 13 instead of rolling them over, so such
            // strings reach the catch and are returned as they came.
            from.setLenient(false);
            return new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(from.parse(date.substring(0, 10)));
        } catch (ParseException e) {
            return date;
        }
    }
}
