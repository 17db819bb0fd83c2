/*
 * Builds ResetSettingsMasterPasswordViewModel for a ViewModelProvider. Each collaborator is
 * constructed from the Application, and the default coroutine context provider is used.
 */
package com.peldenia.android_apps.keeper.options

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.breachwatch.domain.MasterPasswordBreachWatchHelper
import com.peldenia.android_apps.keeper.common.login.PasswordRuleValidator
import com.peldenia.android_apps.keeper.common.options.domain.MasterPasswordValidator
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.login.ChangeMasterPasswordLogic

class ResetSettingsMasterPasswordViewModelFactory(
    private val application: Application
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // A request for any other class fails here with IllegalArgumentException rather than
        // returning an instance of the wrong type.
        require(modelClass == ResetSettingsMasterPasswordViewModel::class.java)
        // The unchecked cast to T holds because require has already matched modelClass. A fresh
        // set of dependencies is built on each call.
        return ResetSettingsMasterPasswordViewModel(
            PasswordRuleValidator(application),
            ChangeMasterPasswordLogic(application),
            MasterPasswordBreachWatchHelper(application),
            MasterPasswordValidator.newInstance(), AndroidResourceProvider(application), getDefaultCoroutineContextProvider()
        ) as T
    }
}
