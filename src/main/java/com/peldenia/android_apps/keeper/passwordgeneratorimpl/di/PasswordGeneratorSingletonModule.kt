/*
 * Binds this module's implementations to their public interfaces in the Hilt singleton component,
 * so code that injects the intent API, history repository or word list provider receives these
 * classes.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.di

import com.peldenia.android_apps.keeper.passwordconfigapi.PassphraseWordListProvider
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorHistoryRepository
import com.peldenia.android_apps.keeper.passwordgeneratorapi.intent.PasswordGeneratorIntentApi
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.data.DefaultPassphraseWordListProvider
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.data.PasswordGeneratorHistoryRepositoryImpl
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.intent.PasswordGeneratorIntentImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal class PasswordGeneratorSingletonModule {

    /**
     * Dagger builds the implementation from its own binding and hands it out as the interface
     * type. The method name plays no part in the binding.
     */
    @Provides
    fun providesPasskeyAfterLoginIntentApi(passwordGeneratorIntent: PasswordGeneratorIntentImpl): PasswordGeneratorIntentApi =
        passwordGeneratorIntent

    @Provides
    fun providesPasswordGeneratorHistoryRepository(repository: PasswordGeneratorHistoryRepositoryImpl): PasswordGeneratorHistoryRepository =
        repository

    @Provides
    fun providesPassphraseWordListProvider(wordListProvider: DefaultPassphraseWordListProvider): PassphraseWordListProvider =
        wordListProvider
}
