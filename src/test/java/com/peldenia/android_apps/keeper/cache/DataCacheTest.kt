package com.peldenia.android_apps.keeper.cache

import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shared cache of account data: copies on read, expiry by age, and unsupported types. */
@RunWith(RobolectricTestRunner::class)
class DataCacheTest {
    private val cache = DataCache.Instance

    @After
    fun clear() = cache.clearAll()

    @Test
    fun readsAreCopiesSoCallersCannotChangeTheCache() {
        cache.put(DataCache.Key.PendingShares, JSONObject().put("a", 1))
        val read = cache[DataCache.Key.PendingShares]
        assertTrue(read.isPresent)
        (read.item as JSONObject).put("a", 2)
        assertEquals(1, (cache[DataCache.Key.PendingShares].item as JSONObject).getInt("a"))
    }

    @Test
    fun expiredOrMissingOrUnsupportedItemsReadAsEmpty() {
        assertFalse(cache[DataCache.Key.AccountSummary].isPresent)
        cache.put(DataCache.Key.PendingShares, JSONArray().put("x"))
        assertTrue(cache[DataCache.Key.PendingShares, 60_000].isPresent)
        Thread.sleep(5)
        assertFalse(cache[DataCache.Key.PendingShares, 1].isPresent)
        cache.put(DataCache.Key.TwoFactorList, "not a supported type")
        assertFalse(cache[DataCache.Key.TwoFactorList].isPresent)
        cache.clear(DataCache.Key.PendingShares)
        assertFalse(cache[DataCache.Key.PendingShares].isPresent)
    }
}
