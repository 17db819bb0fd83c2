/*
 * A Hilt module installed in the singleton component that creates the ProviderEventsManager and
 * binds the importer's API interfaces to their implementations.
 */
package com.peldenia.android_apps.keeper.importerimpl.di

import android.content.Context

import androidx.credentials.providerevents.ProviderEventsManager

import com.peldenia.android_apps.keeper.importerapi.PasswordImportResultHandler
import com.peldenia.android_apps.keeper.importerapi.credentialmgr.CredentialManagerImportIntentApi
import com.peldenia.android_apps.keeper.importerapi.intent.PasswordImportIntentApi
import com.peldenia.android_apps.keeper.importerimpl.PasswordImportResultHandlerImpl
import com.peldenia.android_apps.keeper.importerimpl.credentialmgr.intent.CredentialManagerImportIntentApiImpl
import com.peldenia.android_apps.keeper.importerimpl.intent.PasswordImportIntentApiImpl

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
class PasswordImporterImplDi {

    /**
     * The provider is unscoped, so Dagger calls it for each injection and each consumer gets a
     * newly created manager.
     */
    @Provides
    fun providesProviderEventsManager(@ApplicationContext applicationContext: Context): ProviderEventsManager {
        // Taking applicationContext again makes the manager keep the application-level context,
        // whatever Context is passed in.
        return ProviderEventsManager.create(applicationContext.applicationContext)
    }

    /**
     * Each of these three providers returns its parameter unchanged, mapping an interface to the
     * implementation that Dagger constructs for it.
     */
    @Provides
    fun providesCredentialManagerImportIntentApi(impl: CredentialManagerImportIntentApiImpl): CredentialManagerImportIntentApi = impl

    @Provides
    fun providesPasswordImportIntentApi(impl: PasswordImportIntentApiImpl): PasswordImportIntentApi = impl

    @Provides
    fun providesCredentialManagerImportResultHandler(impl: PasswordImportResultHandlerImpl): PasswordImportResultHandler = impl

}
