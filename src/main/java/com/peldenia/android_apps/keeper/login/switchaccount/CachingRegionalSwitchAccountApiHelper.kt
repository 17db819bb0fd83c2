/*
 * Fetches regional switch-account lists for a set of TLDs, serving each from a 60-second in-memory
 * cache when it can and otherwise from the API helper. Each TLD is resolved in its own coroutine
 * on the IO context. Concurrent callers asking for the same TLD share one lazily started fetch
 * through the in-flight map. Non-null results are written back to the cache, which guards its map
 * with a mutex and drops stale entries at the start of each call.
 */
package com.peldenia.android_apps.keeper.login.switchaccount

import com.peldenia.android_apps.keeper.accountapi.switchaccount.RegionalSwitchAccountApiHelper
import com.peldenia.android_apps.keeper.accountapi.switchaccount.RegionalSwitchAccountApiHelper.RegionalSwitchAccountListUnauthenticatedResult
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CachingRegionalSwitchAccountApiHelper (
    private val accountApiHelper: RegionalSwitchAccountApiHelper,
    private val contextProvider: CoroutineContextProvider
) {
    private val cache = SwitchListResultCache(cachePeriodMillis = 60_000)
    /**
     * Holds at most one pending fetch per TLD, so overlapping calls await the same request.
     */
    private val inFlightFetches = ConcurrentHashMap<TLD, Deferred<RegionalSwitchAccountListUnauthenticatedResult?>>()

    suspend fun getSwitchAccounts(tlds: Set<TLD>): List<RegionalSwitchAccountListUnauthenticatedResult> {
        // Purging first means the lookups below only see results younger than the cache period.
        cache.removeExpired()
        return coroutineScope {
            // If result is already cached, use it. Otherwise, check if a fetch is already in-flight to deduplicate.
            tlds.map { tld ->
                async(contextProvider.io) {
                    cache.getCached(tlds = setOf(tld)).firstOrNull() ?: run {
                        val deferred = inFlightFetches[tld] ?: async(contextProvider.io, start = CoroutineStart.LAZY) {
                            try {
                                fetchAccountList(tld)
                            } finally {
                                // Running in finally clears the entry on success, null or
                                // exception, so a later call starts a fresh fetch.
                                inFlightFetches.remove(tld)
                            }
                        }.let { newDeferred -> inFlightFetches.putIfAbsent(tld, newDeferred)?.also { newDeferred.cancel() } ?: newDeferred }
                        deferred.await()
                    }
                }
            }.awaitAll().filterNotNull().also {
                // Skips taking the cache lock when every TLD gave null.
                if (it.isEmpty()) return@also
                cache.cacheResults(it)
            }
        }
    }

    // Returns null when no request params can be built for the TLD.
    private fun fetchAccountList(
        tld: TLD,
    ): RegionalSwitchAccountListUnauthenticatedResult? {
        val params = accountApiHelper.createListParams(tld) ?: return null
        val result = accountApiHelper.fetchSwitchAccountList(params)
        return result
    }

    suspend fun clearCache() {
        cache.clear()
    }

    private class SwitchListResultCache(private val cachePeriodMillis: Long) {

        private val mutex = Mutex()

        suspend fun cacheResults(data: List<RegionalSwitchAccountListUnauthenticatedResult>) =
            mutex.withLock {
                // A result read back from the cache is the same object, so its entry keeps its
                // original timestamp; only newly fetched results get a fresh cacheTime.
                data.forEach { if (entries[it.tld]?.result !== it) entries[it.tld] = CacheEntry(result = it) }
            }

        private val entries = mutableMapOf<TLD, CacheEntry>()

        suspend fun clear() = mutex.withLock { entries.clear() }

        suspend fun getCached(tlds: Collection<TLD>): List<RegionalSwitchAccountListUnauthenticatedResult> =
            mutex.withLock {
                // All-or-nothing: if any requested TLD is missing, nothing is returned, so a
                // one-TLD query yields zero or one result.
                if (!entries.keys.containsAll(tlds)) return emptyList()
                entries.asSequence()
                    .filter { it.key in tlds}
                    .map { it.value.result }
                    .toList()
            }

        suspend fun removeExpired() = mutex.withLock {
            // Removing through the iterator lets entries be dropped while walking the map.
            val iterator = entries.entries.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().value.isExpired(cachePeriodMillis)) {
                    iterator.remove()
                }
            }
        }

        private data class CacheEntry(
            private val cacheTime: Long = System.currentTimeMillis(),
            val result: RegionalSwitchAccountListUnauthenticatedResult
        ) {
            fun isExpired(cachePeriod: Long): Boolean {
                // With a 60000 ms period, an entry cached at t=0 is still valid at 60000 and
                // expired at 60001.
                val elapsed = System.currentTimeMillis() - cacheTime
                return elapsed > cachePeriod
            }
        }
    }

    companion object {
        private val TAG = CachingRegionalSwitchAccountApiHelper::class.java.simpleName
    }
}
