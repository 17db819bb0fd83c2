package com.peldenia.android_apps.keeper.cache

/**
 * Indicates whether specific methods for getting enforcement data will use cache or not
 */
enum class EnforcementDataCacheBehavior {

    /**
     * UseCache allows a cached value; Download bypasses the cache.
     */
    UseCache,
    Download
}
