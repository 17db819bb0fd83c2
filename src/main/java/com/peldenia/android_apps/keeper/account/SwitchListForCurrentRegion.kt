/*
 * Fetches the authenticated switch-account list for the current region through the helper's API,
 * returning its result unchanged.
 */
package com.peldenia.android_apps.keeper.account

import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountListAuthenticatedApi

internal suspend fun AccountListUiHelper.fetchSwitchListForCurrentRegion(): SwitchAccountListAuthenticatedApi.SwitchAccountListAuthenticatedResult =
    switchListAuthenticatedApi.fetchSwitchList()
