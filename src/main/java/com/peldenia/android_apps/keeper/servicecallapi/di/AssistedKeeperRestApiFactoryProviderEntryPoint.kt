/*
 * Lets non-injected code fetch AssistedKeeperRestApiFactoryProvider from the SingletonComponent
 * and then call createKeeperRestApi on it.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AssistedKeeperRestApiFactoryProviderEntryPoint {
  val keeperRestApiFactoryProvider: AssistedKeeperRestApiFactoryProvider
}
