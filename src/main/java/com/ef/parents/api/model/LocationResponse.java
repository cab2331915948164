/*
 * Reads the "dc" key into a Host, mapping the JSON values "Boston" and "China" to its two
 * constants.
 */
package com.ef.parents.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class LocationResponse extends BaseResponse {
    @SerializedName("dc")
    public Host host;

    public enum Host {
        @SerializedName("Boston")
        BOSTON,
        @SerializedName("China")
        CHINA;

        public static Host get(String value) {
            if (TextUtils.isEmpty(value)) {
                return null;
            }
            // valueOf needs the exact constant name, such as CHINA, and throws
            // IllegalArgumentException for any other text.
            return valueOf(value);
        }
    }
}
