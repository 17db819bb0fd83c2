/*
 * Drives an embedded SSO login web view. On a first resume it clears cookies and the saved account
 * name, then publishes the provider's login URL. The web view passes JavaScript values to
 * onReceiveJavascriptValue, which parses them into a stored token and emits AttemptLogin or a
 * failure. After a two-factor step, resume rebuilds that stored token with the new encrypted login
 * token. The order matters: a token must have been received before resume gets a Success result.
 */
package com.peldenia.android_apps.keeper.login.sso

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper
import com.peldenia.android_apps.keeper.common.enterprise.SsoLoginToken
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.http.HttpUtils
import com.peldenia.android_apps.keeper.common.sso.SsoUrlBuilder
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.login.R
import com.peldenia.android_apps.keeper.login.sso.SsoWebViewViewModel.SsoLoginWebViewViewEvents
import com.peldenia.android_apps.keeper.login.sso.SsoWebViewViewModel.SsoLoginWebViewViewEvents.AttemptLogin
import com.peldenia.android_apps.keeper.login.sso.SsoWebViewViewModel.SsoLoginWebViewViewEvents.SsoLoginFailedWithMessage
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityResult
import com.peldenia.android_apps.keeper.utils.extensions.base64Encode

class SsoLoginWebViewViewModel(
    private val networkStatus: NetworkStatus,
    private val resourceProvider: AndroidResourceProvider,
    private val ssoProvider: SsoProviderDescription,
    private val ssoUrlBuilder: SsoUrlBuilder,
    private val clearAccountNameHelper: ClearAccountNameHelper
) : ViewModel(), SsoWebViewViewModel {

    companion object {
        private const val TAG = "SsoLoginWebViewViewModel"
    }

    /**
     * Holds the last token parsed from the page. A failed parse sets it to null, and a later
     * two-factor Success then ends in failure.
     */
    private var ssoLoginToken: SsoLoginToken? = null

    private val _viewEvent = MutableLiveData<ViewEvent<SsoLoginWebViewViewEvents>>()
    override val viewEvents: LiveData<ViewEvent<SsoLoginWebViewViewEvents>> = _viewEvent

    private val _loadUrlViewEvent = MutableLiveData<ViewEvent<String>>()
    override val loadUrlViewEvent: LiveData<ViewEvent<String>> = _loadUrlViewEvent

    override fun resume(twoFactorActivityResult: TwoFactorActivityResult?) {
        // The offline check comes first, so with no network no branch runs and no URL is loaded.
        if (!networkStatus.isOnline) {
            ssoLoginFailedWithMessage(R.string.Network_error)
            return
        }

        val isTwoFactorActivityResultSuccess =
            twoFactorActivityResult is TwoFactorActivityResult.Success

        // Branches in order: a null result starts a fresh login, Success with a stored token
        // retries, Success without one fails, and Failure fails. Any other result type matches no
        // branch and does nothing.
        when {
            twoFactorActivityResult == null -> {
                // initial loading of SSO Login
                performSsoLogin()
            }
            // retry of Login with 2FA information
            isTwoFactorActivityResultSuccess && ssoLoginToken != null -> {
                // The branch condition has just checked ssoLoginToken. The !! is needed because a
                // mutable property cannot be smart cast.
                processTwoFactorResult(
                    twoFactorActivityResult as TwoFactorActivityResult.Success, ssoLoginToken!!
                )
            }
            // something went wrong, give up
            isTwoFactorActivityResultSuccess -> ssoLoginFailedWithMessage(R.string.two_factor_failed_or_cancelled)
            twoFactorActivityResult is TwoFactorActivityResult.Failure -> {
                ssoLoginFailedWithMessage(R.string.two_factor_failed_or_cancelled)
            }
        }
    }


    private fun performSsoLogin() {
        // Both clears run before the URL is built and published, so the page loads only after
        // them.
        clearCookies()
        clearAccountName()

        val ssoLoginUrl = buildSsoLoginUrl()

        _loadUrlViewEvent.value = ViewEvent(ssoLoginUrl)
    }

    private fun clearAccountName() {
        clearAccountNameHelper.clearAccountName()
    }

    private fun clearCookies() {
        HttpUtils.clearWebViewCookies()
    }

    private fun ssoLoginFailedWithMessage(@StringRes resId: Int) {
        _viewEvent.value =
            ViewEvent(
                SsoLoginFailedWithMessage(resourceProvider.getString(resId))
            )
    }

    override fun isServiceProviderHost(urlToCheck: String):
            Boolean = SsoHelper.isServiceProviderHost(urlToCheck, ssoProvider)

    override fun onReceiveJavascriptValue(value: String?) {
        // If SsoHelper reports no defined JS variable, the value is dropped with no event, and the
        // stored token stays as it was.
        if (!SsoHelper.isJsVariableDefined(value)) {
            return
        }

        val localToken = SsoHelper.parseSsoJsToken(value)

        // The result is stored even when it is null, so a failed parse also discards any earlier
        // token.
        ssoLoginToken = localToken
        if (localToken == null) {
            _viewEvent.value = ViewEvent(SsoLoginFailedWithMessage(value ?: ""))
        } else {
            _viewEvent.value = ViewEvent(AttemptLogin(localToken))
        }
    }

    private fun processTwoFactorResult(
        twoFactorActivityResult: TwoFactorActivityResult.Success,
        localSsoLoginToken: SsoLoginToken
    ) {
        val requestCodeResult: ByteArray = twoFactorActivityResult.encryptedLoginToken
        // This local val shadows the property, which is not updated here.
        val ssoLoginToken =
            copySsoLoginTokenWithNewLoginToken(localSsoLoginToken, requestCodeResult)
        _viewEvent.value = ViewEvent(AttemptLogin(ssoLoginToken))
    }

    /**
     * Only the login token changes, taken as the Base64 of the given bytes. Every other field is
     * copied from the stored token.
     */
    private fun copySsoLoginTokenWithNewLoginToken(
        ssoLoginToken: SsoLoginToken, encryptedLoginToken: ByteArray
    ): SsoLoginToken = SsoLoginToken.Builder()
        .setProviderName(ssoLoginToken.providerName)
        .setSessionId(ssoLoginToken.sessionId)
        .setLoginToken(base64Encode(encryptedLoginToken))
        .setEmail(ssoLoginToken.email)
        .setPassword(ssoLoginToken.password)
        .setNewPassword(ssoLoginToken.newPassword)
        .setVerificationCode(ssoLoginToken.verificationCode)
        .build()

    private fun buildSsoLoginUrl(): String = ssoUrlBuilder.buildSsoLoginUrlEmbedded(ssoProvider.url)
}
