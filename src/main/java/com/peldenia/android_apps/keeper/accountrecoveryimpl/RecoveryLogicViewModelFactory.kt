/*
 * Builds RecoveryLogicViewModel for a ViewModelProvider. It wires in the recovery status from
 * AccountRecoveryStatusProvider, a ServerLoginV3 from its factory, and the default coroutine
 * context provider.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatusProvider
import com.peldenia.android_apps.keeper.common.api.serverlogin.ServerLoginV3Factory
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider

class RecoveryLogicViewModelFactory(private val application: Application) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Requires an exact class match, so a subclass or any other ViewModel type is rejected
        // with IllegalArgumentException.
        if (modelClass == RecoveryLogicViewModel::class.java) {
            val accountRecoveryStatus = AccountRecoveryStatusProvider(application).accountRecoveryStatus
            // The unchecked cast holds because modelClass was just matched to this exact class.
            return RecoveryLogicViewModel(
                application,
                ServerLoginV3Factory.create(application),
                defaultCoroutineContextProvider,
                accountRecoveryStatus
            ) as T
        } else {
            throw IllegalArgumentException("unexpected model class class $modelClass")
        }
    }
}
