/*
 * Drives advanced-settings single sign-on in a Custom Tab. On each resume it checks connectivity
 * and parses the returned intent against stored transmission data. It then reports a login token,
 * reports a server error message, or asks the view to load a freshly built login URL. Results
 * reach the view only through two LiveData streams of ViewEvents, one for status events and one
 * for URLs to open. Stored transmission data is initialized for the current provider before the
 * parse result is acted on, and building the URL depends on that data to pick the server type.
 */
package com.peldenia.android_apps.keeper.login.sso

import android.content.Intent

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.sso.SsoTransmissionData
import com.peldenia.android_apps.keeper.common.sso.SsoTransmissionDataStorageProvider
import com.peldenia.android_apps.keeper.common.sso.SsoUrlBuilder
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.login.R
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityResult

class SsoAdvancedSettingsCustomTabViewModel(
    private val ssoTransmissionDataStorageProvider: SsoTransmissionDataStorageProvider,
    private val networkStatus: NetworkStatus,
    private val resourceProvider: AndroidResourceProvider,
    private var ssoProvider: SsoProviderDescription,
    private val ssoLoginTokenParser: SsoLoginTokenParser,
    private val ssoUrlBuilder: SsoUrlBuilder,
    contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider
) : ViewModel(), SsoCustomTabViewModel {

    companion object {
        private val TAG = SsoAdvancedSettingsCustomTabViewModel::class.java.simpleName
    }

    /**
     * Backed by viewModelScope, so coroutines launched through it are cancelled when the ViewModel
     * is cleared.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    /**
     * Status events for the view, either a received token or a failure message, exposed read-only
     * through viewEvents.
     */
    private val _viewEvent = MutableLiveData<ViewEvent<SsoCustomTabViewModel.SsoLoginCustomTabViewEvents>>()
    override val viewEvents: LiveData<ViewEvent<SsoCustomTabViewModel.SsoLoginCustomTabViewEvents>> = _viewEvent

    /**
     * URLs the view should open in the Custom Tab.
     */
    private val _loadUrlViewEvent = MutableLiveData<ViewEvent<String>>()
    override val loadUrlViewEvent: LiveData<ViewEvent<String>> = _loadUrlViewEvent

    override fun resume(
        intent: Intent?,
        twoFactorActivityResult: TwoFactorActivityResult?
    ) {
        // When offline, only a localized network error is emitted, and neither parsing nor storage
        // initialization runs.
        if (!networkStatus.isOnline()) {
            ssoLoginFailedWithMessage(R.string.Network_error)
            return
        }

        // Read before the coroutine below initializes storage, so on a first launch the parser may
        // receive null here.
        val savedSsoTransmissionData = ssoTransmissionDataStorageProvider.getSavedSsoTransmissionData()
        val result = ssoLoginTokenParser.parseIntentDataForSsoRedirect(intent, savedSsoTransmissionData)

        // Initialization must finish before processIntentData, because the fallback path builds
        // the URL from stored data and throws if there is none.
        coroutineHelper.launchOnMain {
            ensureKeyPairAndProviderDescSaved(ssoProvider)
            processIntentData(result)
        }
    }

    /**
     * Any result other than Success or ErrorToken falls through to starting a new login.
     */
    private fun processIntentData(redirectCheckResult: ParsedSsoLoginTokenResult) {
        if (redirectCheckResult is ParsedSsoLoginTokenResult.Success) {
            processSsoLoginRedirectResult(redirectCheckResult)
        } else if (redirectCheckResult is ParsedSsoLoginTokenResult.ErrorToken) {
            processSsoLoginErrorToken(redirectCheckResult)
        } else {
            performSsoLogin()
        }
    }

    private fun processSsoLoginErrorToken(parsedSsoLoginTokenResult: ParsedSsoLoginTokenResult.ErrorToken) {
        val errorTokenJson = parsedSsoLoginTokenResult.errorTokenJson
        // optString yields an empty string when the key is absent.
        val errorMessage = errorTokenJson.optString("errorMessage")

        // A blank or missing message emits nothing, so the view gets no event for that redirect.
        if (errorMessage.isNotBlank()) {
            displaySsoLoginFailedWithMessage(errorMessage)
        }
    }

    private fun displaySsoLoginFailedWithMessage(message: String) {
        _viewEvent.value = ViewEvent(
            SsoCustomTabViewModel.SsoLoginCustomTabViewEvents.SsoLoginFailedWithMessage(message)
        )
    }

    private fun processSsoLoginRedirectResult(parsedSsoLoginTokenResult: ParsedSsoLoginTokenResult.Success) {
        _viewEvent.value = ViewEvent(
            SsoCustomTabViewModel.SsoLoginCustomTabViewEvents.SsoLoginTokenReceived(parsedSsoLoginTokenResult.ssoLoginToken)
        )
    }

    /**
     * The URL is not opened here; it is handed to the view through loadUrlViewEvent.
     */
    private fun performSsoLogin() {
        val loginUrl = buildSsoLoginUrl()
        _loadUrlViewEvent.value = ViewEvent(loginUrl)
    }

    /**
     * Whether anything is written, and what, is decided inside initializeIfNecessary for the given
     * provider.
     */
    private fun ensureKeyPairAndProviderDescSaved(localSsoProvider: SsoProviderDescription) {
        ssoTransmissionDataStorageProvider.initializeIfNecessary(localSsoProvider)
    }

    private fun ssoLoginFailedWithMessage(@StringRes resId: Int) {
        _viewEvent.value = ViewEvent(
            SsoCustomTabViewModel.SsoLoginCustomTabViewEvents.SsoLoginFailedWithMessage(
                resourceProvider.getString(resId)
            )
        )
    }

    private fun buildSsoLoginUrl(): String {
        val savedSsoTransmissionData = ssoTransmissionDataStorageProvider.getSavedSsoTransmissionData()
        // The stored subtype picks the server type; for example, CloudSsoTransmissionData yields
        // CloudSso. The when covers every subtype plus null, so no else branch exists.
        val serverType = when (savedSsoTransmissionData) {
            is SsoTransmissionData.SsoConnectTransmissionData -> SsoUrlBuilder.SsoServerType.SsoConnect
            is SsoTransmissionData.CloudSsoTransmissionData -> SsoUrlBuilder.SsoServerType.CloudSso
            null -> {
                // Throws IllegalStateException, which is reached only if storage is still empty
                // after initialization.
                error("no transmission data found")
            }
        }
        // Uses the current ssoProvider, which updateArguments may have replaced, and is always
        // fixed to the LoginForAdvancedSettings use case.
        return ssoUrlBuilder.buildSsoLoginUrl(
            ssoProvider.url,
            SsoHelper.SsoLoginUseCase.LoginForAdvancedSettings,
            serverType
        )
    }

    /**
     * Only the provider is stored, and the useCase argument is ignored.
     */
    override fun updateArguments(ssoProvider: SsoProviderDescription, useCase: SsoHelper.SsoLoginUseCase) {
        this.ssoProvider = ssoProvider
    }
}
