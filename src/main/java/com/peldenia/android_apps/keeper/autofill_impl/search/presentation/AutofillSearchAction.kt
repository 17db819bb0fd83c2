/*
 * Defines the actions the autofill search presentation can request: opening the login screen for
 * an email, or switching accounts starting from an authenticated or an unauthenticated state.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountFromAuthenticatedApi
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountFromUnauthenticatedApi

sealed class AutofillSearchAction {
    /**
     * shouldAttemptSessionResumption defaults to false, so a caller has to opt in explicitly.
     */
    data class LaunchLoginScreen(
        val email: String,
        val shouldAttemptSessionResumption: Boolean = false,
    ) : AutofillSearchAction()

    data class SwitchAccountFromAuthenticated(
        val switchAccountFromAuthenticatedParams: SwitchAccountFromAuthenticatedApi.SwitchAccountFromAuthenticatedParams,
    ) : AutofillSearchAction()

    /**
     * Unlike the authenticated variant, this carries the target TLD alongside its params.
     */
    data class SwitchAccountUnauthenticatedTo(
        val tld: TLD,
        val switchAccountFromUnauthenticatedParams: SwitchAccountFromUnauthenticatedApi.SwitchAccountFromUnauthenticatedParams,
    ) : AutofillSearchAction()
}
