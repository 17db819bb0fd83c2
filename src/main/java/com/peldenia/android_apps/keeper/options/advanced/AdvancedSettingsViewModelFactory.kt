/*
 * Builds AdvancedSettingsViewModel for a ViewModelProvider by constructing each of its
 * dependencies from the Application. Each create call makes new instances. The only dependency
 * built from another is CurrentIterationsHelper, which wraps the caching AccountSummaryApi taken
 * from AccountSummaryApiProvider.
 */
package com.peldenia.android_apps.keeper.options.advanced

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelperFacade
import com.peldenia.android_apps.keeper.common.login.ChangeIterationsHelper
import com.peldenia.android_apps.keeper.common.options.domain.MasterPasswordValidator
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountSummaryApiProvider

class AdvancedSettingsViewModelFactory(
    private val application: Application
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matching is by exact class, so a subclass or any other ViewModel type falls to the else
        // branch and throws IllegalArgumentException.
        return when (modelClass) {
            AdvancedSettingsViewModel::class.java -> {
                val networkStatus = NetworkStatus(application)
                val changeIterationsHelper = ChangeIterationsHelper.newInstance(application)
                val masterPasswordValidator = MasterPasswordValidator.newInstance()
                val accountSummaryApiProvider = AccountSummaryApiProvider(application)
                val cachingAccountSummaryApi: AccountSummaryApi =
                    accountSummaryApiProvider.getCachingAccountSummaryApi()
                val currentIterationsHelper = CurrentIterationsHelper(cachingAccountSummaryApi)
                val resourceProvider = AndroidResourceProvider(application)
                val ssoHelperFacade = SsoHelperFacade()

                // The unchecked cast to T holds because this branch runs only when modelClass is
                // exactly AdvancedSettingsViewModel. The arguments are positional, so their order
                // must match the constructor.
                AdvancedSettingsViewModel(
                    application,
                    defaultCoroutineContextProvider,
                    networkStatus,
                    resourceProvider,
                    changeIterationsHelper,
                    masterPasswordValidator,
                    ssoHelperFacade,
                    currentIterationsHelper
                ) as T
            }
            else -> throw IllegalArgumentException("unexpected model class $modelClass")
        }
    }
}
