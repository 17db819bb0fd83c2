/*
 * Builds AccountSummaryViewModel instances by wiring a new API-backed AccountSummaryModel and
 * AccountSummaryDownloader together with the shared DataCache, LoginStatus and KeyManager
 * instances. Each create call builds a fresh downloader chain.
 */
package com.peldenia.android_apps.keeper.common.account

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.restrictions.AccountSummaryDownloader
import com.peldenia.android_apps.keeper.common.restrictions.AccountSummaryDownloaderResult
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider

class AccountSummaryViewModelFactory(private val application: Application)
    : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only the exact AccountSummaryViewModel class is accepted; any other class, including a
        // subclass, throws.
        if (modelClass != AccountSummaryViewModel::class.java)
            throw IllegalArgumentException("unexpected viewmodel type $modelClass")

        val model = AccountSummaryModel(API(application, API.ProgressType.NONE))
        val accountSummaryDownloader = AccountSummaryDownloader(application.applicationContext, model, DataCache.Instance)
        // Adapts the concrete downloader to the view model's interface by delegating its single
        // call.
        val downloader = object : AccountSummaryViewModel.AccountSummaryDownloaderInterface {
            override suspend fun downloadAndCacheSync(): AccountSummaryDownloaderResult =
                    accountSummaryDownloader.downloadAndCacheSync()
        }

        // The cast holds because modelClass was checked above to equal AccountSummaryViewModel.
        @Suppress("UNCHECKED_CAST")
        return AccountSummaryViewModel(
                DataCache.Instance,
                downloader,
                LoginStatus.INSTANCE,
                KeyManager.getInstance(),
                defaultCoroutineContextProvider) as T
    }
}
