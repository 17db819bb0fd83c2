/*
 * Lets code that Hilt does not inject, such as CredentialManagerImportIntentApiProvider, fetch the
 * CredentialManagerImportIntentApi binding from the singleton component.
 */
package com.peldenia.android_apps.keeper.importerapi.di

import com.peldenia.android_apps.keeper.importerapi.credentialmgr.CredentialManagerImportIntentApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface CredentialManagerImportIntentApiEntryPoint {
  fun getCredentialManagerImportIntentApi(): CredentialManagerImportIntentApi
}
