/*
 * Builds ChangeEmailViewModel for ViewModelProvider, wiring its use case, resource provider,
 * password validator and connectivity monitor from the given activity's application and context.
 */
package com.peldenia.android_apps.keeper.options

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.network.ConnectivityMonitor
import com.peldenia.android_apps.keeper.common.options.domain.MasterPasswordValidator
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory

class ChangeEmailViewModelFactory(private val activity: FragmentActivity): ViewModelProvider.Factory {
    /**
     * Only ChangeEmailViewModel is supported: any other class fails with IllegalArgumentException
     * before anything is built, which is also what makes the final unchecked cast to T hold.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass != ChangeEmailViewModel::class.java) {
            throw IllegalArgumentException("Unknown model class ${modelClass.name}")
        }

        val factory = EncrypterFactory as AbstractEncrypterFactory
        // The use case gets the application, Settings over the app database with the encrypter
        // factory, the shared LoginStatus instance, an API with ProgressType.NONE and a new
        // APICommand.
        val changeEmailUseCase = ChangeEmailUseCase(activity.application,
                    Settings(Database.getDB(activity.applicationContext), factory),
                    LoginStatus.INSTANCE,
                    API(activity.applicationContext, API.ProgressType.NONE),
                APICommand())
        val resourceProvider = AndroidResourceProvider(activity.application)
        val masterPasswordValidator = MasterPasswordValidator.newInstance()
        val connectivityMonitor = ConnectivityMonitor.getInstance(activity.application)
        // contextProvider is left at its default, so connectivityMonitor must be passed by name.
        return ChangeEmailViewModel(
                changeEmailUseCase,
                resourceProvider,
                masterPasswordValidator,
                connectivityMonitor = connectivityMonitor) as T
    }
}
