package com.peldenia.android_apps.keeper.cache

import com.peldenia.android_apps.keeper.utils.JSONUtil
import com.veltalix.proto.AccountSummary
import com.veltalix.proto.Authentication
import org.json.JSONArray
import org.json.JSONObject

/**
 * Intended for storing rarely-modified data that does not contain sensitive info---like permission data.
 *
 * Keep in mind, data accessed by reference here can be mutable so it is safest to treat the data as immutable, and expect
 * that its contents could be altered by another thread. No code should use the cache as a place to stash data that can
 * be changed and shared by locking around it.
 *
 * defensiveCopy currently supports AccountSummary, TwoFactor, and JSON objects and arrays.
 *
 */
class DataCache private constructor() {
    /**
     * isPresent compares by data-class equality, so any item holding null with lastUpdated -1
     * counts as empty, not just the shared sentinel.
     */
    data class CacheItem(val item: Any?, val lastUpdated: Long) {
        val isPresent: Boolean get() = this != EmptyCacheItem
    }

    enum class Key {
        AccountSummary,
        PendingShares,
        TwoFactorList
    }

    private val cache: MutableMap<Key, CacheItem> = mutableMapOf()

    @Synchronized
    operator fun get(key: Key): CacheItem {
        val item = cache[key]
        // Reads always return a copy. Stored types that defensiveCopy does not handle come back as
        // EmptyCacheItem, so they are never readable.
        return item?.let { defensiveCopy(it) } ?: EmptyCacheItem
    }

    @Synchronized
    operator fun get(key: Key, maxAgeMillis: Long): CacheItem {
        // The inner get takes the same monitor again, which is allowed because JVM monitors are
        // reentrant.
        val cacheItem = get(key)

        return when {
            cacheItem == EmptyCacheItem -> EmptyCacheItem
            // Example: stored at 1000 with maxAge 500. At 1500 it is still fresh (1000 > 1000 is
            // false). At 1501 it reads as empty.
            expired(cacheItem, maxAgeMillis) -> EmptyCacheItem
            else -> cacheItem
        }
    }

    @Synchronized
    fun put(key: Key, elements: AccountSummary.AccountSummaryElements) {
        cache[key] = CacheItem(elements, System.currentTimeMillis())
    }

    @Synchronized
    fun put(key: Key, json: JSONObject) {
        cache[key] = CacheItem(json, System.currentTimeMillis())
    }

    @Synchronized
    fun put(key: Key, item: Any) {
        cache[key] = CacheItem(item, System.currentTimeMillis())
    }

    @Synchronized
    fun clear(key: Key) {
        cache.remove(key)
    }

    @Synchronized
    fun clearAll() = cache.clear()

    private fun defensiveCopy(cacheItem: CacheItem): CacheItem =
        when (val item = cacheItem.item) {
            is JSONObject -> cacheItem.copy(item = copyJson(item))
            is AccountSummary.AccountSummaryElements -> cacheItem.copy(item = copyElements(item))
            is List<*> -> {
                if (item.isEmpty()) {
                    cacheItem.copy(item = emptyList<Any>())
                } else {
                    val first = item.first()
                    // Only the first element decides the list type. Anything that is not
                    // TwoFactorChannelInfo is dropped, and lists of other types read as empty.
                    if (first is Authentication.TwoFactorChannelInfo) {
                        val items = item.filterIsInstance<Authentication.TwoFactorChannelInfo>()
                        cacheItem.copy(item = items.map { Authentication.TwoFactorChannelInfo.newBuilder(it).build() })
                    } else {
                        cacheItem.copy(item = emptyList<Any>())
                    }
                }
            }
            is JSONArray -> cacheItem.copy(item = copyJsonArray(item))
            else -> EmptyCacheItem
        }

    private fun copyJson(source: JSONObject): JSONObject = JSONUtil.deepCopy(source, JSONObject())

    private fun copyElements(elements: AccountSummary.AccountSummaryElements): AccountSummary.AccountSummaryElements =
        elements.toBuilder().build()

    private fun copyJsonArray(source: JSONArray): JSONArray =
        JSONArray().apply {
            // Only the outer array is new. Elements are put as they are, so nested JSON values are
            // shared.
            repeat(source.length()) { index ->
                put(source.get(index))
            }
        }

    private fun expired(cacheItem: CacheItem, maxAgeMillis: Long) =
        System.currentTimeMillis() - maxAgeMillis > cacheItem.lastUpdated

    companion object {
        @JvmField
        val Instance = DataCache()

        /**
         * Sentinel for "nothing usable". The -1 timestamp can never match a real
         * currentTimeMillis.
         */
        val EmptyCacheItem = CacheItem(null, -1)
    }
}
