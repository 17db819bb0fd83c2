/*
 * Defines what an SSO custom-tab screen and its view model share. The screen passes in the
 * provider and use case, then calls resume with the incoming intent and any two-factor result. It
 * watches two LiveData streams of ViewEvent wrappers: one for URLs to load in the tab, and one for
 * login outcomes and intent cleanup.
 */
package com.peldenia.android_apps.keeper.login.sso

import android.content.Intent

import androidx.lifecycle.LiveData

import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper
import com.peldenia.android_apps.keeper.common.enterprise.SsoLoginToken
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityResult

interface SsoCustomTabViewModel {

    val viewEvents: LiveData<ViewEvent<SsoLoginCustomTabViewEvents>>
    val loadUrlViewEvent: LiveData<ViewEvent<String>>

    fun updateArguments(
        ssoProvider: SsoProviderDescription,
        ssoLoginUseCase: SsoHelper.SsoLoginUseCase
    )

    /**
     * Both arguments are nullable, so an implementation must handle a resume with no intent, no
     * two-factor result, or neither.
     */
    fun resume(intent: Intent?, twoFactorActivityResult: TwoFactorActivityResult?)

    /**
     * Two of these events carry an SsoLoginToken and one carries a failure message.
     * ClearActivityIntentData carries no data.
     */
    sealed class SsoLoginCustomTabViewEvents {
        data class SsoLoginTokenReceived(val ssoLoginToken: SsoLoginToken) : SsoLoginCustomTabViewEvents()
        data class AttemptLogin(val ssoLoginToken: SsoLoginToken) : SsoLoginCustomTabViewEvents()
        data class SsoLoginFailedWithMessage(val message: String) : SsoLoginCustomTabViewEvents()
        object ClearActivityIntentData : SsoLoginCustomTabViewEvents()
    }
}
