/*
 * A suspending wrapper that waits for the view model's getAccountSummary call and returns its
 * result unchanged.
 */
package com.peldenia.android_apps.keeper.options

import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi

internal suspend fun SettingsViewModel.accountSummaryDeferred(): AccountSummaryApi.AccountSummaryResult =
    getAccountSummary()
