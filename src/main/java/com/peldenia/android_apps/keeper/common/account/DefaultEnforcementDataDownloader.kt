/*
 * Fetches the account summary and the two-factor list at the same time on the provider's IO
 * context and returns both together in one result. The two APIs are built lazily from the
 * application context. Each request starts before either is awaited, so the call takes about as
 * long as the slower request.
 */
package com.peldenia.android_apps.keeper.common.account

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountSummaryApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.TwoFactorApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Implementation of [EnforcementDataDownloader] that will download
 * on a background thread and complete once both downloads have completed.
 */
class DefaultEnforcementDataDownloader(
    context: Context,
    private val contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider
) : EnforcementDataViewModel.EnforcementDataDownloader {

    /**
     * Only the application context is kept, so a passed Activity is not retained by the lazily
     * built providers.
     */
    private val applicationContext = context.applicationContext

    /**
     * Built on first access, usually the first download, and reused by later calls.
     */
    @VisibleForTesting
    internal val accountSummaryApi: AccountSummaryApi by lazy {
        AccountSummaryApiProvider(applicationContext).getCachingAccountSummaryApi()
    }

    @VisibleForTesting
    internal val twoFactorListApi: TwoFactorListApi by lazy {
        TwoFactorApiProvider(applicationContext).cachingTwoFactorListApi
    }

    /**
     * Inside coroutineScope, if either request throws, the other is cancelled and the exception
     * propagates to the caller.
     */
    override suspend fun downloadAndCacheSync() = coroutineScope {
        val accountSummaryDeferred = async(contextProvider.io) {
            accountSummaryApi.requestAccountSummary()
        }

        val twoFactorListDeferred = async(contextProvider.io) {
            twoFactorListApi.getTwoFactorList()
        }

        // Waits for both results before building the pair, so the result never holds only one
        // download.
        EnforcementDataViewModel.EnforcementDataDownloader.EnforcementDataDownloaderResult(
            accountSummaryDeferred.await(),
            twoFactorListDeferred.await()
        )
    }

    companion object {
        private const val TAG = "DefaultEnforcementDataDownloader"
    }
}
