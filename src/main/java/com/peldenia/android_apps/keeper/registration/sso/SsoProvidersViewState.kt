/*
 * Immutable snapshot of the SSO screen state; the ViewModel replaces it through copy.
 */
package com.peldenia.android_apps.keeper.registration.sso

data class SsoProvidersViewState(
    val showProgressBar: Boolean,
    val keeperFooterText: String,
    val regionText: String
)
