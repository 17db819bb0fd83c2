/*
 * Binds fixed validate parameters to the view model's add-validate API, so the request can run
 * later by invoking this object; the call suspends and returns the API result unchanged.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi

internal class TwoFactorAddValidateCall(
    private val model: TwoFactorSettingsViewModel,
    private val params: TwoFactorAddValidateApi.TwoFactorAddValidateParams
) {
    suspend operator fun invoke(): TwoFactorAddValidateApi.TwoFactorAddValidateApiResult {
        return model.twoFactorAddValidateApi.twoFactorAddValidate(params)
    }
}
