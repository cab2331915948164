/*
 * Supplies notification icons: a small status-bar icon as a mipmap resource id, and a large logo
 * decoded into a new Bitmap from the context's resources on each call.
 */
package com.ef.parents.backcompatibility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ef.parents.R;

public class LollipopNotification extends AppNotification {

    @Override
    public int getSmallIconId() {
        return R.mipmap.ic_stat_efp;
    }

    @Override
    public Bitmap getLargeIcon(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_efp_logo);
    }
}
