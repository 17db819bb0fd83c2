/*
 * Exposes EncryptedRestServiceProvider from the SingletonComponent. It is one of the three inputs
 * that createKeeperRestApi requires.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.EncryptedRestServiceProvider
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface EncryptedRestServiceProviderEntryPoint {
  fun encryptedRestServiceProvider(): EncryptedRestServiceProvider
}
