/*
 * Permission name strings for cloud and JPush messages, kept as constants.
 */
package com.ef.parents;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ef.parents.permission.C2D_MESSAGE";
        /**
         * Used for JPush
         */
        public static final String JPUSH_MESSAGE = "com.ef.parents.permission.JPUSH_MESSAGE";
    }
}
