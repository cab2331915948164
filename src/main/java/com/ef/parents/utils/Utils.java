/*
 * Static helpers for the rest of the app: formatting epoch milliseconds as date and time strings,
 * converting between dp and px, finding the first and last instant of a month, drawing images
 * through Picasso, and building course labels from model fields. The formatters are shared static
 * instances built when the class loads, so every caller uses the same objects and the locale that
 * was the default at that moment. savedTimeInMills is one process-wide value that callers write
 * and read through its setter and getter.
 */
package com.ef.parents.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.ImageView;

import com.ef.parents.R;
import com.ef.parents.models.ClassItem;
import com.ef.parents.models.ProgressReport;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Utils {
    /**
     * Process-wide timestamp; nothing in this class reads it except its getter, so its meaning
     * comes from the callers.
     */
    private static long savedTimeInMills;
    /**
     * Locale.getDefault() is read once at class initialisation, so a later locale change does not
     * affect these formatters. "LLLL" is the stand-alone full month name.
     */
    private static final SimpleDateFormat monthYearFormatter = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());
    private static final SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("h:mm a, dd MMMM yyyy", Locale.getDefault());
    private static final SimpleDateFormat dateTimeFormatter24 = new SimpleDateFormat("HH:mm, dd MMMM yyyy", Locale.getDefault());
    private static final SimpleDateFormat shortTimeFormatter = new SimpleDateFormat("MM-dd-yyyy",
            Locale.getDefault());
    /**
     * "LLL" gives the abbreviated stand-alone month name, in the locale captured at class load.
     */
    private static SimpleDateFormat monthFormatter = new SimpleDateFormat("LLL", Locale.getDefault());
    private static SimpleDateFormat yearFormatter = new SimpleDateFormat("yyyy", Locale.getDefault());

    public static void setSavedTimeInMills(long savedTimeInMills) {
        Utils.savedTimeInMills = savedTimeInMills;
    }

    public static long getSavedTimeInMills() {
        return savedTimeInMills;
    }

    /**
     * Divides by screen density, e.g. 48 px at density 2.0 gives 24 dp.
     */
    public static float dpFromPx(final Context context, final float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Inverse of dpFromPx: 24 dp at density 2.0 gives 48 px.
     */
    public static float pxFromDp(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static String getShortDateFromMilliseconds(long milliseconds) {
        return shortTimeFormatter.format(new Date(milliseconds));
    }

    public static String getMediumDateFromMilliseconds(Context context, long milliseconds) {
        return DateFormat.getMediumDateFormat(context).format(new Date(milliseconds));
    }

    public static String getMonthYearFromMilliseconds(long milliseconds) {
        // Upper-cases with the default locale, so the month name comes out in capitals followed by
        // the year.
        return monthYearFormatter.format(new Date(milliseconds)).toUpperCase();
    }

    public static String getDateTimeFromMillis(long milliseconds) {
        return dateTimeFormatter.format(new Date(milliseconds));
    }

    /**
     * Picks the 12-hour pattern ("h:mm a, ...") or the 24-hour pattern ("HH:mm, ...") from the
     * device's 24-hour setting; the date part is the same in both.
     */
    public static String getDateTimeFromMillis(Context context, long milliseconds) {
        if (!DateFormat.is24HourFormat(context)) {
            return dateTimeFormatter.format(new Date(milliseconds));
        } else {
            return dateTimeFormatter24.format(new Date(milliseconds));
        }
    }

    public static String getTimeFromMillis(Context context, long milliseconds) {
        return DateFormat.getTimeFormat(context).format(new Date(milliseconds));
    }

    public static String getShortMonthFromMillis(long milliseconds) {
        return monthFormatter.format(new Date(milliseconds));
    }

    public static String getYearFromMillis(long milliseconds) {
        return yearFormatter.format(new Date(milliseconds));
    }

    public static long getOneYearSinceNowInMillis() {

        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, 1);

        return c.getTimeInMillis();
    }

    public static long getCurrentTimeInMillis() {
        final Calendar c = Calendar.getInstance();
        return c.getTimeInMillis();
    }

    /**
     * Keeps the year and month of the input and clears day, hour, minute, second and millisecond,
     * giving midnight on day 1 in the default time zone.
     */
    public static long getMonthBeginningInMills(long beginTimeInMillis) {

        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(beginTimeInMillis);

        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        return c.getTimeInMillis();
    }

    public static long getLastDayInMonthInMills(long beginTimeInMillis) {
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(beginTimeInMillis);

        // getActualMaximum depends on the month already set, so February gives 28 or 29. Hours,
        // minutes, seconds and milliseconds go to 23, 59, 59 and 999, so the result is the last
        // millisecond of the month.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(Calendar.HOUR_OF_DAY, c.getActualMaximum(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, c.getActualMaximum(Calendar.MINUTE));
        c.set(Calendar.SECOND, c.getActualMaximum(Calendar.SECOND));
        c.set(Calendar.MILLISECOND, c.getActualMaximum(Calendar.MILLISECOND));

        return c.getTimeInMillis();
    }

    /**
     * Years are compared in the default time zone, so two instants close to New Year can fall in
     * different years here even if they share a year in UTC.
     */
    public static boolean haveSameYear(long timeMillis1, long timeMillis2) {
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis1);
        int year1 = c.get(Calendar.YEAR);

        c.setTimeInMillis(timeMillis2);
        int year2 = c.get(Calendar.YEAR);

        return year1 == year2;
    }

    @Deprecated
    public static void drawCropCircleImage(final Context context, final String imageUrl, final ImageView image) {
        // A null or empty URL skips the network request and loads the bundled teacher drawable
        // instead.
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(context)
                    .load(imageUrl)
                    .placeholder(R.drawable.imageview_common_teacher)
                    .fit()
                    .centerCrop()
                    .error(R.drawable.imageview_common_teacher)
                    .transform(new CropCircleTransformation())
                    .into(image, new Callback() {
                        @Override
                        public void onSuccess() {
                        }
                        // On a failed URL load, the bundled drawable is loaded again with the same
                        // fit, crop and circle transformation.
                        @Override
                        public void onError() {
                            Picasso.with(context)
                                    .load(R.drawable.imageview_common_teacher)
                                    .placeholder(R.drawable.imageview_common_teacher)
                                    .fit()
                                    .centerCrop()
                                    .error(R.drawable.imageview_common_teacher)
                                    .transform(new CropCircleTransformation())
                                    .into(image);
                        }
                    });
        } else {
            Picasso.with(context)
                    .load(R.drawable.imageview_common_teacher)
                    .placeholder(R.drawable.imageview_common_teacher)
                    .fit()
                    .centerCrop()
                    .error(R.drawable.imageview_common_teacher)
                    .transform(new CropCircleTransformation())
                    .into(image);
        }
    }

    /**
     * Built lazily on the first drawDefaultImage call and reused afterwards.
     */
    private static Picasso defaultImagePicasso;

    @Deprecated
    public static void drawDefaultImage(Context context, String imageUrl, final ImageView image) {

        if (defaultImagePicasso == null) {
            // Uses the application context, so the shared instance does not hold on to the
            // caller's Activity.
            Picasso.Builder builder = new Picasso.Builder(context.getApplicationContext());
            // The listener body is empty, so load failures are not reported anywhere beyond the
            // error drawable.
            builder.listener(new Picasso.Listener() {
                @Override
                public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
                }
            });
            defaultImagePicasso = builder.build();
        }
        defaultImagePicasso.load(imageUrl).placeholder(android.R.color.darker_gray).error(android.R.color.darker_gray).into(
                image);
    }

    @Deprecated
    public static String parseCourseType(ClassItem classItem) {
        // A null or empty typeName gives "".
        return TextUtils.isEmpty(classItem.typeName) ? "" : classItem.typeName;
    }

    /**
     * Prefers a non-empty courseType. Otherwise courseTypeName is used with spaces removed, so
     * "Small Stars" becomes "SmallStars". If both are null the result is "".
     */
    @Deprecated
    public static String parseCourseType(ProgressReport progressReport) {
        String courseType = "";
        if (!TextUtils.isEmpty(progressReport.courseType)) {
            courseType = progressReport.courseType;
        } else if (progressReport.courseTypeName != null) {
            courseType = progressReport.courseTypeName.replace(" ", "");
        }
        return courseType;
    }

    /**
     * With a non-empty courseType, only courseTypeName is returned. Otherwise the name and level
     * code are joined by a space, e.g. "Small Stars" and "2" give "Small Stars 2". A null field is
     * formatted as "null".
     */
    @Deprecated
    public static String parseCourseTypeName(ProgressReport progressReport) {
        if (!TextUtils.isEmpty(progressReport.courseType)) {
            return progressReport.courseTypeName;
        } else {
            return String.format("%1$s %2$s", progressReport.courseTypeName, progressReport.courseTypeLevelCode);
        }
    }
}
