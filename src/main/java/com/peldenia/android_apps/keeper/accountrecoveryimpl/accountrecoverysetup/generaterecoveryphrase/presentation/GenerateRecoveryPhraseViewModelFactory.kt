/*
 * Builds the view model that generates a recovery phrase. It wires in a word-list generator, an
 * account recovery setup use case, the key manager, a resource provider and a network status
 * check, and every dependency except the key manager and the coroutine context provider is built
 * from the application.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.generaterecoveryphrase.presentation

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.accountrecoveryimpl.AccountRecoverySetupUseCase
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryKeyHelper
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.generaterecoveryphrase.domain.RandomWordListGenerator
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.generaterecoveryphrase.domain.WordListLoader
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountRecoverySetupApiProvider

class GenerateRecoveryPhraseViewModelFactory(private val application: Application) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class throws IllegalArgumentException here, so the unchecked cast
        // below only ever returns this view model.
        require(modelClass == GenerateRecoveryPhraseViewModel::class.java)

        // The word list is loaded inside a lambda rather than here, so the generator decides when,
        // and how often, the loading runs.
        val generator = RandomWordListGenerator {
            WordListLoader(application).loadWordList()
        }

        val accountRecoverySetupApi =
            AccountRecoverySetupApiProvider(application).getAccountRecoverySetupApi()
        val arsuc =
            AccountRecoverySetupUseCase(accountRecoverySetupApi, RecoveryKeyHelper())
        return GenerateRecoveryPhraseViewModel(
            defaultCoroutineContextProvider,
            generator,
            arsuc,
            KeyManager.getInstance(),
            AndroidResourceProvider(application),
            NetworkStatus(application)
        ) as T
    }
}
