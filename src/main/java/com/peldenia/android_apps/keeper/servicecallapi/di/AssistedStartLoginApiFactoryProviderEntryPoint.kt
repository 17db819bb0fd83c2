/*
 * Entry point through which the factory for StartLoginApi is reached.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

interface AssistedStartLoginApiFactoryProviderEntryPoint {
    fun getStartLoginApiFactoryProvider(): AssistedStartLoginApiFactoryProvider
}
