/*
 * Builds the ProtectYourBusinessViewModel for ViewModelProvider from the Application: a video
 * cache, a download use case over an HTTP client, the page URL from string resources, network
 * status, a media file validator, the default coroutine context provider and HostProvider.get().
 * Each create call makes new instances of these collaborators, so view models from this factory
 * share only the Application and what HostProvider returns.
 */
package com.peldenia.android_apps.keeper.common.enterprise.protectyourbusiness.presentation

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.api.HostProvider
import com.peldenia.android_apps.keeper.common.enterprise.protectyourbusiness.model.BasicVideoCache
import com.peldenia.android_apps.keeper.common.enterprise.protectyourbusiness.model.DownloadVideoUseCase
import com.peldenia.android_apps.keeper.common.enterprise.protectyourbusiness.model.MediaFileValidator
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider

class ProtectYourBusinessViewModelFactory(
    private val application: Application
) : ViewModelProvider.Factory {

    /**
     * modelClass is never checked, so the same view model type comes back for any requested class,
     * and the cast to T is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val downloadVideoUseCase = DownloadVideoUseCase(HttpClientUtil(application))

        return ProtectYourBusinessViewModel(
            BasicVideoCache(application),
            downloadVideoUseCase,
            application.resources.getString(R.string.protect_your_business_url),
            NetworkStatus(application),
            MediaFileValidator(application),
            getDefaultCoroutineContextProvider(),
            HostProvider.get()
        ) as T
    }
}
