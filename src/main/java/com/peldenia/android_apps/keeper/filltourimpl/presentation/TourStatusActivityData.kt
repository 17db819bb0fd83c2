/*
 * Immutable value holding two autofill booleans and an EnabledThirdPartyAutofillModeInChrome
 * setting.
 */
package com.peldenia.android_apps.keeper.filltourimpl.presentation

data class TourStatusActivityData(
    val isAutofillSupported: Boolean,
    val isKeeperAutofillEnabled: Boolean,
    val shouldEnabledAutofillInChrome: EnabledThirdPartyAutofillModeInChrome,
)
