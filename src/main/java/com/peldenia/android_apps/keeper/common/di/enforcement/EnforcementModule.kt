/*
 * Makes Hilt answer every EnforcementInterfaceProvider request in the singleton graph with
 * EnforcementInterfaceProviderImpl.
 */
package com.peldenia.android_apps.keeper.common.di.enforcement

import com.peldenia.android_apps.keeper.common.enforcement.EnforcementInterfaceProviderImpl
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementInterfaceProvider
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface EnforcementModule {

    /**
     * Binds only aliases the type, so the impl needs its own binding or an Inject constructor, or
     * the graph fails to compile.
     */
    @Binds
    fun bindsEnforcementInterfaceProvider(impl: EnforcementInterfaceProviderImpl): EnforcementInterfaceProvider
}
