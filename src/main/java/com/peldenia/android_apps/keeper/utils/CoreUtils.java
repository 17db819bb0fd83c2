/*
 * Static platform helpers: OS version gates, package-manager lookups, a main-thread check, RxJava
 * helpers and Bundle accessors. getParcelable and getSerializable call hasAndroid13 to choose
 * between the typed Bundle API and the older untyped call.
 */
package com.peldenia.android_apps.keeper.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Predicate;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

public class CoreUtils {
    private static final String TAG = "Utils";

    public static final Pattern IP_PATTERN = Pattern.compile(
            "^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}" +
                    "([01]?\\d\\d?|2[0-4]\\d|25[0-5])(:\\d{1,5})?$");

    /**
     * RxJava predicate for filter() that drops null items.
     */
    public static Predicate<Object> notNull = Objects::nonNull;

    public static boolean canIntentBeHandled(Context context, Intent intent) {
        List<ResolveInfo> handlerActivities = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        // True when at least one activity resolves the intent under MATCH_DEFAULT_ONLY, that is,
        // one that accepts implicit launches through the default category.
        return handlerActivities.size() > 0;
    }

    public static boolean hasAndroid10() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean hasAndroid11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean hasAndroid12() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean hasAndroid13() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static boolean hasAndroid14() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    public static boolean isKeeperPreInstalled(Context context) {
        if (context == null) {
            return false;
        }

        Context appContext = context.getApplicationContext();
        String packageName = appContext.getPackageName();

        // Checks the running app's own package for FLAG_SYSTEM. This is true only when the app is
        // installed as part of the system image, and updated system apps keep that flag.
        return applicationIsSystemApp(context, packageName);
    }

    public static boolean applicationIsSystemApp(Context context, String appName) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(appName, 0);
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    public static boolean isUiThread() {
        // Compares against the main looper's thread, so this is true only on the UI thread
        // whatever looper the caller itself runs.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /** The name several callers use for {@link #isUiThread()}. */
    public static boolean isMainThread() {
        return isUiThread();
    }

    public static boolean isDev() {
        return false;
    }

    public static boolean isQA() {
        return false;
    }

    public static boolean isKindleFireDevice() {
        return Build.MANUFACTURER.equals("Amazon") && (Build.MODEL.equals("Kindle Fire") || Build.MODEL.startsWith("KF"));
    }

    public static String getAppLabel(Context context, String packageName) {
        if (context == null) {
            return null;
        }

        String label;
        final PackageManager pm = context.getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            ai = null;
        }
        // An unknown package leaves ai null and yields an empty label, so apart from a null
        // context this never returns null.
        label = (String) (ai != null ? pm.getApplicationLabel(ai) : "");

        return !TextUtils.isEmpty(label) ? label : "";
    }

    public static boolean goEdition(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_RAM_LOW);
    }

    public static boolean valueContainsBits(int value, int bitMask) {
        // Every bit of bitMask must be set in value. Value 0b1011 gives true with mask 0b0011 and
        // false with mask 0b0110; a mask of 0 always gives true.
        return (value & bitMask) == bitMask;
    }

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // Flags 0 asks for basic info only. The result is discarded, and only the absence of
            // NameNotFoundException matters.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static <T extends Parcelable> T getParcelable(Bundle bundle, String key, Class<T> clazz) {
        Objects.requireNonNull(bundle);
        Objects.requireNonNull(key);
        Objects.requireNonNull(clazz);

        // API 33 added the class-checked overload. Below it the untyped call is used, and its
        // result is not checked against clazz.
        if (hasAndroid13()) {
            return bundle.getParcelable(key, clazz);
        } else {
            //noinspection deprecation
            return bundle.getParcelable(key);
        }
    }

    public static <T extends Serializable> T getSerializable(Bundle bundle, String key, Class<T> clazz) {
        Objects.requireNonNull(bundle);
        Objects.requireNonNull(key);
        Objects.requireNonNull(clazz);

        if (hasAndroid13()) {
            return bundle.getSerializable(key, clazz);
        } else {
            //noinspection deprecation,unchecked
            Serializable serializable = bundle.getSerializable(key);
            // Below API 33, a missing key and a value of another type both give null here.
            if (serializable != null && clazz.isInstance(serializable)) {
                return clazz.cast(serializable);
            } else {
                return null;
            }
        }
    }

    /**
     * Fold step for RxJava reduce or collect. It adds each item to the running set and returns
     * that same set, so it mutates its first argument and duplicates collapse.
     */
    public static class SetAccumulator<T> implements BiFunction<Set<T>, T, Set<T>> {
        @Override
        public Set<T> apply(Set<T> t, T t2) {
            t.add(t2);
            return t;
        }
    }
}
