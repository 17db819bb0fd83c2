/*
 * Classifies MIME type strings as image, video or either media kind; a null string never matches.
 */
package unnamed;

public class MediaTypes {
    public static boolean isVideo(String mimeType) {
        // A case-sensitive prefix match, so "video/mp4" counts but "Video/mp4" does not.
        return mimeType !=null && mimeType.startsWith("video");
    }

    public static boolean isImage(String mimeType) {
        return mimeType !=null && mimeType.startsWith("image");
    }

    public static boolean isMedia(String mimeType) {
        return isImage(mimeType) || isVideo(mimeType);
    }
}
