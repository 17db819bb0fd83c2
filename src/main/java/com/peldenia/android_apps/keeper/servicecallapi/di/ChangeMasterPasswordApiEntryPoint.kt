/*
 * Exposes the ChangeMasterPasswordApi binding from the application-wide Hilt singleton component,
 * so code that Hilt does not inject can still fetch it.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.changemasterpassword.ChangeMasterPasswordApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ChangeMasterPasswordApiEntryPoint {
    fun getChangeMasterPasswordApi(): ChangeMasterPasswordApi
}
