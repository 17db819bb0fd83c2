/*
 * Fetches the switch-account list for the current region through the authenticated API and returns
 * its result unchanged.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountListAuthenticatedApi

internal suspend fun AutofillSearchAccountListUiHelper.switchListForCurrentRegion():
    SwitchAccountListAuthenticatedApi.SwitchAccountListAuthenticatedResult =
    authenticatedSwitchListApi.invoke()
