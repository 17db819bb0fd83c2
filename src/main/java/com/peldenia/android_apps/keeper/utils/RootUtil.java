package com.peldenia.android_apps.keeper.utils;

import java.io.File;

/**
 * Tells whether the device looks rooted: an su binary, or the Superuser app, on one of the usual paths.
 */
public final class RootUtil {
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/data/local/bin/su",
            "/data/local/xbin/su", "/system/app/Superuser.apk"
    };

    private RootUtil() {
    }

    public static boolean isDeviceRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
