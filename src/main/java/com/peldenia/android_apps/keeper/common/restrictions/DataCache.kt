/*
 * Keeps one process-wide map from Key to a timestamped CacheItem, and every access is synchronized
 * on the single Instance. put stamps the current time. get returns a copy, so callers cannot
 * change what is stored, and the age-limited get also drops entries older than the given age.
 * Missing entries, and entries of a type that cannot be copied, come back as EmptyCacheItem, which
 * callers detect with isPresent.
 */
package com.peldenia.android_apps.keeper.common.restrictions

import com.peldenia.android_apps.keeper.common.util.JSONUtil
import com.veltalix.proto.AccountSummary
import org.json.JSONArray
import org.json.JSONObject

/**
 * Thread-safe cache implementation.
 *
 * The cache stores both protobuf data (@see [AccountSummary.AccountSummaryElements])
 * and JSON data (@see [JSONObject], [JSONArray]). [get] returns defensive copies;
 * items of any other type read back as empty.
 */
class DataCache private constructor() {

    companion object {
        @JvmField
        val Instance = DataCache()
        /**
         * Sentinel for "no usable item". isPresent compares against it using data-class equality
         * on both fields.
         */
        val EmptyCacheItem = CacheItem(null, -1)
    }

    enum class Key {
        AccountSummary,
        DuoCapabilities,
        PendingShares,
    }

    data class CacheItem(val item: Any?, val lastUpdated: Long) {
        fun isPresent(): Boolean {
            return this != EmptyCacheItem
        }
    }

    private val cache = mutableMapOf<Key, CacheItem>()

    @Synchronized
    fun get(key: Key): CacheItem {
        // Only JSONObject, JSONArray and AccountSummaryElements are copied. Any other value stored
        // through put(Any) reads back as EmptyCacheItem.
        return cache[key]?.let { defensiveCopy(it) ?: EmptyCacheItem } ?: EmptyCacheItem
    }

    @Synchronized
    fun get(key: Key, maxAgeMillis: Long): CacheItem {
        // Example: with maxAgeMillis 5000 and an item stored 6000 ms ago, the oldest acceptable
        // time is now-5000, which is greater than now-6000, so the item is expired and
        // EmptyCacheItem is returned.
        return get(key).let { item -> if (item != EmptyCacheItem && !expired(item, maxAgeMillis)) item else EmptyCacheItem }
    }

    @Synchronized
    fun put(key: Key, elements : AccountSummary.AccountSummaryElements) {
        cache[key] = CacheItem(elements, System.currentTimeMillis())
    }

    @Synchronized
    fun put(key: Key, json: JSONObject) {
        cache[key] = CacheItem(json, System.currentTimeMillis())
    }

    @Synchronized
    fun put(key: Key, item: Any) {
        cache[key] = CacheItem(item = item, lastUpdated = System.currentTimeMillis())

    }

    @Synchronized
    fun clear(key: Key) {
        cache.remove(key)
    }

    @Synchronized
    fun clearAll() {
        cache.clear()
    }

    private fun defensiveCopy(cacheItem: CacheItem): CacheItem? {
        return when(cacheItem.item) {
            is JSONObject -> cacheItem.copy(item = copyJson(cacheItem.item))
            is AccountSummary.AccountSummaryElements -> cacheItem.copy(item = copyElements(cacheItem.item))
            is JSONArray -> cacheItem.copy(item = copyJsonArray(cacheItem.item))
            else -> EmptyCacheItem
        }
    }

    private fun copyJson(source: JSONObject): JSONObject {
        return JSONUtil.deepCopy(source, JSONObject())
    }

    private fun copyElements(elements: AccountSummary.AccountSummaryElements): AccountSummary.AccountSummaryElements {
        return elements.toBuilder().build()
    }

    /**
     * This copy is shallow: nested JSONObject or JSONArray elements are still shared with the
     * stored array.
     */
    private fun copyJsonArray(source: JSONArray): JSONArray {
        val copy = JSONArray()
        for (i in 0 until source.length()) {
            copy.put(source.get(i))
        }
        return copy
    }

    private fun expired(cacheItem: CacheItem, maxAgeMillis: Long): Boolean {
        val oldestCachedAcceptable = System.currentTimeMillis() - maxAgeMillis
        // The comparison is strict, so an item exactly maxAgeMillis old still counts as fresh.
        return oldestCachedAcceptable > cacheItem.lastUpdated
    }

}
