/*
 * Builds SsoLoginCustomTabViewModel for an activity. Its transmission-data storage is the
 * activity-scoped SsoLoginSaveDataViewModel, and the same instance is handed to
 * SsoUrlBuilder.create, so the URL builder and the custom-tab view model share that saved data.
 * Network status, resources and account-name clearing are all built from the application context.
 */
package com.peldenia.android_apps.keeper.login.sso

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper.SsoLoginUseCase
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.sso.SsoTransmissionDataStorageProvider
import com.peldenia.android_apps.keeper.common.sso.SsoUrlBuilder
import com.peldenia.android_apps.keeper.common.util.NetworkStatus

class SsoLoginCustomTabViewModelFactory(
    private val activity: FragmentActivity,
    private val ssoProvider: SsoProviderDescription,
    private val ssoLoginUseCase: SsoLoginUseCase
) : ViewModelProvider.Factory {

    /**
     * modelClass is not consulted; the unchecked cast assumes callers request
     * SsoLoginCustomTabViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val ssoLoginViewModel = getSsoLoginViewModel()
        return SsoLoginCustomTabViewModel(
            ssoTransmissionDataStorageProvider = ssoLoginViewModel,
            networkStatus = NetworkStatus(activity.applicationContext),
            resourceProvider = AndroidResourceProvider(activity.applicationContext),
            ssoProvider = ssoProvider,
            ssoLoginUseCase = ssoLoginUseCase,
            ssoLoginTokenParser = SsoLoginTokenParser(),
            ssoUrlBuilder = SsoUrlBuilder.create(
                activity.applicationContext,
                ssoLoginViewModel
            ),
            clearAccountNameHelper = ClearAccountNameHelper(activity.applicationContext, LoginStatus.INSTANCE),
        ) as T
    }

    /**
     * Scoped to the activity, so ViewModelProvider returns the existing SsoLoginSaveDataViewModel
     * if one is already stored there; the factory is used only when none exists yet.
     */
    private fun getSsoLoginViewModel(): SsoTransmissionDataStorageProvider {
        return ViewModelProvider(
            activity,
            SsoLoginViewModelFactory(activity, null)
        )[SsoLoginSaveDataViewModel::class.java]
    }
}
