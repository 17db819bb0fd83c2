/*
 * Builds a PasswordViewModel and its whole dependency graph from the Application and the
 * NewUserParams fixed at construction. A request for any other class is rejected first. One API
 * instance feeds CreateUserRequestUseCase, which is passed into RegisterNewUserUseCase. One
 * AndroidResourceProvider is shared by the view model and RegistrationDisplayHelper. A separate
 * SaveNewSsoAccountFacade is assembled from the account-summary, start-login and
 * validate-auth-hash APIs that the provider classes return. Nothing is cached, so each create call
 * wires a new set of collaborators.
 */
package com.peldenia.android_apps.keeper.registration.newuser.password.presentation

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.common.account.AccountSummaryKeysAggregator
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.ChangeRegionHelper
import com.peldenia.android_apps.keeper.common.api.DefaultHostProviderFacade
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModelFactory
import com.peldenia.android_apps.keeper.common.login.PasswordRuleValidator
import com.peldenia.android_apps.keeper.common.subfolders.EncrypterCreatorImpl
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypterCreator
import com.peldenia.android_apps.keeper.encryption.EcCryptoHelper
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.registration.newuser.password.domain.CreateUserRequestUseCase
import com.peldenia.android_apps.keeper.registration.newuser.password.domain.NewUserParams
import com.peldenia.android_apps.keeper.registration.newuser.password.domain.RegisterNewUserUseCase
import com.peldenia.android_apps.keeper.registration.newuser.password.domain.SaveNewSsoAccountFacade
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.domain.PostAccountAccountCreationLoginHelper
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.domain.SaveUserDataUseCase
import com.peldenia.android_apps.keeper.registration.presentation.RegistrationDisplayHelper
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountSummaryApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.StartLoginApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.ValidateAuthHashApiProvider

class PasswordViewModelFactory(
    private val application: Application,
    private val userParams: NewUserParams
) : ViewModelProvider.Factory {

    /**
     * The unchecked cast at the end matches T only because the check below lets create continue
     * solely when modelClass equals PasswordViewModel exactly; a subclass fails the equality test
     * too.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass != PasswordViewModel::class.java) {
            // The ViewModelProvider that asked for an unsupported class gets this exception, and
            // no dependencies are built.
            throw IllegalArgumentException("unexpected model class $modelClass")
        }

        // A single API instance is made here and handed to the create-user request, not one per
        // use case.
        val api = api()

        val createUserRequestUseCase = CreateUserRequestUseCase(
            api = api,
            context = application
        )
        // This use case goes only into the SSO save facade, not into RegisterNewUserUseCase.
        val saveUserDataUseCase = SaveUserDataUseCase.newInstance(application)
        val enforcementHelper = EnforcementHelper.newInstance(application)
        // The same provider instance is passed both to the view model and to
        // RegistrationDisplayHelper below.
        val resourceProvider = AndroidResourceProvider(application)

        // installReferrer is read from the "install_referrer" setting once, at creation time, so a
        // later change to that setting is not seen by this view model. The device-token model for
        // registration comes from EncryptedDeviceTokenModelFactory.create, while the SSO facade
        // gets its own from EncryptedDeviceTokenModel.create. AppAuthenticationParams.INSTANCE is
        // passed both to registration and to the post-creation login helper.
        return PasswordViewModel(
            registerNewUserUseCase = RegisterNewUserUseCase(
                context = application,
                createUserRequestUseCase = createUserRequestUseCase,
                eciesCryptoHelper = EciesCryptoHelper(),
                encryptedDeviceTokenModel = EncryptedDeviceTokenModelFactory.create(application),
                appAuthenticationParams = AppAuthenticationParams.INSTANCE,
                ecCryptoHelper = EcCryptoHelper(),
                encrypterCreator = EncrypterCreatorImpl(),
                gcmEncrypterCreator = GCMEncrypterCreator(),
                enforcementHelper = enforcementHelper
            ),
            passwordValidator = PasswordRuleValidator(context = application),
            resourceProvider = resourceProvider,
            installReferrer = Database.getStringSetting("install_referrer", ""),
            hostProvider = DefaultHostProviderFacade(),
            registrationDisplayHelper = RegistrationDisplayHelper(
                    context = application,
                    resourceProvider = resourceProvider
            ),
            userParams = userParams,
            saveNewSsoAccountFacade = SaveNewSsoAccountFacade(
                encryptedDeviceTokenModel = EncryptedDeviceTokenModel.create(application),
                saveUserUseCase = saveUserDataUseCase,
                accountSummaryKeysAggregator = AccountSummaryKeysAggregator.create(application),
                accountSummaryApi = AccountSummaryApiProvider(application).getBasicAccountSummaryApi(),
                postAccountAccountCreationLoginHelper = PostAccountAccountCreationLoginHelper(
                    StartLoginApiProvider(application).getStartLoginApi(),
                    AppAuthenticationParams.INSTANCE,
                    ValidateAuthHashApiProvider(application).getValidateAuthHashApi()
                )
            ),
            changeRegionHelper = ChangeRegionHelper.create(application)
        ) as T
    }

    /**
     * Each call returns a new API set to ProgressType.NONE; create calls it once.
     */
    private fun api() = API(application, API.ProgressType.NONE)
}
