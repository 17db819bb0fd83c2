/*
 * Provides a MasterPasswordValidator from its newInstance() factory; the provider is unscoped, so
 * Hilt calls the factory again for every injection point.
 */
package com.peldenia.android_apps.keeper.common.di.util

import com.peldenia.android_apps.keeper.common.options.domain.MasterPasswordValidator

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class MasterPasswordValidatorModule {

    @Provides
    fun providesMasterPasswordValidator(): MasterPasswordValidator {
        return MasterPasswordValidator.newInstance()
    }
}
