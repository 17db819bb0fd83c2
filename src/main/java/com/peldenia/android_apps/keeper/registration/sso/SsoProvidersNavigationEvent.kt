/*
 * Closed set of navigation events for the SSO provider flow, so `when` over it can be exhaustive.
 */
package com.peldenia.android_apps.keeper.registration.sso

import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription

sealed class SsoProvidersNavigationEvent {
    data class SsoProviderResponseReceived(val ssoProviderDescription: SsoProviderDescription) : SsoProvidersNavigationEvent()
}
