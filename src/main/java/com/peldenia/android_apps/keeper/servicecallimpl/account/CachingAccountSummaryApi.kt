/*
 * Decorates another AccountSummaryApi so that each successful summary fetch made through it is
 * stored in DataCache and announced locally. Both overloads end in the two-argument one, which
 * returns the wrapped API's result unchanged. Failures skip the cache write and the broadcast.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.account

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.veltalix.proto.AccountSummary

class CachingAccountSummaryApi constructor(
    private val context: Context,
    private val accountSummaryApi: AccountSummaryApi,
    private val cache: DataCache
) : AccountSummaryApi {

    /**
     * Takes DefaultAccountSummaryApi's defaults (version 1, no recent activity) so that this
     * overload also caches and broadcasts.
     */
    override fun requestAccountSummary(): AccountSummaryApi.AccountSummaryResult {
        return requestAccountSummary(
            DefaultAccountSummaryApi.DefaultAccountSummaryVersion,
            DefaultAccountSummaryApi.defaultIncludeRecentActivity
        )
    }

    override fun requestAccountSummary(summaryVersion: Int, includeRecentActivity: Boolean): AccountSummaryApi.AccountSummaryResult {
        val result = accountSummaryApi.requestAccountSummary(summaryVersion, includeRecentActivity)
        if (result is AccountSummaryApi.AccountSummaryResult.Success) {
            // The cache is written before the broadcast, so receivers that react to it can already
            // read the new elements from DataCache.
            cache(result.accountSummaryElements)
            broadcastAccountSummary()
        }
        return result
    }

    private fun cache(summaryElements: AccountSummary.AccountSummaryElements) {
        // Stored under one fixed key, so each success replaces the previous summary.
        cache.put(DataCache.Key.AccountSummary, summaryElements)
    }

    private fun broadcastAccountSummary() {
        // The intent carries no extras; receivers learn only that a new summary was cached.
        val intent = Intent("new_account_summary")
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
