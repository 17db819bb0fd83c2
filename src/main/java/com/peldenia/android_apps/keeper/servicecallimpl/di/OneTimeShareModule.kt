/*
 * Binds the interfaces for creating a one-time share and for handling existing shares to their
 * Default-suffixed implementations, returning each injected instance unchanged.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.onetimeshare.AddOneTimeShareApi
import com.peldenia.android_apps.keeper.servicecallapi.onetimeshare.ExistingOneTimeShareApi
import com.peldenia.android_apps.keeper.servicecallimpl.onetimeshare.AddOneTimeShareApiDefault
import com.peldenia.android_apps.keeper.servicecallimpl.onetimeshare.ExistingOneTimeShareApiDefault

import dagger.Provides

import dagger.Module

/**
 * A public object, so Dagger components outside this Kotlin module can include it, unlike the
 * internal modules here.
 */
@Module
object OneTimeShareModule {

    @Provides
    fun providesAddOneTimeShareApi(
        addOneTimeShareApi: AddOneTimeShareApiDefault,
    ): AddOneTimeShareApi = addOneTimeShareApi

    @Provides
    fun providesExistingOneTimeShareApi(
        existingOneTimeShareApi: ExistingOneTimeShareApiDefault,
    ): ExistingOneTimeShareApi = existingOneTimeShareApi
}
