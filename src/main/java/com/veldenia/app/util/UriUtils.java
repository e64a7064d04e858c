package com.veldenia.app.util;

import android.net.Uri;

/**
 * Image Uris for Fresco's SimpleDraweeView.
 */
public class UriUtils {

    /**
     * @param type  Constant.ONLINEPIC (value is the image's address) or Constant.LOCALRESOURCE
     *              (value is a drawable id of the app)
     */
    public static Uri getUri(String type, Object value) {
        return Uri.parse(Constant.LOCALRESOURCE.equals(type) ? "res:///" + value : String.valueOf(value));
    }
}
