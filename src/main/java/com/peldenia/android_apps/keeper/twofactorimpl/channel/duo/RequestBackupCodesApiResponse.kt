/*
 * Passes the parameters straight to twoFactorAddApi.twoFactorAdd, the same call
 * addTwoFactorForDuoApiResult makes.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.duo

import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi

private suspend fun TwoFactorDuoViewModel.requestBackupCodesApiResponse(params: TwoFactorAddApi.TwoFactorAddApiParams)
        = twoFactorAddApi.twoFactorAdd(params)
