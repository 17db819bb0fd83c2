/*
 * Serves the account summary to observers through one LiveData, using a fresh DataCache entry when
 * there is one and downloading otherwise. Loads happen only when the user is logged in and not in
 * offline mode. The cache path sets the value at once, while the download path runs through
 * CoroutineHelper and posts a successful result. An AtomicBoolean lets only one download run at a
 * time.
 */
package com.peldenia.android_apps.keeper.common.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.cache.AccountSummaryCacheBehavior
import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.restrictions.AccountSummaryDownloaderResult
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.veltalix.proto.AccountSummary

import java.util.concurrent.atomic.AtomicBoolean

class AccountSummaryViewModel(private val dataCache: DataCache,
                              private val accountSummaryDownloader: AccountSummaryDownloaderInterface,
                              private val loginStatus: LoginStatus,
                              private val keyManager: KeyManager,
                              contextProvider: CoroutineContextProvider) : ViewModel() {
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    private val accountSummaryDownloadInProgress = AtomicBoolean(false)

    /**
     * Lets the view model depend on a single suspend call; the factory adapts
     * AccountSummaryDownloader to this interface.
     */
    interface AccountSummaryDownloaderInterface {
        suspend fun downloadAndCacheSync(): AccountSummaryDownloaderResult
    }

    /**
     * fromCache is true when the elements came from DataCache and false when they came from a
     * download.
     */
    data class AccountSummaryResponse(val elements: AccountSummary.AccountSummaryElements, val fromCache: Boolean)

    private val accountSummaryJsonLiveData = MutableLiveData<AccountSummaryResponse>()
    fun accountSummaryJson(): MutableLiveData<AccountSummaryResponse> = accountSummaryJsonLiveData

    fun loadAccountSummary() {
        loadAccountSummary(AccountSummaryCacheBehavior.UseCache)
    }

    fun loadAccountSummary(cacheBehavior: AccountSummaryCacheBehavior) {
        if (loginStatus.isLoggedIn() && !keyManager.isOfflineMode) {
            // Cached account summary is valid for 90 seconds
            val cached = dataCache.get(DataCache.Key.AccountSummary, 90000L)
            // Download bypasses the cache even when a fresh entry exists, while UseCache falls
            // through to a download when no entry is younger than 90000 ms.
            if (cacheBehavior == AccountSummaryCacheBehavior.UseCache && cached.isPresent)
                accountSummaryJsonLiveData.value =
                        AccountSummaryResponse(cached.item as AccountSummary.AccountSummaryElements, true)
            else {
                coroutineHelper.launchOnMain { downloadAccountSummary() }
            }
        }
    }

    private suspend fun downloadAccountSummary() = coroutineHelper.ioContext {
        // If another download already holds the flag, this call returns without downloading or
        // posting anything.
        if (downloadAvailableToRun()) {
            try {
                val result = accountSummaryDownloader.downloadAndCacheSync()
                // Results other than Success leave the LiveData unchanged.
                if (result is AccountSummaryDownloaderResult.Success) {
                    val response = AccountSummaryResponse(result.accountSummaryElements, false)
                    // postValue may be called from any thread, unlike the value setter used on the
                    // cache path.
                    accountSummaryJsonLiveData.postValue(response)
                }
            } finally {
                // The flag is cleared in finally so that a throwing downloader cannot block every
                // later download.
                clearDownloadInProgress()
            }
        }
    }

    private fun clearDownloadInProgress() {
        accountSummaryDownloadInProgress.set(false)
    }

    private fun downloadAvailableToRun(): Boolean =
            accountSummaryDownloadInProgress.compareAndSet(false, true)

    companion object {
        private val TAG = "AccountSummaryViewModel"
    }
}
