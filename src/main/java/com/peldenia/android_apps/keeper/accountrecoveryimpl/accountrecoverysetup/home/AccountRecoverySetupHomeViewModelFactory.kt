/*
 * Builds the account recovery setup home view model and hands each dependency to it from the given
 * application. Only that one view model class is accepted; any other class makes the require check
 * throw IllegalArgumentException before anything is built.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.home

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.options.domain.MasterPasswordValidator
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountSummaryApiProvider

internal class AccountRecoverySetupHomeViewModelFactory(private val application: Application) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This check is what makes the unchecked cast to T at the return sound.
        require(modelClass == AccountRecoverySetupHomeViewModel::class.java)

        // A new provider is created on every create call, and the caching variant of the summary
        // API is the one handed on.
        val cachingAccountSummaryApi: AccountSummaryApi =
            AccountSummaryApiProvider(application).getCachingAccountSummaryApi()
        return AccountRecoverySetupHomeViewModel(
            coroutineContextProvider = getDefaultCoroutineContextProvider(),
            resourceProvider = AndroidResourceProvider(application),
            masterPasswordValidator = MasterPasswordValidator.newInstance(),
            networkStatus = NetworkStatus(application),
            accountSummaryApi = cachingAccountSummaryApi,
            dataCache = DataCache.Instance,
        ) as T
    }
}
