/*
 * Runs advanced-settings single sign-on inside an embedded WebView. On resume it checks
 * connectivity, clears WebView cookies and emits the embedded login URL. JavaScript values that
 * the view reads from the page come back through onReceiveJavascriptValue and become either a
 * login token or a failure message. The view also asks isServiceProviderHost whether a URL belongs
 * to this provider.
 */
package com.peldenia.android_apps.keeper.login.sso

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.http.HttpUtils
import com.peldenia.android_apps.keeper.common.sso.SsoUrlBuilder
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.login.R
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityResult

class SsoAdvancedSettingsWebViewViewModel(
    private val networkStatus: NetworkStatus,
    private val resourceProvider: AndroidResourceProvider,
    private val ssoProvider: SsoProviderDescription,
    private val ssoUrlBuilder: SsoUrlBuilder
) : ViewModel(), SsoWebViewViewModel {

    companion object {
        private val TAG = SsoAdvancedSettingsWebViewViewModel::class.java.simpleName
    }

    private val _viewEvent = MutableLiveData<ViewEvent<SsoWebViewViewModel.SsoLoginWebViewViewEvents>>()
    override val viewEvents: LiveData<ViewEvent<SsoWebViewViewModel.SsoLoginWebViewViewEvents>> = _viewEvent

    private val _loadUrlViewEvent = MutableLiveData<ViewEvent<String>>()
    override val loadUrlViewEvent: LiveData<ViewEvent<String>> = _loadUrlViewEvent

    override fun resume(twoFactorActivityResult: TwoFactorActivityResult?) {
        if (!networkStatus.isOnline()) {
            // When offline, only a network error is emitted and no URL is loaded.
            ssoLoginFailedWithMessage( R.string.Network_error)
            return
        }
        performSsoLogin()
    }

    private fun performSsoLogin() {
        // Cookies are cleared before each URL is emitted, so every resume starts without stored
        // WebView cookies.
        clearCookies()
        val loginUrl = buildSsoLoginUrl()
        _loadUrlViewEvent.value = ViewEvent(loginUrl)
    }

    private fun clearCookies() = HttpUtils.clearWebViewCookies()

    private fun ssoLoginFailedWithMessage(@StringRes resId: Int) {
        _viewEvent.value = ViewEvent(
            SsoWebViewViewModel.SsoLoginWebViewViewEvents.SsoLoginFailedWithMessage(
                resourceProvider.getString(resId)
            )
        )
    }

    /**
     * Checks the URL against this ViewModel's fixed provider through SsoHelper.
     */
    override fun isServiceProviderHost(urlToCheck: String) = SsoHelper.isServiceProviderHost(urlToCheck, ssoProvider)

    /**
     * Undefined values are ignored. A defined value that doesn't parse as a token is shown
     * verbatim as the error message, and null becomes an empty message.
     */
    override fun onReceiveJavascriptValue(value: String?) {
        if (SsoHelper.isJsVariableDefined(value)) {
            val token = SsoHelper.parseSsoJsToken(value)
            if (token == null) {
                _viewEvent.value = ViewEvent(
                    SsoWebViewViewModel.SsoLoginWebViewViewEvents.SsoLoginFailedWithMessage(value ?: "")
                )
            } else {
                _viewEvent.value = ViewEvent(
                    SsoWebViewViewModel.SsoLoginWebViewViewEvents.SsoLoginTokenReceived(token)
                )
            }
        }
    }

    private fun buildSsoLoginUrl(): String {
        // Only the provider URL is passed, with no server type or use case, unlike the Custom Tab
        // variant.
        return ssoUrlBuilder.buildSsoLoginUrlEmbedded(ssoProvider.url)
    }
}
