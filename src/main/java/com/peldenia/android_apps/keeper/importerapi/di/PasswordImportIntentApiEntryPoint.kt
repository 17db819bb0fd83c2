/*
 * Exposes the singleton-component PasswordImportIntentApi binding to code outside Hilt injection,
 * such as PasswordImportIntentApiProvider.
 */
package com.peldenia.android_apps.keeper.importerapi.di

import com.peldenia.android_apps.keeper.importerapi.intent.PasswordImportIntentApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface PasswordImportIntentApiEntryPoint {
  fun getPasswordImportIntentApi(): PasswordImportIntentApi
}
