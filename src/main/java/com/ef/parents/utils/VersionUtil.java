/*
 * Compares two dot-separated numeric version strings part by part and reports whether the first is
 * greater than, less than or equal to the second. A part that is not an integer makes
 * Integer.parseInt throw NumberFormatException.
 */
package com.ef.parents.utils;

public class VersionUtil {
    public static Version compareVersion(String version1, String version2) {
        String[] info1 = version1.split("\\.");
        String[] info2 = version2.split("\\.");

        // Only the shared prefix of parts is compared. When all of it is equal, the version with
        // more parts is the greater one: "1.2" against "1.2.1" returns LT.
        int length = info1.length <= info2.length ? info1.length : info2.length;
        for (int i = 0; i < length; i++) {
            if (Integer.parseInt(info1[i]) < Integer.parseInt(info2[i])) {
                return Version.LT;
            }

            if (Integer.parseInt(info1[i]) > Integer.parseInt(info2[i])) {
                return Version.GT;
            }

            if (Integer.parseInt(info1[i]) == Integer.parseInt(info2[i]) && i == length - 1) {
                if (info1.length == info2.length) {
                    return Version.EQ;
                } else if (info1.length < info2.length) {
                    return Version.LT;
                } else {
                    return Version.GT;
                }
            }
        }
        return Version.GT;
    }

    public enum Version {
        GT, LT, EQ
    }
}
