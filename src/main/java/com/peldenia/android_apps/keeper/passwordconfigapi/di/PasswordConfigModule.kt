/*
 * Hilt module in the singleton component that provides one shared Zxcvbn instance for the whole
 * app and, because that binding is unscoped, a new EvenlyDistributedPasswordGenerator as the
 * PasswordStrategy for each injection.
 */
package com.peldenia.android_apps.keeper.passwordconfigapi.di

import com.peldenia.android_apps.keeper.passwordconfigapi.EvenlyDistributedPasswordGenerator
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordStrategy
import com.nulabinc.zxcvbn.Zxcvbn
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
class PasswordConfigModule {
    @Provides
    @Singleton
    fun providesZxcvbn(): Zxcvbn {
        return Zxcvbn()
    }

    @Provides
    fun providesPasswordStrategy(): PasswordStrategy {
        return EvenlyDistributedPasswordGenerator()
    }
}
