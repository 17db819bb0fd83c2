/*
 * Process-wide enum singleton that owns two mutable HashMaps keyed by string, one holding raw
 * bytes and one holding bitmap drawables. Callers fill the maps through the getters and check them
 * with the two completeness tests.
 */
package com.peldenia.android_apps.keeper.wear;

import android.graphics.drawable.BitmapDrawable;

import java.util.HashMap;
import java.util.Map;

public enum ResourceCache
{
    INSTANCE;

    private final Map<String, byte[]> dataCache = new HashMap<>();
    private final Map<String, BitmapDrawable> drawableCache = new HashMap<>();

    public Map<String, byte[]> getDataCache() {
        return dataCache;
    }

    public Map<String, BitmapDrawable> getDrawableCache() {
        return drawableCache;
    }

    /**
     * True only when exactly 31 drawables are cached; an empty map or any other count gives false.
     */
    public boolean isDrawableCacheComplete() {
        return INSTANCE.getDrawableCache() != null &&
                !INSTANCE.getDrawableCache().isEmpty() &&
                INSTANCE.getDrawableCache().size() == 31;
    }

    /**
     * Same rule as the drawable check, applied to the byte-array map: exactly 31 entries.
     */
    public boolean isDataCacheComplete() {
        return INSTANCE.getDataCache() != null &&
                !INSTANCE.getDataCache().isEmpty() &&
                INSTANCE.getDataCache().size() == 31;
    }
}
