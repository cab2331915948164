/*
 * Maps locale codes such as "ru_RU" or "zh_TW" onto four supported languages. getLocale picks a
 * Locale value through the private is* matchers. validate normalizes a code into the key form used
 * elsewhere. Both compare against a fixed set of exact strings, so matching depends on case and
 * separator.
 */
package com.ef.parents.models;

import android.text.TextUtils;

public class Translation {

    /**
     * Codes are compared with equals, so "ru-RU" or "RU_RU" match nothing here and fall through to
     * English.
     */
    private static final String IN_ID = "in_ID";
    private static final String IN_ = "in_";
    private static final String RU_RU = "ru_RU";
    private static final String RU_ = "ru_";
    private static final String ZH_ = "zh_";
    private static final String ZH_SG = "zh_SG";
    private static final String ZH_CN = "zh_CN";
    private static final String ZH_TW = "zh_TW";
    private static final String ZH_HK = "zh_HK";
    private static final String ZH_MO = "zh_MO";
    private static final String ZN_CN = "zn_CN";
    private static final String ZH_HANS = "zh_CN_#Hans";
    private static final String ZH = "zh";

    /**
     * Chinese is tested first, then Indonesian, then Russian, and anything else yields ENGLISH:
     * "in_ID" gives INDONESIAN, "fr_FR" gives ENGLISH, and null also gives ENGLISH.
     */
    public static Locale getLocale(String code) {
        if (isChinese(code))
            return Locale.CHINESE;
        else if (isIndonesian(code))
            return Locale.INDONESIAN;
        else if (isRussian(code))
            return Locale.RUSSIAN;
        else
            return Locale.ENGLISH;
    }

    /**
     * Only "zh_CN_#Hans" is rewritten, to "zh"; every other code comes back unchanged. Because
     * code is dereferenced here, null is not accepted.
     */
    public static String validate(String code) {
        String key = code;

        if (code.equals(ZH_HANS))
            key = Translation.ZH;
        else if (isChinese(code))
            key = code;
        else if (isIndonesian(code))
            key = code;
        else if (isRussian(code))
            key = code;

        return key;
    }

    private static boolean isEnglish(String code) {
        if (TextUtils.isEmpty(code) || (!isIndonesian(code) || !isChinese(code) || !isRussian(code))) {
            return true;
        }

        return false;
    }

    private static boolean isIndonesian(String code) {
        return IN_.equals(code) || IN_ID.equals(code);
    }

    private static boolean isRussian(String code) {
        return RU_.equals(code) || RU_RU.equals(code);
    }

    private static boolean isChinese(String code) {
        return ZH_.equals(code) || ZH_CN.equals(code) || ZH_SG.equals(code) || ZH_HK.equals(code) || ZH_MO.equals(code)
                || ZH_TW.equals(code) || ZN_CN.equals(code) || ZH_HANS.equals(code) || ZH.equals(code);
    }

    public enum Locale {
        CHINESE, RUSSIAN, INDONESIAN, ENGLISH
    }

}
