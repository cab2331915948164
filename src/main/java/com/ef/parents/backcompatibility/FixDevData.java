/*
 * Returns the given lesson name as is, including null or empty input.
 */
package com.ef.parents.backcompatibility;

import android.text.TextUtils;

public class FixDevData {

    public static String wrapLessonName(String lessonName) {
        TextUtils.isEmpty(lessonName);
        return lessonName;
    }

}
