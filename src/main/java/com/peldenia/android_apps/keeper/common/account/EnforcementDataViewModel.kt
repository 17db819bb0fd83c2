/*
 * Publishes a user's account summary elements together with their two-factor channel list to UI
 * observers, taking them from the data cache or from a fresh download. loadEnforcementData runs
 * only when the user is logged in and not in offline mode. It reads both cache entries with the
 * same 90000L argument and publishes them if both are present under UseCache; otherwise it calls
 * download(). download() launches a coroutine through a helper bound to viewModelScope, and an
 * atomic flag lets only one download run at a time. A downloaded result is published with
 * fromCache false, and only when both API results are Success.
 */
package com.peldenia.android_apps.keeper.common.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.cache.EnforcementDataCacheBehavior
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi
import com.veltalix.proto.AccountSummary
import com.veltalix.proto.Authentication

import java.util.concurrent.atomic.AtomicBoolean

class EnforcementDataViewModel(
        private val dataCache: DataCache,
        private val enforcementDataDownloader: EnforcementDataDownloader,
        private val loginStatus: LoginStatus,
        private val keyManager: KeyManager,
        contextProvider: CoroutineContextProvider
) : ViewModel() {
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    /**
     * Claimed by downloadAvailableToRun and released in download's finally block, so a download()
     * call made while another is running does nothing.
     */
    private val downloadInProgress = AtomicBoolean(false)
    /**
     * Written with setValue, which LiveData requires on the main thread, so loadEnforcementData
     * must be called from the main thread.
     */
    private val enforcementDataResponseLiveData = MutableLiveData<EnforcementDataResponse>()

    fun enforcementDataResponse(): LiveData<EnforcementDataResponse> = enforcementDataResponseLiveData

    data class EnforcementDataResponse(
            val elements: AccountSummary.AccountSummaryElements,
            val twoFactorChannelData: List<Authentication.TwoFactorChannelInfo>,
            val fromCache: Boolean
    )

    /**
     * Lets the view model take any implementation of the paired fetch; the result holds a separate
     * outcome for each of the two APIs.
     */
    interface EnforcementDataDownloader {
        data class EnforcementDataDownloaderResult(
            val accountSummaryResult: AccountSummaryApi.AccountSummaryResult,
            val twoFactorListApiResult: TwoFactorListApi.TwoFactorListApiResult
        )

        suspend fun downloadAndCacheSync(): EnforcementDataDownloaderResult
    }

    /**
     * Default entry point: it uses cached data when both entries are available.
     */
    fun loadEnforcementData() {
        loadEnforcementData(EnforcementDataCacheBehavior.UseCache)
    }

    fun loadEnforcementData(cacheBehavior: EnforcementDataCacheBehavior) {
        // When the user is logged out or offline, nothing is loaded or published, and observers
        // keep whatever value they already had.
        if (loginStatus.isLoggedIn && !keyManager.isOfflineMode) {
            val accountSummary = dataCache.get(
                    DataCache.Key.AccountSummary,
                    90000L
            )
            val twoFactorList = dataCache.get(
                    DataCache.Key.TwoFactorList,
                    90000L
            )
            // Both entries must be present. For example, if the account summary is cached but the
            // two-factor list is not, download() fetches both.
            if (cacheBehavior == EnforcementDataCacheBehavior.UseCache && accountSummary.isPresent && twoFactorList.isPresent) {
                val elements = accountSummary.item as AccountSummary.AccountSummaryElements
                val twoFactorChannel = twoFactorList.item as List<Authentication.TwoFactorChannelInfo>
                enforcementDataResponseLiveData.setValue(
                    EnforcementDataResponse(elements, twoFactorChannel, true)
                )
            } else {
                download()
            }
        }
    }

    private fun download() {
        coroutineHelper.launchOnMain {
            // The early return comes before the try, so the finally block does not clear a flag
            // that the running download owns.
            if (!downloadAvailableToRun()) return@launchOnMain
            try {
                val result = enforcementDataDownloader.downloadAndCacheSync()

                val accountSummaryResult = result.accountSummaryResult
                val twoFactorListApiResult = result.twoFactorListApiResult

                // If either result is not Success, nothing is published, and observers get no
                // error value.
                if (accountSummaryResult is AccountSummaryApi.AccountSummaryResult.Success && twoFactorListApiResult is TwoFactorListApi.TwoFactorListApiResult.Success) {
                    enforcementDataResponseLiveData.setValue(
                        EnforcementDataResponse(
                            accountSummaryResult.accountSummaryElements,
                            twoFactorListApiResult.twoFactorChannelData,
                            false
                        )
                    )
                }
            } finally {
                // Runs even if downloadAndCacheSync throws or the coroutine is cancelled, so later
                // loads can start a new download.
                clearDownloadInProgress()
            }
        }
    }

    private fun clearDownloadInProgress() {
        downloadInProgress.set(false)
    }

    // Claims the download slot; false if another download is already running.
    private fun downloadAvailableToRun(): Boolean {
        return downloadInProgress.compareAndSet(false, true)
    }

    companion object {
        private const val TAG = "EnforcementDataViewModel"
    }
}
