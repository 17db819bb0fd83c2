/*
 * Drives an SSO login that runs in a custom tab, deciding on each resume what the screen should do
 * next. The flow starts in resume, which checks connectivity, parses the returned intent against
 * the saved transmission data, and then, on a main-thread coroutine, initializes the storage
 * provider before processing the parsed result. The outcome is to attempt login with a token, open
 * the SSO login URL, or show a failure. These go out through two LiveData streams of ViewEvent:
 * one for view actions and one for URLs to load. updateArguments swaps the provider and use case
 * and re-arms the one-time automatic login.
 */
package com.peldenia.android_apps.keeper.login.sso

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper.SsoLoginUseCase
import com.peldenia.android_apps.keeper.common.enterprise.SsoLoginToken
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.sso.SsoTransmissionData
import com.peldenia.android_apps.keeper.common.sso.SsoTransmissionDataStorageProvider
import com.peldenia.android_apps.keeper.common.sso.SsoUrlBuilder
import com.peldenia.android_apps.keeper.common.sso.SsoUrlBuilder.SsoServerType.CloudSso
import com.peldenia.android_apps.keeper.common.sso.SsoUrlBuilder.SsoServerType.SsoConnect
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.login.R
import com.peldenia.android_apps.keeper.login.sso.ParsedSsoLoginTokenResult.ErrorToken
import com.peldenia.android_apps.keeper.login.sso.ParsedSsoLoginTokenResult.NotSsoLoginToken
import com.peldenia.android_apps.keeper.login.sso.SsoCustomTabViewModel.SsoLoginCustomTabViewEvents
import com.peldenia.android_apps.keeper.login.sso.SsoCustomTabViewModel.SsoLoginCustomTabViewEvents.AttemptLogin
import com.peldenia.android_apps.keeper.login.sso.SsoCustomTabViewModel.SsoLoginCustomTabViewEvents.ClearActivityIntentData
import com.peldenia.android_apps.keeper.login.sso.SsoCustomTabViewModel.SsoLoginCustomTabViewEvents.SsoLoginFailedWithMessage
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityResult
import com.peldenia.android_apps.keeper.utils.extensions.base64Encode

