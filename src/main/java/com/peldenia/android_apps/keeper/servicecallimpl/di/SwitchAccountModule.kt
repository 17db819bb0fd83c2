/*
 * Wires the account-switching service interfaces, in authenticated and unauthenticated variants,
 * into the singleton component. Four interfaces are bound straight to their Default
 * implementations. The two unauthenticated variants can also be reached through factory-provider
 * interfaces declared in the servicecallapi di package. Code that injects one of those provider
 * types receives the matching factory instance instead.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedSwitchAccountFromUnauthenticatedApiFactoryProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.AssistedSwitchAccountListUnauthenticatedApiFactoryProvider
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountFromAuthenticatedApi
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountFromUnauthenticatedApi
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountListAuthenticatedApi
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountListUnauthenticatedApi
import com.peldenia.android_apps.keeper.servicecallimpl.switchaccount.DefaultSwitchAccountFromAuthenticatedApi
import com.peldenia.android_apps.keeper.servicecallimpl.switchaccount.DefaultSwitchAccountFromUnauthenticatedApi
import com.peldenia.android_apps.keeper.servicecallimpl.switchaccount.DefaultSwitchAccountListAuthenticatedApi
import com.peldenia.android_apps.keeper.servicecallimpl.switchaccount.DefaultSwitchAccountListUnauthenticatedApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object SwitchAccountModule {

    /**
     * SwitchAccountFromUnauthenticatedApiFactory is not imported, so it resolves from this di
     * package. It must implement the provider interface for this return to compile, and Dagger
     * must be able to construct it.
     */
    @Provides
    fun providesAssistedSwitchAccountFromUnauthenticatedApiFactoryProvider(factory: SwitchAccountFromUnauthenticatedApiFactory):
            AssistedSwitchAccountFromUnauthenticatedApiFactoryProvider = factory

    /**
     * Same pattern for the list variant: the factory parameter is returned unchanged under its
     * provider interface.
     */
    @Provides
    fun providesAssistedSwitchAccountListUnauthenticatedApiFactoryProvider(factory: SwitchAccountListUnauthenticatedApiFactory):
            AssistedSwitchAccountListUnauthenticatedApiFactoryProvider = factory

    /**
     * None of these providers carries a scope annotation, so each injection point gets whatever
     * instance the Default class's own binding yields.
     */
    @Provides
    fun providesSwitchAccountFromAuthenticatedApi(switchAccountFromAuthenticatedApi:
                                                  DefaultSwitchAccountFromAuthenticatedApi): SwitchAccountFromAuthenticatedApi =
        switchAccountFromAuthenticatedApi

    @Provides
    fun providesSwitchAccountFromUnauthenticatedApi(switchAccountFromUnauthenticatedApi:
                                                    DefaultSwitchAccountFromUnauthenticatedApi): SwitchAccountFromUnauthenticatedApi =
        switchAccountFromUnauthenticatedApi

    @Provides
    fun providesSwitchAccountListAuthenticatedApi(switchAccountListAuthenticatedApi:
                                                  DefaultSwitchAccountListAuthenticatedApi): SwitchAccountListAuthenticatedApi =
        switchAccountListAuthenticatedApi

    @Provides
    fun providesSwitchAccountListUnauthenticatedApi(switchAccountListUnauthenticatedApi:
                                                    DefaultSwitchAccountListUnauthenticatedApi): SwitchAccountListUnauthenticatedApi =
        switchAccountListUnauthenticatedApi
}
