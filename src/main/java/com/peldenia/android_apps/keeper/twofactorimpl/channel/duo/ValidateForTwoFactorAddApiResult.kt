/*
 * Validates a pending two-factor addition by passing the parameters unchanged to
 * twoFactorAddValidateApi and returning its result.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.duo

import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi

private suspend fun TwoFactorDuoViewModel.validateForTwoFactorAddApiResult(params: TwoFactorAddValidateApi.TwoFactorAddValidateParams)
        = twoFactorAddValidateApi.twoFactorAddValidate(params)
