/*
 * Builds the file parameters for saving shared content. Audio or video shares become
 * DownloadFileParams pointing at the media URL, and every other share becomes ImageFileParams
 * carrying the bitmap in memory. Both branches name the file from the share URL and place it in
 * the ImageUtils subfolder.
 */
package com.ef.parents.convertors;

import com.ef.parents.models.file.DownloadFileParams;
import com.ef.parents.models.file.FileParams;
import com.ef.parents.models.file.ImageFileParams;
import com.ef.parents.models.share.ShareArgs;
import com.ef.parents.utils.image.ImageUtils;

public class FileShareConverter implements DataConverter<ShareArgs, FileParams> {


    @Override
    public FileParams convert(ShareArgs input) {
        // input must not be null, since isAudio is called on it directly.
        if (input.isAudio() || input.isVideo()) {
            DownloadFileParams downloadFileParams = new DownloadFileParams();

            downloadFileParams.setFileName(ImageUtils.urlToName(input.getShareUrl()));
            downloadFileParams.setDirectoryName(ImageUtils.getSubfolder().getPath());
            downloadFileParams.setUri(input.getMediaUrl());

            return downloadFileParams;
        }

        ImageFileParams fileParams = new ImageFileParams();
        fileParams.setFileName(ImageUtils.urlToName(input.getShareUrl()));
        fileParams.setDirectoryName(ImageUtils.getSubfolder().getPath());
        fileParams.setImage(input.getBitmap());

        return fileParams;
    }
}
