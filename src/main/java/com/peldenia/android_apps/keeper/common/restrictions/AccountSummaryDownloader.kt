package com.peldenia.android_apps.keeper.common.restrictions

import android.content.Context
import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel
import com.peldenia.android_apps.keeper.common.account.AccountSummaryResult
import io.reactivex.Single

/**
 * Downloads the account summary and, when the download succeeds, puts it in the cache that the
 * enforcement and account screens read.
 */
class AccountSummaryDownloader(
    @Suppress("unused") private val context: Context,
    private val accountSummaryModel: AccountSummaryModel,
    private val dataCache: DataCache
) {
    /** Blocks on the network: call it off the main thread. A failure leaves the cache as it was. */
    fun downloadAndCacheSync(): AccountSummaryDownloaderResult =
        when (val result = accountSummaryModel.requestAccountSummary()) {
            is AccountSummaryResult.Success -> {
                dataCache.put(DataCache.Key.AccountSummary, result.accountSummaryElements)
                AccountSummaryDownloaderResult.Success(result.accountSummaryElements)
            }
            is AccountSummaryResult.Failure -> AccountSummaryDownloaderResult.Failure(result.errorJson)
        }

    /** The same download, run when the returned Single is subscribed to. */
    fun downloadAndCache(): Single<AccountSummaryDownloaderResult> = Single.fromCallable { downloadAndCacheSync() }
}