class SsoLoginCustomTabViewModel(
    private val ssoTransmissionDataStorageProvider: SsoTransmissionDataStorageProvider,
    private val networkStatus: NetworkStatus,
    private val resourceProvider: AndroidResourceProvider,
    private var ssoProvider: SsoProviderDescription,
    private var ssoLoginUseCase: SsoLoginUseCase,
    private val ssoLoginTokenParser: SsoLoginTokenParser,
    private val ssoUrlBuilder: SsoUrlBuilder,
    private val clearAccountNameHelper: ClearAccountNameHelper,
    contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider()
) : ViewModel(), SsoCustomTabViewModel {
    /**
     * Built on viewModelScope, so coroutines launched through it are cancelled when this view
     * model is cleared; the context provider is injectable so tests can substitute dispatchers.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    /**
     * Receives AttemptLogin, SsoLoginFailedWithMessage and ClearActivityIntentData; written with
     * setValue, which LiveData only allows on the main thread.
     */
    private val _viewEvent = MutableLiveData<ViewEvent<SsoLoginCustomTabViewEvents>>()
    override val viewEvents: LiveData<ViewEvent<SsoLoginCustomTabViewEvents>> = _viewEvent

    /**
     * Carries the SSO login URL the view should open; emitted only by performSsoLogin.
     */
    private val _loadUrlViewEvent = MutableLiveData<ViewEvent<String>>()
    override val loadUrlViewEvent: LiveData<ViewEvent<String>> = _loadUrlViewEvent

    /**
     * Limits the automatic URL load on a token-less resume to once per argument set. For example,
     * the first resume with NotSsoLoginToken opens the URL, and returning from the tab without a
     * token then emits nothing. Only updateArguments resets it.
     */
    private var attemptedLogin = false

    /**
     * When offline it reports Network_error and returns before parsing or initializing anything. A
     * non-null twoFactorActivityResult sends processing down the two-factor branch whatever the
     * parsed token type.
     */
    override fun resume(intent: Intent?, twoFactorActivityResult: TwoFactorActivityResult?) {
        if (!isOnline()) {
            ssoLoginFailedWithMessage(R.string.Network_error)
            return
        }

        // Parsing runs synchronously here, before the coroutine below calls initializeIfNecessary,
        // so it sees whatever transmission data was already saved.
        val result = parseIntentData(intent)
        coroutineHelper.launchOnMain {
            ensureKeyPairAndProviderDescSaved(ssoProvider)
            processIntentData(result, twoFactorActivityResult)
        }
    }

    /**
     * The saved transmission data is passed to the parser together with the intent, so a redirect
     * is judged against what was stored for this login.
     */
    private fun parseIntentData(intent: Intent?): ParsedSsoLoginTokenResult {
        val transmissionData = ssoTransmissionDataStorageProvider.getSavedSsoTransmissionData()
        val result = ssoLoginTokenParser.parseIntentDataForSsoRedirect(intent, transmissionData)
        return result
    }

    private fun processIntentData(
        redirectCheckResult: ParsedSsoLoginTokenResult,
        twoFactorResult: TwoFactorActivityResult?
    ) {
        if (twoFactorResult == null) {
            when (redirectCheckResult) {
                is ParsedSsoLoginTokenResult.Success -> {
                    // A successful redirect from a different use case than the current one, as can
                    // happen after updateArguments, is not used; a fresh login URL is opened
                    // instead, without the attemptedLogin guard.
                    if (redirectCheckResult.ssoLoginUseCase == ssoLoginUseCase) processSsoLoginRedirectResult(redirectCheckResult)
                    else performSsoLogin()
                }
                is ErrorToken -> processSsoLoginErrorToken(redirectCheckResult)
                NotSsoLoginToken -> noSsoLoginTokenReceived()
            }
        } else {
            processTwoFactorResult(redirectCheckResult, twoFactorResult)
        }
    }

    /**
     * Ignores repeat calls until updateArguments clears the flag.
     */
    private fun noSsoLoginTokenReceived() {
        if (!attemptedLogin) {
            attemptedLogin = true
            performSsoLogin()
        }
    }

    private fun processTwoFactorResult(
        redirectCheckResult: ParsedSsoLoginTokenResult,
        twoFactorResult: TwoFactorActivityResult
    ) {
        // Both the two-factor result and the parsed redirect must be Success; any other pairing,
        // such as a two-factor success with an ErrorToken, shows the generic two-factor failure
        // message.
        if (twoFactorResult is TwoFactorActivityResult.Success && redirectCheckResult is ParsedSsoLoginTokenResult.Success) {
            twoFactorResultSuccess(twoFactorResult, redirectCheckResult)
        } else {
            displaySsoLoginFailedWithMessage(getString(R.string.two_factor_failed_or_cancelled))
        }
    }

    /**
     * The redirect token is reused, with its login token replaced by the one returned from the
     * two-factor step.
     */
    private fun twoFactorResultSuccess(
        twoFactorActivityResult: TwoFactorActivityResult.Success,
        redirectCheckResult: ParsedSsoLoginTokenResult.Success
    ) {
        val ssoLoginToken =
            copySsoLoginTokenWithNewLoginToken(
                redirectCheckResult.ssoLoginToken,
                twoFactorActivityResult.encryptedLoginToken
            )
        viewEvent(AttemptLogin(ssoLoginToken))
    }

    private fun copySsoLoginTokenWithNewLoginToken(
        ssoLoginToken: SsoLoginToken,
        encryptedLoginToken: ByteArray
    ): SsoLoginToken {
        // Copies every field from the redirect token except loginToken, which becomes the base64
        // encoding of the two-factor encrypted bytes.
        return SsoLoginToken.Builder()
            .setProviderName(ssoLoginToken.providerName)
            .setSessionId(ssoLoginToken.sessionId)
            .setLoginToken(encryptedLoginToken.base64Encode())
            .setEmail(ssoLoginToken.email)
            .setPassword(ssoLoginToken.password)
            .setNewPassword(ssoLoginToken.newPassword)
            .setVerificationCode(ssoLoginToken.verificationCode)
            .build()
    }

    private fun processSsoLoginErrorToken(parsedSsoLoginTokenResult: ErrorToken) {
        // org.json's optString returns an empty string when the key is absent, so a missing or
        // blank message emits no event at all.
        val errorMessage = parsedSsoLoginTokenResult.errorTokenJson.optString("errorMessage")
        if (errorMessage.isNotBlank()) {
            displaySsoLoginFailedWithMessage(errorMessage)
        }
    }

    private fun displaySsoLoginFailedWithMessage(message: String) {
        viewEvent(SsoLoginFailedWithMessage(message))
    }

    private fun getString(resId: Int) = resourceProvider.getString(resId)

    /**
     * SSO Connect (non-cloud) redirects must carry a password. Without one, the failure message is
     * sent first and then ClearActivityIntentData. Cloud SSO redirects skip this check.
     */
    private fun processSsoLoginRedirectResult(parsedSsoLoginTokenResult: ParsedSsoLoginTokenResult.Success) {
        if (isSsoConnectUser() && isMissingPassword(parsedSsoLoginTokenResult)) {
            displaySsoLoginFailedWithMessage(getString(R.string.sso_no_token_received_from_sp))
            viewEvent(ClearActivityIntentData)
        } else {
            viewEvent(AttemptLogin(parsedSsoLoginTokenResult.ssoLoginToken))
        }
    }

    /**
     * Reads the current provider, which updateArguments can replace.
     */
    private fun isSsoConnectUser() = !ssoProvider.cloudSso

    private fun isMissingPassword(result: ParsedSsoLoginTokenResult.Success): Boolean {
        return result.ssoLoginToken.password.isNullOrBlank()
    }

    /**
     * Clears the stored account name before the URL is emitted.
     */
    private fun performSsoLogin() {
        clearAccountName()
        _loadUrlViewEvent.value = ViewEvent(buildSsoLoginUrl())
    }

    private fun clearAccountName() {
        clearAccountNameHelper.clearAccountName()
    }

    private fun ensureKeyPairAndProviderDescSaved(localSsoProvider: SsoProviderDescription) {
        ssoTransmissionDataStorageProvider.initializeIfNecessary(localSsoProvider)
    }

    private fun ssoLoginFailedWithMessage(messageResId: Int) {
        viewEvent(SsoLoginFailedWithMessage(resourceProvider.getString(messageResId)))
    }

    /**
     * The saved transmission data's subclass selects the server type passed to the URL builder. It
     * throws IllegalStateException when nothing is saved, so it relies on initializeIfNecessary
     * having run, as it has inside resume's coroutine.
     */
    private fun buildSsoLoginUrl(): String {
        val ssoServerType = when(ssoTransmissionDataStorageProvider.getSavedSsoTransmissionData()) {
            is SsoTransmissionData.SsoConnectTransmissionData -> SsoConnect
            is SsoTransmissionData.CloudSsoTransmissionData -> CloudSso
            null -> throw IllegalStateException("no transmission data found")
        }

        return ssoUrlBuilder.buildSsoLoginUrl(
            ssoProvider.url,
            ssoLoginUseCase,
            ssoServerType
        )
    }

    /**
     * Does not re-run resume; the new provider and use case take effect on the next resume.
     */
    override fun updateArguments(
        ssoProvider: SsoProviderDescription,
        useCase: SsoLoginUseCase
    ) {
        this.ssoProvider = ssoProvider
        this.ssoLoginUseCase = useCase
        attemptedLogin = false
    }

    private fun viewEvent(viewEvent: SsoLoginCustomTabViewEvents) {
        _viewEvent.value = ViewEvent(viewEvent)
    }

    private fun isOnline() = networkStatus.isOnline()

    companion object {
        private const val TAG = "SsoLoginCustomTabViewModel"
    }
}
