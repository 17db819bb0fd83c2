/*
 * Creates the login screen's view models. On every call it first builds a shared set of
 * collaborators: resources, display helper, user repository, local account helper, user processor,
 * settings and prompt-date helper. It then picks the model by the requested class. LoginViewModel
 * receives all of these, plus a coroutine context provider, an enforcement helper and an account
 * retriever that wraps the same account helper. ChooseAccountBottomSheetViewModel takes none of
 * them, and any other class causes an exception.
 */
package com.peldenia.android_apps.keeper.login

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.database.room.repository.UserRepository
import com.peldenia.android_apps.keeper.common.database.shared.SharedDatabaseFacade
import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.login.accountchooser.ChooseAccountBottomSheetViewModel
import com.peldenia.android_apps.keeper.settings.SettingsProvider

class LoginViewModelFactory(private val application: Application): ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass : Class<T>): T {
        // These objects are built before the requested class is checked, so they are also created
        // for the bottom sheet and for unsupported classes.
        val resourceProvider = AndroidResourceProvider(application)
        val displayHelper = LoginDisplayHelper(application, resourceProvider)

        val userDao = KeeperDatabase.getDatabase(application).userDao()
        val userRepository = UserRepository(userDao)
        val accountHelper = LocalAccountHelper(application, SharedDatabaseFacade.INSTANCE)
        val localUserProcessor = LocalUserProcessor(application)
        val settings = SettingsProvider(application).getSettings()
        val notificationPermissionPromptDateHelper = NotificationPermissionPromptDateHelper(settings)

        // Class objects are compared for equality, so only these exact classes match, and a
        // subclass falls through to the exception.
        return when (modelClass) {
            LoginViewModel::class.java -> {
                // These three are created only when a LoginViewModel is requested.
                val coroutineContextProvider = getDefaultCoroutineContextProvider()
                val enforcementHelper = EnforcementHelper.newInstance(application)
                val accountRetriever = LoginViewLocalAccountRetriever(accountHelper)

                // The unchecked cast holds because this branch is chosen only when modelClass is
                // exactly LoginViewModel.
                LoginViewModel(
                    loginDisplayHelper = displayHelper,
                    userRepository = userRepository,
                    localAccountHelper = accountHelper,
                    contextProvider = coroutineContextProvider,
                    localUserProcessor = localUserProcessor,
                    enforcementHelper = enforcementHelper,
                    localAccountRetriever = accountRetriever,
                    notificationPermissionPromptDateHelper = notificationPermissionPromptDateHelper,
                ) as T
            }

            ChooseAccountBottomSheetViewModel::class.java -> ChooseAccountBottomSheetViewModel() as T

            else -> throw IllegalArgumentException("unexpected viewmodel type $modelClass")
        }
    }
}
