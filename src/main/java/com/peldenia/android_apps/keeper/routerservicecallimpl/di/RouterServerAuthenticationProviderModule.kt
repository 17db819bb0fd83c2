/*
 * Declares RouterServerAuthenticationProvider as optional in the singleton graph, so code can
 * inject an Optional of it that stays empty unless another module binds the provider.
 */
package com.peldenia.android_apps.keeper.routerservicecallimpl.di

import com.peldenia.android_apps.keeper.routerservicecallimpl.RouterServerAuthenticationProvider
import dagger.BindsOptionalOf
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal abstract class RouterServerAuthenticationProviderModule {

    /**
     * Binds an optional [RouterServerAuthenticationProvider].
     */
    @BindsOptionalOf
    abstract fun optionalRouterServerAuthenticationProvider(): RouterServerAuthenticationProvider
}
