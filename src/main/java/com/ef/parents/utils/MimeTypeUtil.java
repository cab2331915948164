package com.ef.parents.utils;

import android.webkit.MimeTypeMap;

import com.ef.parents.Logger;

import java.util.HashMap;

/**
 * Maps a URL's file extension to its top-level MIME type and a share type.
 */
public class MimeTypeUtil{

    private static final String KEY_IMAGE = "image";
    private static final String KEY_VIDEO = "video";
    private static final String KEY_AUDIO = "audio";

    private static final String SHARE_TYPE_GENERAL = "*/*";
    private static final String SHARE_TYPE_IMAGE_ALL = "image/*";
    private static final String SHARE_TYPE_VIDEO_ALL = "video/*";
    private static final String SHARE_TYPE_AUDIO_ALL = "audio/*";

    private static final HashMap<String, String> MIME_TYPES;
    static {
        MIME_TYPES = new HashMap<String, String>();
        MIME_TYPES.put(KEY_IMAGE, SHARE_TYPE_IMAGE_ALL);
        MIME_TYPES.put(KEY_VIDEO, SHARE_TYPE_VIDEO_ALL);
        MIME_TYPES.put(KEY_AUDIO, SHARE_TYPE_AUDIO_ALL);
    }

    public String getShareType(String url) {
        String type = getType(url);
        if (MIME_TYPES.containsKey(type)){
            return MIME_TYPES.get(type);
        } else {
            Logger.e("SHARE", "Doesn't have mime type for type: " + type, null);
            return SHARE_TYPE_GENERAL;
        }
    }

    public String getType(String url) {
        Logger.d("SHARE", "Url to path: " + url);

        MimeTypeMap myMime = MimeTypeMap.getSingleton();
        // Empty when the URL has no usable extension; the lookup then returns null and the type is
        // "".
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(url);
        Logger.d("SHARE", "File extension: " + fileExtension);

        // Lower-cased so "PHOTO.JPG" resolves the same as "photo.jpg".
        String mimeType = myMime.getMimeTypeFromExtension(fileExtension.toLowerCase());
        if (mimeType != null){
            String[] parts = mimeType.split("/");
            // Only the top-level part is kept: "video/mp4" gives "video".
            String type = parts[0];
            Logger.d("SHARE", "File mime type: " + mimeType);

            return type;
        } else {
            return "";
        }
    }

    public boolean isVideo(String url) {
        return KEY_VIDEO.equals(getType(url));
    }

    public boolean isAudio(String url) {
        return KEY_AUDIO.equals(getType(url));
    }

    public boolean isImage(String url) {
        return KEY_IMAGE.equals(getType(url));
    }
}
