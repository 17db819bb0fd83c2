/*
 * Creates ReferralViewModel for ViewModelProvider, since its constructor needs arguments the
 * default factory cannot supply. It builds Settings over the application database with
 * EncrypterFactory and passes the default coroutine context provider and the global
 * emergencyCheck.
 */
package com.peldenia.android_apps.keeper.common.referral

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider

class ReferralViewModelFactory(private val application: Application) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only ReferralViewModel is supported; any other class fails fast instead of being
        // returned under the wrong type.
        if (modelClass != ReferralViewModel::class.java) {
            throw IllegalArgumentException("unexpected viewmodel type $modelClass")
        }

        // The unchecked cast to T holds because the check above has already limited modelClass to
        // ReferralViewModel.
        @Suppress("UNCHECKED_CAST")
        return ReferralViewModel(
            Settings(
                Database.getDB(application),
                EncrypterFactory
            ),
            defaultCoroutineContextProvider,
            Global.emergencyCheck
        ) as T
    }
}
