/*
 * Exposes the GetSaltAndIterationsApi binding from Hilt's singleton component, so code outside
 * constructor injection, such as GetSaltAndIterationsApiProvider, can fetch it through
 * EntryPointAccessors.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.getsaltanditerations.GetSaltAndIterationsApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface GetSaltAndIterationsApiEntryPoint {
    fun getSaltAndIterationsApi(): GetSaltAndIterationsApi
}
