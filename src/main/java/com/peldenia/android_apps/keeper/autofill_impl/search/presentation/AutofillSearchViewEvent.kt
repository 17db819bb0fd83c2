/*
 * Sealed set of account-switch events for the search screen, so a when over it covers exactly
 * these two cases.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountFromAuthenticatedApi
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountFromUnauthenticatedApi

sealed class AutofillSearchViewEvent {
    /**
     * Carries the target TLD along with the parameters for switching from an unauthenticated
     * session.
     */
    data class SwitchAccountUnauthenticatedTo(
        val tld: TLD,
        val switchAccountFromUnauthenticatedParams: SwitchAccountFromUnauthenticatedApi.SwitchAccountFromUnauthenticatedParams
    ) : AutofillSearchViewEvent()

    /**
     * Unlike the unauthenticated case, this holds no TLD, only the authenticated-switch
     * parameters.
     */
    data class SwitchAccountFromAuthenticated(
        val switchAccountFromAuthenticatedParams: SwitchAccountFromAuthenticatedApi.SwitchAccountFromAuthenticatedParams
    ) : AutofillSearchViewEvent()
}
