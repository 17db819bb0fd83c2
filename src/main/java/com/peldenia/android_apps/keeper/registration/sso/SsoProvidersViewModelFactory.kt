/*
 * Builds SsoProvidersViewModel from an Application, wiring one AndroidResourceProvider into both
 * the display helper and the ViewModel, and leaving the coroutine context provider at its default.
 * Any other requested class is rejected with an IllegalArgumentException.
 */
package com.peldenia.android_apps.keeper.registration.sso

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.ChangeRegionHelper
import com.peldenia.android_apps.keeper.common.api.DefaultHostProviderFacade
import com.peldenia.android_apps.keeper.common.api.getssoserviceprovider.GetSsoServiceProviderUseCase
import com.peldenia.android_apps.keeper.registration.presentation.RegistrationDisplayHelper
import com.peldenia.android_apps.keeper.utils.UserLocale

class SsoProvidersViewModelFactory(private val application: Application) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check is an exact class match, so a subclass of SsoProvidersViewModel is rejected
        // too.
        if (modelClass == SsoProvidersViewModel::class.java) {
            val resourceProvider = AndroidResourceProvider(application)
            // The unchecked cast to T holds because modelClass was just matched against this
            // class.
            return SsoProvidersViewModel(
                registrationDisplayHelper = RegistrationDisplayHelper(
                    application,
                    resourceProvider
                ),
                getSsoServiceProviderUseCase = GetSsoServiceProviderUseCase(api = api()),
                locale = UserLocale.getLocale(),
                resourceProvider = resourceProvider,
                changeRegionHelper = ChangeRegionHelper.create(application),
                hostProvider = DefaultHostProviderFacade()
            ) as T
        } else {
            throw IllegalArgumentException("unexpected model class $modelClass")
        }
    }

    /**
     * Builds a new API with ProgressType.NONE on each call; create calls it once per ViewModel.
     */
    private fun api() = API(application, API.ProgressType.NONE)
}
