/*
 * Builds EnforcementDataViewModel for ViewModelProvider, passing it process-wide instances and a
 * downloader constructed with the application.
 */
package com.peldenia.android_apps.keeper.common.account

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider

class EnforcementDataViewModelFactory(
    private val application: Application
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matches only the exact EnforcementDataViewModel class. Any other class, including a
        // subclass, makes error throw IllegalStateException, so the unchecked cast to T always
        // matches the requested class.
        return when (modelClass) {
            EnforcementDataViewModel::class.java -> {
                EnforcementDataViewModel(
                    DataCache.Instance,
                    DefaultEnforcementDataDownloader(application),
                    LoginStatus.INSTANCE,
                    KeyManager.getInstance(),
                    getDefaultCoroutineContextProvider()
                ) as T
            }
            else -> error("unexpected viewmodel type $modelClass")
        }
    }

}
