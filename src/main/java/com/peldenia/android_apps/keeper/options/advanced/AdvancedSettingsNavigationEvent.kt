/*
 * Navigation requests sent by the view model: either ask for the master password, or run the SSO
 * login with a given provider.
 */
package com.peldenia.android_apps.keeper.options.advanced

import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription

sealed class AdvancedSettingsNavigationEvent {
    object PromptForPassword: AdvancedSettingsNavigationEvent()
    data class PromptForSsoPassword(val ssoProviderDescription: SsoProviderDescription): AdvancedSettingsNavigationEvent()
}
