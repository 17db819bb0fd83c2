/*
 * Builds ExistingSharesViewModel instances for ViewModelProvider. It wires the existing-shares API
 * from the Application, Settings backed by the app database and the EncrypterFactory instance, and
 * the default coroutine context provider. Any other requested class throws
 * IllegalArgumentException, which keeps the unchecked cast to T limited to the one class it can
 * build.
 */
package com.peldenia.android_apps.keeper.onetimeshare.model

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.ExistingOneTimeShareApiProvider

class ExistingSharesModelFactory(private val application: Application): ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // Compared by exact class, so subclasses of ExistingSharesViewModel fall to the
            // exception branch.
            modelClass == ExistingSharesViewModel::class.java -> ExistingSharesViewModel(
                    api = ExistingOneTimeShareApiProvider(application).getExistingOneTimeShareApi(),
                    settings = Settings(Database.getDB(application), EncrypterFactory.INSTANCE),
                    coroutineContextProvider = getDefaultCoroutineContextProvider()
            )
            else -> throw IllegalArgumentException("unexpected model class $modelClass")
        } as T
    }
}
