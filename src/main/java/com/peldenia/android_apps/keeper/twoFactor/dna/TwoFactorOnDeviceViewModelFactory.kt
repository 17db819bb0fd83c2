/*
 * Builds the on-device two-factor view model from an Application and the screen's
 * TwoFactorActivityParams, and supplies its API dependencies. create accepts only the exact
 * TwoFactorOnDeviceViewModel class. It then builds a fresh set of API helpers on each call and
 * passes them, along with the shared AppAuthenticationParams instance, to the view model's
 * constructor.
 */
package com.peldenia.android_apps.keeper.twoFactor.dna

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

class TwoFactorOnDeviceViewModelFactory(
    private val application: Application,
    private val twoFactorActivityParams: TwoFactorActivityParams
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(
        modelClass: Class<T>
    ): T {
        // The check uses exact class equality, so a request for a subclass or supertype fails with
        // IllegalArgumentException instead of being built.
        if (modelClass != TwoFactorOnDeviceViewModel::class.java) {
            throw IllegalArgumentException("invalid model class " + modelClass)
        }
        val apiContext = application
        val dataLayerParser = SetTwoFactorAuthResponseParser()
        val setTwoFactorApi = SetTwoFactorAuthApi(apiContext, dataLayerParser)
        // Push and validate each get their own API wrapper, both created with ProgressType.NONE.
        val twoFactorSendPushApi = TwoFactorSendPushApi(API(application, API.ProgressType.NONE))
        val twoFactorValidateApi = TwoFactorValidateApi(API(application, API.ProgressType.NONE))
        return AppAuthenticationParams.INSTANCE.let {
            // The unchecked cast to T holds only because the class check above guarantees that T
            // is TwoFactorOnDeviceViewModel.
            TwoFactorOnDeviceViewModel(
                setTwoFactorAuthApi = setTwoFactorApi,
                twoFactorSendPushApi = twoFactorSendPushApi,
                activityParams = twoFactorActivityParams,
                twoFactorValidateApi = twoFactorValidateApi,
                appAuthenticationParams = it
            ) as T
        }
    }

}
