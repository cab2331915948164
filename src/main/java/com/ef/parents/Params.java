/*
 * Groups the app's constants in nested classes: a package name for sharing, share actions, intent
 * extra keys, dialog codes, a notification id, runtime permission sets, section loader tokens and
 * command message keys.
 */
package com.ef.parents;

public class Params {

    public static class SharedMediaApps {
        public static final String WECHAT = "com.tencent.mm";
    }

    public static class Share {
        /**
         * Share action ids: 0 copies the media, 1 saves it.
         */
        public static final int MEDIA_COPY = 0;
        public static final int MEDIA_SAVE = 1;
    }

    public static class Intent {
        public static final String EXTRA_COMMAND = "EXTRA_COMMAND";
        public static final String EXTRA_SUCCESS = "EXTRA_SUCCESS";
        public static final String EXTRA_RESULT = "EXTRA_RESULT";
        public static final String EXTRA_RECEIVER = "EXTRA_RECEIVER";
    }

    public static class DialogCodes {
        /**
         * Dialog codes are grouped by tens: general codes 0 and 10 to 13, life club codes in the
         * 20s, permission codes in the 30s, so ids from different groups never clash.
         */
        public static final int CODE_NO_CODE = 0;
        public static final int CODE_UNAUTH = 10;
        public static final int CODE_NEW_VERSION = 11;
        public static final int CODE_UNSSUPPORTED_ANDROID = 12;
        public static final int CODE_FILE_SAVE = 13;

        public static class LifeClub {
            public static final int CODE_BOOK = 20;
            public static final int CODE_CANCEL = 21;
        }

        public static class Permissions {
            public static final int CODE_MEDIA_ACCESS = 30;
        }
    }

    public static class Notifications {
        public static final int JPUSH = 1;
    }

    public static class Permissions {
        /**
         * The three runtime permissions that are grouped for JPush.
         */
        public static final String[] ALLOW_JPUSH = {
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE
        };
    }

    public static class SectionLoaderTokens {
        /**
         * Section loader tokens run from 2 to 7, one per section.
         */
        public static final int TOKEN_TEST_RESULTS_ID = 2;
        public static final int TOKEN_LEARNING_OUTCOMES_ID = 3;
        public static final int TOKEN_ACTIVITIES_ID = 4;
        public static final int TOKEN_GAMES_ID = 5;
        public static final int TOKEN_LANGUAGE_DEVELOPMENT_ID = 6;
        public static final int TOKEN_SPECIAL_COURSE = 7;
    }

    /**
     * Non-static inner class, but its compile-time constants can still be read as
     * Params.CommandMessage.EXTRA_PAYLOAD without an instance.
     */
    public class CommandMessage {
        public static final String EXTRA_PAYLOAD = "EXTRA_PAYLOAD";
        public static final String EXTRA_STATUS = "EXTRA_STATUS";

        public static final int CMD_INIT_JPUSH = 10;
    }
}
