/*
 * Exposes the singleton-component PasswordImportResultHandler binding to code that Hilt does not
 * inject, via PasswordImportResultHandlerProvider.
 */
package com.peldenia.android_apps.keeper.importerapi.di

import com.peldenia.android_apps.keeper.importerapi.PasswordImportResultHandler
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface PasswordImportResultHandlerEntryPoint {
  fun getPasswordImportResultHandler(): PasswordImportResultHandler
}
