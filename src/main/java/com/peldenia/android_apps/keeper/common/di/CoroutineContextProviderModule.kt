/*
 * Makes CoroutineContextProvider injectable by returning the top-level
 * defaultCoroutineContextProvider property.
 */
package com.peldenia.android_apps.keeper.common.di

import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import dagger.Module
import dagger.Provides

@Module
class CoroutineContextProviderModule {

    /**
     * This binding is unscoped, so Dagger reads that property again on each injection.
     */
    @Provides
    fun provideCoroutineContextProvider(): CoroutineContextProvider = defaultCoroutineContextProvider
}
