/*
 * Supplies the referral screen's view model. It wires the view model to settings backed by the app
 * database, the default coroutine contexts, application-bound resources and the global emergency
 * check.
 */
package com.peldenia.android_apps.keeper.referral

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory

class ProtectAFriendViewModelFactory(private val application: Application) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts only the exact ProtectAFriendViewModel class, so a subclass or any other class
        // throws. The unchecked cast below therefore always matches T.
        return if (modelClass == ProtectAFriendViewModel::class.java) {
            ProtectAFriendViewModel(
                    Settings(Database.getDB(), EncrypterFactory),
                    defaultCoroutineContextProvider,
                    AndroidResourceProvider(application),
                    Global.emergencyCheck
            ) as T
        } else {
            throw IllegalArgumentException("unexpected viewmodel type $modelClass")
        }
    }
}
