/*
 * Builds a two-line label for a media item: its description, then its date formatted as a medium
 * date for the given context.
 */
package com.ef.parents.interactors;

import android.content.Context;

import com.ef.parents.models.Media;
import com.ef.parents.utils.Utils;

public class MediaDetailsPageInteractor {

    public String getLabel(Context context, Media media) {
        String date = Utils.getMediumDateFromMilliseconds(context, media.date);
        return String.format("%s\n%s", media.description, date);
    }
}
