package com.peldenia.android_apps.keeper.autofill_impl.eventaudit

import android.util.LruCache

import com.peldenia.android_apps.keeper.autofill_impl.clientstate.DatasetId

/**
 * Holds the 16 most recently used ids. An evicted id counts as not audited and can be audited
 * again.
 */
internal object AutofillServiceFillEventLruCache : AutofillServiceEventAuditor.AutofillServiceFillEventCache {
    private const val MAX_SIZE = 16
    private val cache = LruCache<DatasetId, String>(MAX_SIZE)

    /**
     * Return the cached entry, or null if the dataset id is not in the cache
     */
    override operator fun get(datasetId : DatasetId) = cache[datasetId]

    /**
     * Put an entry in the cache
     */
    override fun put(datasetId: DatasetId) {
        // The stored value is never used. get only checks whether an entry exists.
        cache.put(datasetId, "")
    }

    /**
     * Clear the cache
     */
    internal fun clear() {
        cache.evictAll()
    }
}
