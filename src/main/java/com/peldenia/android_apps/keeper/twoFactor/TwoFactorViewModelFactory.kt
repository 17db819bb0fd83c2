/*
 * Builds the two-factor view model for a ViewModelProvider and wires it to the hosting activity's
 * application. The activity and its two-factor params come in through the constructor. Each create
 * call makes new API clients, a resource provider and the default coroutine context provider. It
 * passes these to the view model along with the shared AppAuthenticationParams instance.
 */
package com.peldenia.android_apps.keeper.twoFactor

import com.peldenia.android_apps.keeper.servicecallapi.twofactorpush.TwoFactorSendPushApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorvalidate.TwoFactorValidateApi
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorActivityParams
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.twoFactor.settwofactor.data.SetTwoFactorAuthResponseParser
import com.peldenia.android_apps.keeper.twoFactor.settwofactor.domain.SetTwoFactorAuthApi

class TwoFactorViewModelFactory(
        private val activity: FragmentActivity,
        private val twoFactorActivityParams: TwoFactorActivityParams
) : ViewModelProvider.Factory {
    /**
     * Matches modelClass by equality, so only the exact TwoFactorViewModel class is built. Any
     * other class, including a subclass, reaches the else branch and throws
     * IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (modelClass) {
            // The unchecked cast to T holds because this branch runs only when T is
            // TwoFactorViewModel. The validate and push clients each get their own API instance
            // with ProgressType.NONE.
            TwoFactorViewModel::class.java -> TwoFactorViewModel(
                    SetTwoFactorAuthApi(
                            activity.application,
                            SetTwoFactorAuthResponseParser()
                    ),
                    AndroidResourceProvider(activity.applicationContext),
                    twoFactorActivityParams,
                    TwoFactorValidateApi(
                            API(activity.applicationContext, API.ProgressType.NONE)
                    ),
                    TwoFactorSendPushApi(
                            API(activity.applicationContext, API.ProgressType.NONE)
                    ),
                    coroutineContextProvider = getDefaultCoroutineContextProvider(),
                    appAuthenticationParams = AppAuthenticationParams.INSTANCE
            ) as T
            else -> throw IllegalArgumentException("invalid model class $modelClass")
        }
    }
}
