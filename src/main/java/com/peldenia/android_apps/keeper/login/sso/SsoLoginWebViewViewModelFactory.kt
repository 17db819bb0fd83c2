/*
 * Builds SsoLoginWebViewViewModel for one activity and one SSO provider. It creates network
 * status, string resources, the URL builder and the account-name helper from the application
 * context. The storage provider passed to SsoUrlBuilder.create throws on every method, so any call
 * the builder makes into it fails. The view model uses the builder only for
 * buildSsoLoginUrlEmbedded.
 */
package com.peldenia.android_apps.keeper.login.sso

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.sso.SsoUrlBuilder
import com.peldenia.android_apps.keeper.common.util.NetworkStatus

class SsoLoginWebViewViewModelFactory(
    private val activity: FragmentActivity,
    private val ssoProvider: SsoProviderDescription
) :
    ViewModelProvider.Factory {

    private val fakeSsoTransmissionDataStorageProvider = FakeSsoTransmissionDataStorageProvider()

    /**
     * The cast is unchecked: this always returns an SsoLoginWebViewViewModel, whatever modelClass
     * asks for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SsoLoginWebViewViewModel(
        networkStatus = NetworkStatus(activity.applicationContext),
        resourceProvider = AndroidResourceProvider(activity.applicationContext),
        ssoProvider = ssoProvider,
        ssoUrlBuilder = SsoUrlBuilder.create(
            activity.applicationContext,
            fakeSsoTransmissionDataStorageProvider
        ),
        clearAccountNameHelper = ClearAccountNameHelper(activity.applicationContext, LoginStatus.INSTANCE)
    ) as T
}
