/*
 * Tells Hilt which class to inject wherever EcOnlyAccountChecker is requested in the app-wide
 * singleton component.
 */
package com.peldenia.android_apps.keeper.account.di

import com.peldenia.android_apps.keeper.account.DefaultEcOnlyAccountChecker
import com.peldenia.android_apps.keeper.accountapi.EcOnlyAccountChecker
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class AccountModule {

    /**
     * Dagger matches on the return type, not the method name, so EcOnlyAccountChecker requests get
     * the injected DefaultEcOnlyAccountChecker.
     */
    @Provides
    fun providesAbstractEncrypterFactory(
        ecOnlyAccountChecker: DefaultEcOnlyAccountChecker
    ) : EcOnlyAccountChecker {
        return ecOnlyAccountChecker
    }
}
