/*
 * Persists session, course, server, translation and share-ranking data in one private
 * SharedPreferences file named after the app package plus "_efparents". Reads go through typed
 * getters on Storage, each with its own default for an absent key. Writes go through the nested
 * Editor, which batches chained setters on one platform editor until commitSync or applyAsync
 * runs. Storage instances built from a context all open that same file, so they can be created
 * freely and see each other's committed values.
 */
package com.ef.parents.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.ef.parents.api.model.CourseInfo;
import com.ef.parents.models.Translation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Storage {

    /**
     * Package.toString() begins with "package " and the package name, and every key below is that
     * text plus a suffix. The full string is what gets stored, so moving this class or renaming a
     * suffix makes previously saved values unreachable.
     */
    private static final String NAMESPACE = Storage.class.getPackage().toString();

    private static final String KEY_SCHOOL_CODE                 = NAMESPACE.concat(".KEY_SCHOOL_CODE");
    private static final String KEY_COURSE_TYPE                 = NAMESPACE.concat(".KEY_COURSE_TYPE");
    private static final String KEY_COURSE_LEVEL                = NAMESPACE.concat(".KEY_COURSE_LEVEL");
    private static final String KEY_UPDATE_URL                  = NAMESPACE.concat(".KEY_UPDATE_URL");
    private static final String KEY_USER_ID                     = NAMESPACE.concat(".KEY_USER_ID");
    private static final String KEY_USER_ODINID                 = NAMESPACE.concat(".KEY_USER_ODINID");
    private static final String KEY_USER_TOKEN                  = NAMESPACE.concat(".KEY_USER_TOKEN");
    private static final String KEY_USER_PROFILE_NAME           = NAMESPACE.concat(".KEY_USER_PROFILE_NAME");
    private static final String KEY_USER_EF_NAME                = NAMESPACE.concat(".KEY_USER_EF_NAME");
    private static final String KEY_USER_GUID                   = NAMESPACE.concat(".KEY_USER_GUID");
    private static final String KEY_USER_PHOTO_URL              = NAMESPACE.concat(".KEY_USER_PHOTO_URL");
    private static final String KEY_USER_LINKED_ACCOUNTS        = NAMESPACE.concat(".KEY_USER_LINKED_ACCOUNTS");
    private static final String KEY_SERVER_HOST                 = NAMESPACE.concat(".KEY_SERVER_HOST");
    private static final String KEY_SERVER_HOST_DEBUG           = NAMESPACE.concat(".KEY_SERVER_HOST_DEBUG");
    private static final String KEY_SHARE_ACTIONS               = NAMESPACE.concat(".KEY_SHARE_ACTIONS");
    private static final String KEY_TBV3_TOKEN                  = NAMESPACE.concat(".KEY_TBV3_TOKEN");
    private static final String KEY_BOOK_KEY                    = NAMESPACE.concat(".KEY_BOOK_KEY");
    private static final String KEY_TRANSLATION_IN              = NAMESPACE.concat(".KEY_TRANSLATION_IN");
    private static final String KEY_TRANSLATION_CN              = NAMESPACE.concat(".KEY_TRANSLATION_CN");
    private static final String KEY_TRANSLATION_RU              = NAMESPACE.concat(".KEY_TRANSLATION_RU");
    private static final String KEY_MIGRATION_IS_OVER           = NAMESPACE.concat(".KEY_MIGRATION_IS_OVER");
    private static final String KEY_IS_OMNI                     = NAMESPACE.concat(".KEY_IS_OMNI");
    private static final String KEY_IS_COURSE_HAS_REGION        = NAMESPACE.concat(".KEY_IS_COURSE_HAS_REGION");
    private static final String KEY_IS_TBV3                     = NAMESPACE.concat(".KEY_IS_TBV3");
    private static final String KEY_IS_PILOT                    = NAMESPACE.concat(".KEY_IS_PILOT");
    private static final String KEY_IS_SHOWALERT                = NAMESPACE.concat(".KEY_IS_SHOWALERT");
    private static final String KEY_IS_SHOWPILOTALERT           = NAMESPACE.concat(".KEY_IS_SHOWPILOTALERT");

    private SharedPreferences prefs;

    /**
     * Each edit() call yields a new Editor. Its puts stay invisible to getters until commitSync or
     * applyAsync runs, and an Editor dropped without either discards them.
     */
    public static final class Editor {

        private final SharedPreferences.Editor editor;

        private Editor(Storage storage) {
            editor = storage.prefs.edit();
        }

        /**
         * Writes to disk on the calling thread and returns false if the write failed.
         */
        public boolean commitSync() {
            return editor.commit();
        }

        /**
         * Updates the in-memory values at once and writes to disk in the background, reporting no
         * result.
         */
        public void applyAsync() {
            editor.apply();
        }

        /**
         * Boolean parameters in these setters are unboxed, so passing null throws
         * NullPointerException.
         */
        public Editor setIsShowPilotAlert(Boolean isShow) {
            editor.putBoolean(KEY_IS_SHOWPILOTALERT, isShow); return this;
        }

        public Editor setIsPilot(Boolean isPilot) {
            editor.putBoolean(KEY_IS_PILOT, isPilot); return this;
        }

        public Editor setShowAlert(Boolean value) {
            editor.putBoolean(KEY_IS_SHOWALERT, value); return this;
        }

        public Editor setIsTBv3(Boolean value) {
            editor.putBoolean(KEY_IS_TBV3, value); return this;
        }

        public Editor setIsOmniGroup(Boolean value) {
            editor.putBoolean(KEY_IS_OMNI, value); return this;
        }

        /**
         * Stored as an int under the ODINID key; getGroupId reads it back and returns -11 when
         * unset.
         */
        public Editor setGroupId(int value) {
            editor.putInt(KEY_USER_ODINID, value); return this;
        }

        public Editor setIsCourseHasRegion(Boolean value) {
            editor.putBoolean(KEY_IS_COURSE_HAS_REGION, value); return this;
        }

        public Editor setUpdateUrl(String value) {
            editor.putString(KEY_UPDATE_URL, value); return this;
        }

        /**
         * The Integer is widened to long because getUserId and getCourseInfo read this key with
         * getLong, which throws ClassCastException on an int value. A null argument throws on
         * unboxing.
         */
        public Editor setUserId(Integer value) {
            editor.putLong(KEY_USER_ID, value); return this;
        }

        public Editor setUserToken(String value) {
            editor.putString(KEY_USER_TOKEN, value); return this;
        }

        public Editor setUserProfileName(String value) {
            editor.putString(KEY_USER_PROFILE_NAME, value); return this;
        }

        public Editor setUserEFName(String value) {
            editor.putString(KEY_USER_EF_NAME, value); return this;
        }

        public Editor setLinkedGuid(String value) {
            editor.putString(KEY_USER_GUID, value); return this;
        }

        public Editor setUserPhotoUrl(String value) {
            editor.putString(KEY_USER_PHOTO_URL, value); return this;
        }

        /**
         * Each argument becomes one JSON string element. setLinkedUsers("a", "b") stores
         * ["a","b"], and a call with no arguments stores [], matching the getter's default.
         */
        public Editor setLinkedUsers(String... value) {
            final JSONArray jsonArray = new JSONArray();
            for (String url : value) {
                jsonArray.put(url);
            }
            editor.putString(KEY_USER_LINKED_ACCOUNTS, jsonArray.toString()); return this;
        }

        public Editor setServerHost(String value) {
            editor.putString(KEY_SERVER_HOST, value); return this;
        }

        public Editor setServerHostDebug(boolean value) {
            editor.putBoolean(KEY_SERVER_HOST_DEBUG, value); return this;
        }

        /**
         * Writes three keys in one call; getCourseInfo reads them back together with the user id.
         */
        public Editor setCourseMetadata(CourseInfo courseInfo) {
            editor.putString(KEY_SCHOOL_CODE, courseInfo.getSchoolCode());
            editor.putString(KEY_COURSE_TYPE, courseInfo.getCourseTypeCode());
            editor.putString(KEY_COURSE_LEVEL, courseInfo.getCourseLevelCode());
            return this;
        }

        /**
         * Takes the JSON array text built by ShareActionsDataSource unchecked, so a malformed
         * value only fails when parsed on read.
         */
        public Editor setShareActions(String shareActions) {
            editor.putString(KEY_SHARE_ACTIONS, shareActions); return this;
        }

        public Editor setTBv3Token(String value) {
            editor.putString(KEY_TBV3_TOKEN, value); return this;
        }

        public Editor setBookKey(String value) {
            editor.putString(KEY_BOOK_KEY, value); return this;
        }

        public Editor setRussianTranslation(String value) {
            editor.putString(KEY_TRANSLATION_RU, value); return this;
        }

        public Editor setIndonesianTranslation(String value) {
            editor.putString(KEY_TRANSLATION_IN, value); return this;
        }

        public Editor setChineseTranslation(String value) {
            editor.putString(KEY_TRANSLATION_CN, value); return this;
        }

        /**
         * Removes the tokens, book key and debug-host flag but keeps profile, course, server host
         * and translations. In contrast, clear wipes every key.
         */
        public Editor cleanCache() {
            editor.remove(KEY_SERVER_HOST_DEBUG);
            editor.remove(KEY_USER_TOKEN);
            editor.remove(KEY_TBV3_TOKEN);
            editor.remove(KEY_BOOK_KEY);
            return this;
        }

        /**
         * On commit, the platform applies clear before any puts queued on the same editor,
         * whatever the call order, so clear().setBookKey(k) leaves only the book key.
         */
        public Editor clear() {
            editor.clear(); return this;
        }

        /**
         * Takes no argument, so this editor can only set the flag to true; only clear resets it.
         */
        public Editor setMigrationIsOver() {
            editor.putBoolean(KEY_MIGRATION_IS_OVER, true); return this;
        }
    }

    /**
     * The file name must stay identical to the one in preload, or the two would open different
     * files.
     */
    public Storage(Context context) {
        this.prefs = context.getSharedPreferences(context.getPackageName() + "_efparents", Context.MODE_PRIVATE);
    }

    /**
     * Opens the same file without keeping the instance, so the platform starts loading it before
     * the first read.
     */
    public static void preload(Context context) {
        context.getSharedPreferences(context.getPackageName() + "_efparents", Context.MODE_PRIVATE);
    }

    public Editor edit() {
        return new Editor(this);
    }

    /**
     * Chinese, Russian and Indonesian parse their stored JSON text; English and any other locale
     * get an empty object. If a translation was never saved, the empty default fails to parse and
     * JSONException reaches the caller.
     */
    public JSONObject getTBv3Translation(String languageCode) throws JSONException {
        switch (Translation.getLocale(languageCode)) {
            case CHINESE: {
                return new JSONObject(prefs.getString(KEY_TRANSLATION_CN, ""));
            }
            case ENGLISH: {
                return new JSONObject();
            }
            case RUSSIAN: {
                return new JSONObject(prefs.getString(KEY_TRANSLATION_RU, ""));
            }
            case INDONESIAN: {
                return new JSONObject(prefs.getString(KEY_TRANSLATION_IN, ""));
            }
        }
        return new JSONObject();
    }

    /**
     * An unset URL yields an empty Uri rather than null.
     */
    public Uri getUpdateUrl() {
        return Uri.parse(prefs.getString(KEY_UPDATE_URL, ""));
    }

    /**
     * -11 marks a missing user; getCourseInfo uses the same default.
     */
    public Long getUserId() {
        return prefs.getLong(KEY_USER_ID, -11L);
    }

    public int getGroupId() {
        return prefs.getInt(KEY_USER_ODINID, -11);
    }

    public String getUserToken() {
        return prefs.getString(KEY_USER_TOKEN, "");
    }

    public String getTBv3Token() {
        return prefs.getString(KEY_TBV3_TOKEN, "");
    }

    public String getProfileName() {
        return prefs.getString(KEY_USER_PROFILE_NAME, "");
    }

    public String getEFName() {
        return prefs.getString(KEY_USER_EF_NAME, "");
    }

    public String getGuid() {
        return prefs.getString(KEY_USER_GUID, "");
    }

    public String getPhotoUrl() {
        return prefs.getString(KEY_USER_PHOTO_URL, "");
    }

    public String getUserLinkedAccounts() {
        return prefs.getString(KEY_USER_LINKED_ACCOUNTS, "[]");
    }

    /**
     * Unlike the other string getters, this returns null when unset, so callers must check it.
     */
    public String getServerHost() {
        return prefs.getString(KEY_SERVER_HOST, null);
    }

    public boolean getServerHostDebug() {
        return prefs.getBoolean(KEY_SERVER_HOST_DEBUG, false);
    }

    /**
     * The default "[]" lets ShareActionsDataSource parse an empty ranking on first run.
     */
    public String getShareActions() {
        return prefs.getString(KEY_SHARE_ACTIONS, "[]");
    }

    public boolean isMigrationIsOver() {
        return prefs.getBoolean(KEY_MIGRATION_IS_OVER, false);
    }

    public boolean isPilot() {
        return prefs.getBoolean(KEY_IS_PILOT, false);
    }

    public boolean isShowAlert() {
        return prefs.getBoolean(KEY_IS_SHOWALERT, false);
    }

    /**
     * Defaults to true, so the pilot alert counts as shown until false is committed.
     */
    public boolean isShowPilotAlert() {
        return prefs.getBoolean(KEY_IS_SHOWPILOTALERT, true);
    }

    /**
     * Builds a new CourseInfo on each call; missing codes come back as empty strings and the user
     * id as -11.
     */
    public CourseInfo getCourseInfo() {
        final CourseInfo courseInfo = new CourseInfo();
        courseInfo.setUserId(prefs.getLong(KEY_USER_ID, -11L));
        courseInfo.setSchoolCode(prefs.getString(KEY_SCHOOL_CODE, ""));
        courseInfo.setCourseTypeCode(prefs.getString(KEY_COURSE_TYPE, ""));
        courseInfo.setCourseLevelCode(prefs.getString(KEY_COURSE_LEVEL, ""));
        return courseInfo;
    }

    public String getBookKey() {
        return prefs.getString(KEY_BOOK_KEY, "");
    }

    public boolean isOmniGroup() {
        return prefs.getBoolean(KEY_IS_OMNI, false);
    }

    public boolean isTBv3() {
        return prefs.getBoolean(KEY_IS_TBV3, false);
    }

    public boolean isCourseHasRegion() {
        return prefs.getBoolean(KEY_IS_COURSE_HAS_REGION, false);
    }

}
