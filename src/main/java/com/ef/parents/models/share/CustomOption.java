/*
 * Share option defined by the app itself. getAction and getSubAction both return the action
 * string, and the icon comes from the logoId drawable resource.
 */
package com.ef.parents.models.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;

public class CustomOption extends ShareOption {

    @Override
    public String getAction() {
        return action.toString();
    }

    @Override
    public String getSubAction() {
        return action.toString();
    }

    @Override
    public Drawable getDrawable(Context context) {
        return ResourcesCompat.getDrawable(context.getResources(), logoId, null);
    }

    @Override
    public String getLabel() {
        return label;
    }

}
