/*
 * Provides ValidateMasterPasswordApi as DefaultValidateMasterPasswordApi in the app-wide
 * component, so password checks go through the interface.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.validatemasterpassword.ValidateMasterPasswordApi
import com.peldenia.android_apps.keeper.servicecallimpl.validatemasterpassword.DefaultValidateMasterPasswordApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object ValidateMasterPasswordApiModule {

    /**
     * The parameter is returned unchanged. Dagger must resolve DefaultValidateMasterPasswordApi
     * from its own binding, and the provider itself is unscoped.
     */
    @Provides
    fun providesValidateMasterPasswordApi(
        validateMasterPasswordApi: DefaultValidateMasterPasswordApi
    ): ValidateMasterPasswordApi = validateMasterPasswordApi
}
