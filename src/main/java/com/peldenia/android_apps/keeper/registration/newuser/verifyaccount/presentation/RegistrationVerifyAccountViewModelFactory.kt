/*
 * Builds a RegistrationVerifyAccountViewModel with every collaborator it needs, all made from the
 * Application passed to the factory. create first rejects any other view model class. It then gets
 * each API object from its own provider class and builds a login helper from the start-login and
 * auth-hash APIs. Everything, together with the factory's params, goes into the view model
 * constructor. Each call to create builds a new set of these objects, and the factory keeps no
 * state of its own beyond application and params.
 */
package com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.common.account.AccountSummaryKeysAggregator
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.common.login.DeviceInfoUpdater
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.localaccountapi.di.UserSettingsHelperProvider
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.domain.PostAccountAccountCreationLoginHelper
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.domain.SaveUserDataUseCase
import com.peldenia.android_apps.keeper.registration.presentation.RegistrationDisplayHelper
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountSummaryApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.DeviceRenameApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.DeviceUpdateApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.ResendCreateUserVerificationCodeApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.StartLoginApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.ValidateAuthHashApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.ValidateCreateUserVerificationCodeApiProvider

/**
 * params is passed unchanged to every view model this factory creates, so one factory instance
 * serves one verify-account session's settings.
 */
class RegistrationVerifyAccountViewModelFactory(
  private val application: Application,
  private val params: RegistrationVerifyAccountParams
) : ViewModelProvider.Factory {

  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // require throws IllegalArgumentException with the message below for any other class, so
    // asking this factory for a different view model fails fast instead of returning the wrong
    // type.
    require(modelClass == RegistrationVerifyAccountViewModel::class.java) {
      "unexpected model class $modelClass"
    }

    val saveUserDataUseCase = SaveUserDataUseCase.newInstance(application)
    val basicAccountSummaryApi = AccountSummaryApiProvider(application).getBasicAccountSummaryApi()
    val startLoginApi = StartLoginApiProvider(application).getStartLoginApi()
    val authHashApi = ValidateAuthHashApiProvider(application).getValidateAuthHashApi()
    val appAuthenticationParams = AppAuthenticationParams.INSTANCE
    // The helper takes the start-login API, the shared authentication params and the auth-hash
    // API, so all three vals above must be created before this call.
    val postAccountCreationLoginHelper = PostAccountAccountCreationLoginHelper(
      startLoginApi,
      appAuthenticationParams,
      authHashApi
    )
    val accountSummaryKeysAggregator = AccountSummaryKeysAggregator.create(application)
    // This AndroidResourceProvider is a separate instance from the one given directly to the view
    // model below.
    val registrationDisplayHelper =
      RegistrationDisplayHelper(application, AndroidResourceProvider(application))
    val resendCreateUserVerificationCodeApi =
      ResendCreateUserVerificationCodeApiProvider(application).getResendCreateUserVerificationCodeApi()
    // This provider exposes the API as a property, unlike the getter calls used for the other
    // APIs.
    val validateCreateUserVerificationCodeApi =
      ValidateCreateUserVerificationCodeApiProvider(application).validateCreateUserVerificationCodeApi
    val encryptedDeviceTokenModel = EncryptedDeviceTokenModel.create(application)
    // The coroutine context provider is passed to the view model as-is, so the view model does not
    // build its own.
    val coroutineContextProvider = defaultCoroutineContextProvider

    // The cast cannot be checked at runtime because T is erased. It still holds because the
    // require above allows only RegistrationVerifyAccountViewModel. Arguments are positional, so
    // their order must follow the constructor's parameter order.
    @Suppress("UNCHECKED_CAST")
    return RegistrationVerifyAccountViewModel(
      AndroidResourceProvider(application),
      saveUserDataUseCase,
      accountSummaryKeysAggregator,
      basicAccountSummaryApi,
      params,
      encryptedDeviceTokenModel,
      registrationDisplayHelper,
      resendCreateUserVerificationCodeApi,
      postAccountCreationLoginHelper,
      validateCreateUserVerificationCodeApi,
      DeviceInfoUpdater(DeviceUpdateApiProvider(application).getDeviceUpdateApi2(),
        DeviceRenameApiProvider(application).getDeviceRenameApi2(),
        UserSettingsHelperProvider(application).getUserSettingsHelper(), application),
      coroutineContextProvider
    ) as T
  }
}
