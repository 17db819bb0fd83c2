/*
 * Manages cached icon files kept in a FavIconCache folder under the app's cache directory, and
 * checks whether a string looks like a web URL or an IP address. getFavIconDir creates that folder
 * when it is absent, so both delete methods may create it as a side effect of looking it up.
 * deleteFavIconsRecord removes the file named exactly by a record uid plus any file named uid
 * followed by a dot, while deleteFavIcons clears the folder and then removes it.
 */
package com.peldenia.android_apps.keeper.common.util;

import android.content.Context;
import android.text.util.Linkify;
import android.util.Patterns;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.peldenia.android_apps.keeper.utils.ValidateUtil;

/**
 * FavIcon methods.
 */
public class FavIconUtils {
    public static final String TAG = FavIconUtils.class.getSimpleName();

    private FavIconUtils() {
        throw new IllegalArgumentException("Do not create an instance of this class");
    }

    /**
     * Delete all fav icons for the record with the given uid
     */
    public static void deleteFavIconsRecord(String uid, final Context context) {

        // The trailing dot stops one uid from catching another: for uid abc, abc.png matches but
        // abcd.png does not.
        final String filenameMatch = uid + ".";
        // A blank uid returns before any file is looked up or deleted.
        if (StringUtil.isBlank(uid)) {
            return;
        }
        File f = FavIconUtils.getFavIconDir(context);
        if (f.exists()) {
            File favIconFile = new File(FavIconUtils.getFavIconDir(context), uid);
            if (favIconFile.exists()) {
                favIconFile.delete();
            }
        }
        String[] files = null;

        if (f.exists()) {
            files = f.list(new FilenameFilter() {

                @Override
                public boolean accept(File dir, String filename) {
                    return filename.startsWith(filenameMatch);
                }
            });
        }
        // files stays null when the folder is missing, and File.list also returns null when
        // listing fails, so both cases skip the loop.
        if (files != null && files.length > 0) {

            //if there are any other files that start with the uid of this record, delete them
            for (String fn : files) {
                File current = new File(FavIconUtils.getFavIconDir(context), fn);
                current.delete();
            }
        }
    }

    public static boolean isValidUrl(final String url) {
        return matchesFilter(Patterns.WEB_URL, Linkify.sUrlMatchFilter, url) || ValidateUtil.isValidIp(url);
    }

    private static boolean matchesFilter(final Pattern p, final Linkify.MatchFilter filter, final String url) {
        boolean toReturn = false;
        // The whole string must match the pattern first; then a fresh matcher walks every find,
        // and the verdict of the last match found is the one returned.
        if (p.matcher(url).matches()) {
            Matcher m = p.matcher(url);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                toReturn = filter.acceptMatch(url, start, end);
            }
        }

        return toReturn;
    }

    public static void deleteFavIcons(Context context) {
        File f = FavIconUtils.getFavIconDir(context);
        if (f.exists()) {
            File favIcons[] = f.listFiles();
            for (File favIcon : favIcons) {
                if (favIcon.exists()) {
                    favIcon.delete();
                }
            }
            // The folder is removed only after its files, because File.delete fails on a non-empty
            // directory.
            f.delete();
        }
    }

    public static File getFavIconDir(Context context) {
        File f = new File(context.getCacheDir(), "/FavIconCache");
        if (!f.exists()) {
            f.mkdir();
        }
        return f;
    }

}
