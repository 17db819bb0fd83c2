/*
 * Registers two upcasting bindings for starting a login: the default StartLoginApi implementation,
 * and AssistedStartLoginApiFactory published under its provider interface.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedStartLoginApiFactoryProvider
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi
import com.peldenia.android_apps.keeper.servicecallimpl.startlogin.DefaultStartLoginApi
import dagger.Module
import dagger.Provides

@Module
object StartLoginApiModule {

    @Provides
    fun providesStartLoginApi(startLoginApi: DefaultStartLoginApi): StartLoginApi {
        return startLoginApi
    }

    /**
     * Compiles only because AssistedStartLoginApiFactory is a subtype of
     * AssistedStartLoginApiFactoryProvider. Consumers of the provider interface receive whatever
     * instance Dagger builds for the factory.
     */
    @Provides
    fun providesAssistedStartLoginApiFactoryProvider(factory: AssistedStartLoginApiFactory):
        AssistedStartLoginApiFactoryProvider {
        return factory
    }
}
