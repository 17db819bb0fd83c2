/*
 * Manages a cache folder of favicon files and checks whether a string looks like a web URL or an
 * IP address. getFavIconCacheDir creates the FavIconCache folder under the context's cache
 * directory on demand, and the other file methods get the folder from it. deleteFavIcon removes
 * one uid's files, while clearFavIconCache empties the folder and then removes it. isUrl accepts a
 * string that fully matches Patterns.WEB_URL and passes the Linkify filter, or else one that
 * UrlValidator.isIpAddress accepts.
 */
package unnamed;

import android.content.Context;
import android.text.util.Linkify;
import android.util.Patterns;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class provides utility methods to help in URL parsing
 *
 */
public class FavIconUtils {
    public static final String TAG = "cfx";

    /**
     * Throwing here keeps the class static-only, even if the constructor is reached through
     * reflection.
     */
    private FavIconUtils() {
        throw new IllegalArgumentException("Do not create an instance of this class");
    }

    public static void deleteFavIcon(final String uid, Context context) {
        // The trailing dot limits prefix matches to files named after this exact uid plus an
        // extension, so uid "42" matches "42.png" but not "420.png".
        final String uidFilter = uid + ".";
        if (StringUtils.isBlank(uid)) {
            return;
        }

        File favIconDir = getFavIconCacheDir(context);
        if (favIconDir.exists()) {
            // The file named exactly by the uid, with no extension, is removed separately because
            // the prefix filter below requires the dot.
            final File cachedIcon = new File(getFavIconCacheDir(context), uid);
            if (cachedIcon.exists()) {
                cachedIcon.delete();
            }
        }

        String[] files = null;
        if (favIconDir.exists()) {
            files = favIconDir.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return filename.startsWith(uidFilter);
                }
            });
        }

        if (files != null && files.length > 0) {
            for (String file : files) {
                File cachedFile = new File(getFavIconCacheDir(context), file);
                cachedFile.delete();
            }
        }
    }

    public static boolean isUrl(String url) {
        return matchesFilteredUrl(Patterns.WEB_URL, Linkify.sUrlMatchFilter, url) || UrlValidator.isIpAddress(url);
    }

    private static boolean matchesFilteredUrl(Pattern pattern, Linkify.MatchFilter matchFilter, String url) {
        // The whole string must match first; find() then rescans it, and only the filter result
        // for the last match found is returned.
        if (pattern.matcher(url).matches()) {
            Matcher m = pattern.matcher(url);
            boolean matchFound = false;
            while (m.find()) {
                matchFound = matchFilter.acceptMatch(url, m.start(), m.end());
            }
            return matchFound;
        }

        return false;
    }

    public static void clearFavIconCache(Context context) {
        File favIconDir = getFavIconCacheDir(context);
        if (favIconDir.exists()) {
            for (File favIcon : favIconDir.listFiles()) {
                if (favIcon.exists()) {
                    favIcon.delete();
                }
            }
            // The folder is removed only after its files, because File.delete does not remove a
            // directory that still has entries; the next getFavIconCacheDir call creates it again.
            favIconDir.delete();
        }
    }

    public static File getFavIconCacheDir(Context context) {
        File folder = new File(context.getCacheDir(), "/FavIconCache");

        // Because the folder is created on demand, callers' exists() checks normally pass unless
        // mkdir fails.
        if (!folder.exists()) {
            folder.mkdir();
        }

        return folder;
    }
}
