package com.ef.parents.ui.views.plan;

import android.content.Context;

import com.ef.parents.utils.DisplayUtil;

/** dp to pixels for the report views. */
public class ScreenUtil {

    public static int dp2px(Context context, int dp) {
        return DisplayUtil.dpToPx(context, dp);
    }
}
