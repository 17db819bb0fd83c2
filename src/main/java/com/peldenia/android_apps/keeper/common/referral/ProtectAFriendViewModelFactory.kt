/*
 * Creates ProtectAFriendViewModel from only an Application, building its dependencies on each
 * create call. It uses settings backed by the app database, the shared global emergency check, a
 * resource provider and the default coroutine context provider.
 */
package com.peldenia.android_apps.keeper.common.referral

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider

class ProtectAFriendViewModelFactory(private val application: Application) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other ViewModel class is rejected with IllegalArgumentException, so the unchecked
        // cast below is reached only for the matching type.
        if (modelClass != ProtectAFriendViewModel::class.java) {
            throw IllegalArgumentException("unexpected viewmodel type $modelClass")
        }
        val settings = Settings(Database.getDB(application), EncrypterFactory)
        val emergencyCheck = Global.emergencyCheck
        val provider = AndroidResourceProvider(application)
        return ProtectAFriendViewModel(settings, provider, defaultCoroutineContextProvider, emergencyCheck) as T
    }

}
