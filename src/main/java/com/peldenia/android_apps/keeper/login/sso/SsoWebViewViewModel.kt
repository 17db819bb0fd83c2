/*
 * Declares the contract between the SSO login web view and its view model. It defines a sealed set
 * of one-shot UI events, two LiveData streams (events and URLs to load), and the entry points the
 * view calls.
 */
package com.peldenia.android_apps.keeper.login.sso

import androidx.lifecycle.LiveData
import com.peldenia.android_apps.keeper.common.enterprise.SsoLoginToken
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityResult

interface SsoWebViewViewModel {

    /**
     * Of these cases, SsoLoginWebViewViewModel emits only SsoLoginFailedWithMessage and
     * AttemptLogin.
     */
    sealed class SsoLoginWebViewViewEvents {

        object SsoLoginFailed : SsoLoginWebViewViewEvents()

        object InvalidClientVersion : SsoLoginWebViewViewEvents()

        data class SsoLoginFailedWithMessage(
            val message: String
        ) : SsoLoginWebViewViewEvents()

        data class SsoLoginTokenReceived(val ssoLoginToken: SsoLoginToken) :
            SsoLoginWebViewViewEvents()

        data class FinishActivityWithMessage(
            val message: String,
            val delay: Long
        ) : SsoLoginWebViewViewEvents()

        data class AttemptLogin(
            val ssoLoginToken: SsoLoginToken
        ) : SsoLoginWebViewViewEvents()

    }

    val viewEvents: LiveData<ViewEvent<SsoLoginWebViewViewEvents>>

    val loadUrlViewEvent: LiveData<ViewEvent<String>>

    /**
     * A null result starts the first load; Success or Failure comes back from the two-factor step.
     */
    fun resume(twoFactorActivityResult: TwoFactorActivityResult?)

    fun isServiceProviderHost(urlToCheck: String): Boolean

    fun onReceiveJavascriptValue(value: String?)

}
