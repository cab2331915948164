/*
 * Produces a Uri for the image file that belongs to a share URL, so it can be handed to other
 * apps. From Android N onward it goes through FileProvider; on older versions it is a plain file
 * Uri.
 */
package com.ef.parents.convertors;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.ef.parents.models.share.ShareArgs;
import com.ef.parents.utils.image.ImageUtils;

import java.io.File;

public class FileUriConverter implements DataConverter<ShareArgs, Uri> {
    private Context context;

    public FileUriConverter(Context context) {
        this.context = context;
    }

    @Override
    public Uri convert(ShareArgs input) {
        File photoFile = ImageUtils.getImageFile(input.getShareUrl());

        Uri photoURI;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".provider", which must match a FileProvider
            // declared in the manifest; getUriForFile throws IllegalArgumentException for a file
            // outside the provider's configured paths.
            photoURI = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".provider", photoFile);
        } else {
            photoURI = Uri.fromFile(photoFile);
        }

        return photoURI;
    }
}
