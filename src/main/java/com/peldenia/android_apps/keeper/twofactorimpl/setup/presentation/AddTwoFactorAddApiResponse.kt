/*
 * Builds, without running it, a suspend block that sends params through the view model's
 * twoFactorAddApi and returns whatever twoFactorAdd gives back.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi
import kotlinx.coroutines.CoroutineScope

fun TwoFactorSettingsViewModel.addTwoFactorAddApiResponse(params: TwoFactorAddApi.TwoFactorAddApiParams): suspend CoroutineScope.() -> TwoFactorAddApi.TwoFactorAddApiResult {
    return { twoFactorAddApi.twoFactorAdd(params) }
}
