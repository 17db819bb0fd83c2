/*
 * Exposes ValidateMasterPasswordApi from the Hilt singleton component, so that
 * ValidateMasterPasswordApiProvider can fetch it without field injection.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.validatemasterpassword.ValidateMasterPasswordApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ValidateMasterPasswordApiEntryPoint {
    fun validateMasterPasswordApi(): ValidateMasterPasswordApi
}
