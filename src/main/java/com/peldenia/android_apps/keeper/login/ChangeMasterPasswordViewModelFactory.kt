/*
 * Builds ChangeMasterPasswordViewModel by hand from fifteen constructor arguments. Some
 * dependencies come from getInstance methods or LoginStatus.INSTANCE, and others are created with
 * constructors. UserSettingsHelper and the account summary API come from provider classes that
 * reach into Hilt.
 */
package com.peldenia.android_apps.keeper.login

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.common.database.room.processors.LocalKeyProcessor
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.login.sso.update_password.RegistrationChangePasswordHelper
import com.peldenia.android_apps.keeper.common.options.domain.MasterPasswordValidator
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.MasterPasswordUtil
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.coroutines.getCoroutineContextProvider
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.localaccountapi.di.UserSettingsHelperProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountSummaryApiProvider
import com.peldenia.android_apps.keeper.utilsui.AndroidResourceProvider

class ChangeMasterPasswordViewModelFactory(
    private val application: Application
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored and the result is cast unchecked, so this factory must only be asked
     * for ChangeMasterPasswordViewModel. Any other class fails with ClassCastException once the
     * result is used as that class.
     */
    public override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val masterPasswordUtil = MasterPasswordUtil.getInstance(application)
        val masterPasswordValidator = MasterPasswordValidator.getInstance()
        val registrationPasswordHelper = RegistrationChangePasswordHelper(application)
        val deviceTokenModel = EncryptedDeviceTokenModel.getInstance(application)
        // Goes through a Hilt entry point, which requires application to be the Hilt application
        // class.
        val userSettingsHelper = UserSettingsHelperProvider(application).getUserSettingsHelper()
        val accountSummaryApi = AccountSummaryApiProvider(application.applicationContext).accountSummaryApi
        // Each create call makes new RegistrationChangePasswordHelper, NetworkStatus,
        // ChangeMasterPasswordLogic, AndroidResourceProvider, EciesCryptoHelper and
        // LocalKeyProcessor instances, so none of them is shared with another view model built
        // here.
        return ChangeMasterPasswordViewModel(
            application,
            AppAuthenticationParams.getInstance(),
            LoginStatus.INSTANCE,
            registrationPasswordHelper,
            masterPasswordUtil,
            masterPasswordValidator,
            NetworkStatus(application),
            ChangeMasterPasswordLogic(application),
            AndroidResourceProvider(application),
            getCoroutineContextProvider(),
            EciesCryptoHelper(),
            deviceTokenModel,
            LocalKeyProcessor(),
            userSettingsHelper,
            accountSummaryApi
        ) as T
    }
}
