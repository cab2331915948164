package com.ef.parents.utils.image;

import android.support.v4.content.FileProvider;

/**
 * The FileProvider that hands shared media to other apps (authority "&lt;package&gt;.provider", used by
 * FileUriConverter). It stands beside the report PDFs' provider ("&lt;package&gt;.fileprovider"): the
 * support library's FileProvider answers one authority only, so each needs its own component.
 */
public class MediaFileProvider extends FileProvider {
}
