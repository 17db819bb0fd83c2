/*
 * Forwards the add parameters unchanged to twoFactorAddApi.twoFactorAdd and returns whatever that
 * call yields.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.duo

import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi

private suspend fun TwoFactorDuoViewModel.addTwoFactorForDuoApiResult(params: TwoFactorAddApi.TwoFactorAddApiParams)
        = twoFactorAddApi.twoFactorAdd(params)
