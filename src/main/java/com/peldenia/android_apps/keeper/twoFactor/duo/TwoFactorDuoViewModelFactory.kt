/*
 * Builds the Duo two-factor view model for a ViewModelProvider. It wires the view model to newly
 * created service clients built from the application, plus the shared authentication params
 * singleton. Any other requested class is rejected with an exception.
 */
package com.peldenia.android_apps.keeper.twoFactor.duo

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorActivityParams
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.servicecallapi.twofactorpush.TwoFactorSendPushApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorvalidate.TwoFactorValidateApi
import com.peldenia.android_apps.keeper.twoFactor.settwofactor.data.SetTwoFactorAuthResponseParser
import com.peldenia.android_apps.keeper.twoFactor.settwofactor.domain.SetTwoFactorAuthApi

class TwoFactorDuoViewModelFactory(
    private val application: Application,
    private val twoFactorActivityParams: TwoFactorActivityParams,
) : ViewModelProvider.Factory {

    /**
     * The cast to T is sound only because a view model is returned just when modelClass equals its
     * class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Exact class equality, so a subclass or supertype of the view model falls through to the
        // exception.
        if (modelClass == TwoFactorDuoViewModel::class.java) {
            val setTwoFactorAuthApi = SetTwoFactorAuthApi(application, SetTwoFactorAuthResponseParser())
            // The push client, the validate client and the plain api each get a separate API
            // instance, all created with ProgressType.NONE.
            val twoFactorSendPushApi = TwoFactorSendPushApi(API(application, API.ProgressType.NONE))
            val twoFactorValidateApi = TwoFactorValidateApi(API(application, API.ProgressType.NONE))
            val api = API(application, API.ProgressType.NONE)
            return TwoFactorDuoViewModel(
                setTwoFactorAuthApi,
                twoFactorSendPushApi,
                twoFactorValidateApi,
                twoFactorActivityParams,
                appAuthenticationManager = AppAuthenticationParams.INSTANCE,
                api = api,
            ) as T
        } else {
            throw IllegalArgumentException("invalid model class $modelClass")
        }
    }
}
