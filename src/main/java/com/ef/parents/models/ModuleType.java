/*
 * Resolves a module identifier string such as "com.ef.parents.module.news" to its enum constant,
 * with UNKNOWN for anything unmatched.
 */
package com.ef.parents.models;

import android.text.TextUtils;

public enum ModuleType
{
    UNKNOWN("Unknown"),
    CLASS("com.ef.parents.module.class"),
    NEWS("com.ef.parents.module.news"),
    PROGRESS("com.ef.parents.module.progressreport"),
    MEDIA("com.ef.parents.module.media"),
    LIFECLUB("com.ef.parents.module.lifeclub"),
    LOGOUT("com.ef.parents.action.logout"),
    SWITCH_ACCOUNT("com.ef.parents.action.switchaccount");

    private final String type;

    ModuleType(String type)
    {
        this.type = type;
    }

    /**
     * Returns the ordinal, so matching NEWS gives 2 and unmatched text gives 0.
     */
    public static int getPosByString(String string)
    {
        return getByString(string).ordinal();
    }

    /**
     * Matching ignores case and stops at the first constant whose identifier equals the text; null
     * or empty input skips the loop and returns UNKNOWN.
     */
    public static ModuleType getByString(String string)
    {
        ModuleType type = UNKNOWN;

        if(!TextUtils.isEmpty(string))
        {
            for(ModuleType t : ModuleType.values())
            {
                if(t.type.equalsIgnoreCase(string))
                {
                    type = t;
                    break;
                }
            }
        }

        return type;
    }

    public String getName()
    {
        return type;
    }
}
