/*
 * Builds the existing-user authentication view model from the Application and the given user
 * parameters. The ViewModelProvider calls create with the requested class. Only that exact view
 * model class is served, and any other class raises IllegalArgumentException. Each call builds a
 * fresh object graph, with one AndroidResourceProvider shared by the message provider, the display
 * helper and the view model.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.password.presentation

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.common.account.AccountSummaryKeysAggregator
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageProvider
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.common.login.SsoChangeKeeperMasterPasswordHelper
import com.peldenia.android_apps.keeper.common.util.MasterPasswordUtil
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.DatabaseModel
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.EnterpriseAccountChecker
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.ExistingUserAuthenticationPostProcessor
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.ExistingUserParams
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.ExistingUserSaveUserFacade
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.LoginResultProcessor
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.ServerLoginFacade
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.domain.SaveUserDataUseCase
import com.peldenia.android_apps.keeper.registration.presentation.RegistrationDisplayHelper

/**
 * Holds the Application and user parameters so the view model can be built on request, since its
 * constructor takes arguments the default factory cannot supply.
 */
class ExistingUserAuthenticationViewModelFactory(
    private val application: Application,
    private val userParams: ExistingUserParams
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is an equality test rather than isAssignableFrom, so asking for a supertype or a
        // subclass of the view model falls through to the exception.
        if (modelClass == ExistingUserAuthenticationViewModel::class.java) {
            // One resource provider is shared by all collaborators
            val resourceProvider: ResourceProvider = AndroidResourceProvider(application)
            // The unchecked cast to T holds because modelClass was just shown to be this class.
            // LoginResultProcessor bundles post-processing, saving user data with account summary
            // keys and the encrypted device token, the enterprise account check and master
            // password handling.
            return ExistingUserAuthenticationViewModel(
                DatabaseModel(Settings(Database.getDB(application), EncrypterFactory.INSTANCE)),
                ApiResponseMessageProvider(resourceProvider),
                UpdateToSsoConnectPasswordHelper(ssoChangeKeeperMasterPasswordHelper = SsoChangeKeeperMasterPasswordHelper(application)),
                userParams,
                resourceProvider,
                ServerLoginFacade.newInstance(application),
                LoginResultProcessor(
                    authenticationPostProcessor = ExistingUserAuthenticationPostProcessor.newInstance(application),
                    existingUserSaveUserFacade = ExistingUserSaveUserFacade(
                        SaveUserDataUseCase.newInstance(application),
                        AccountSummaryKeysAggregator.create(application),
                        EncryptedDeviceTokenModel.create(application)
                    ),
                    enterpriseAccountChecker = EnterpriseAccountChecker(application),
                    masterPasswordUtil = MasterPasswordUtil(application)
                ),
                RegistrationDisplayHelper(application, resourceProvider)
            ) as T
        }

        // Fails fast for an unrelated ViewModel class instead of returning a wrongly typed object.
        throw IllegalArgumentException("unexpected model class $modelClass")
    }
}
