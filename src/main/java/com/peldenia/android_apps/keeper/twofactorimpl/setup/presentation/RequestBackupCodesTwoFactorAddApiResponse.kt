/*
 * Defers a twoFactorAdd call with params into a suspend CoroutineScope block; the request runs
 * only when the caller invokes the block, which returns its result.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi
import kotlinx.coroutines.CoroutineScope

fun TwoFactorSettingsViewModel.requestBackupCodesTwoFactorAddApiResponse(params: TwoFactorAddApi.TwoFactorAddApiParams): suspend CoroutineScope.() -> TwoFactorAddApi.TwoFactorAddApiResult {
    return { twoFactorAddApi.twoFactorAdd(params) }
}
