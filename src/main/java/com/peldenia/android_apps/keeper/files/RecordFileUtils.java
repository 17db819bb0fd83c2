/*
 * Classifies a MIME-style type string by its prefix; null matches nothing, and both image and
 * video types count as thumbnail types.
 */
package com.peldenia.android_apps.keeper.files;

public class RecordFileUtils {

    public static boolean isVideoType(String type) {
        return type != null && type.startsWith("video");
    }

    public static boolean isImageType(String type) {
        return type != null && type.startsWith("image");
    }

    public static boolean isThumbType(String type) {
        return isImageType(type) || isVideoType(type);
    }
}
