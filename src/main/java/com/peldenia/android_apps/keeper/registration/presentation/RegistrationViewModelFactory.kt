/*
 * Builds RegistrationViewModel for a saved-state-aware owner, wiring its dependencies. Login
 * status, key manager and record type status come from shared instances, while the other
 * collaborators are created anew from the application on each call.
 * AbstractSavedStateViewModelFactory supplies a SavedStateHandle bound to the owner's saved state
 * registry, seeded from defaultArgs when nothing was saved. Asking for any other ViewModel class
 * throws IllegalStateException.
 */
package com.peldenia.android_apps.keeper.registration.presentation

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.peldenia.android_apps.keeper.common.api.DefaultHostProviderFacade
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.RecordTypeStatus
import com.peldenia.android_apps.keeper.common.recordtype.domain.getrecordtypes.GetRecordTypesFactory
import com.peldenia.android_apps.keeper.common.sync.InternetSyncFacade
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.registration.LocaleToTopLevelDomain
import com.peldenia.android_apps.keeper.registration.domain.LocaleHelper
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountSummaryApiProvider

class RegistrationViewModelFactory(
    private val application: Application,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null) : AbstractSavedStateViewModelFactory(owner, defaultArgs){

    /**
     * The framework calls this only when its ViewModelStore holds no instance for the key, so each
     * call produces a fresh view model.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // Matching is by exact Class equality, so a request for a subclass or superclass falls
        // through to the error branch.
        return when (modelClass) {
            // The unchecked cast to T holds because this branch runs only when modelClass is
            // RegistrationViewModel's own class.
            RegistrationViewModel::class.java -> RegistrationViewModel(
                application = application,
                loginStatus = LoginStatus.INSTANCE,
                keyManager = KeyManager.getInstance(),
                recordTypeStatus = RecordTypeStatus.instance,
                getRecordTypesProcessor = GetRecordTypesFactory.createGetRecordTypesProcessor(application),
                contextProvider = getDefaultCoroutineContextProvider(),
                localUserProcessor = LocalUserProcessor(application),
                accountSummaryApi = AccountSummaryApiProvider(application).getCachingAccountSummaryApi(),
                localeToTopLevelDomain = LocaleToTopLevelDomain(),
                localeHelper = LocaleHelper(application),
                hostProviderFacade = DefaultHostProviderFacade(),
                savedStateHandle = handle,
                internetSyncFacade = InternetSyncFacade(application, NetworkStatus(application))
            ) as T
            else -> error("unknown viewmodel type $modelClass")
        }
    }
}
