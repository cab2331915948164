/*
 * Shared constants: a log tag, string keys for push, share and lost TBv3 data, and two boolean
 * flags, of which only REFACTORING_MODE can be reassigned.
 */
package com.ef.parents;

public class App {

    public static final String TAG = "EFParents";

    public static final String PUSH = "PUSH";
    public static final String SHARE = "SHARE";

    public static final String LOST_TBV3_DATA = "LOST_TBV3_DATA";

    public static boolean REFACTORING_MODE = true;

    public static final boolean PIXEL_PERFECT_MODE = false;
}
