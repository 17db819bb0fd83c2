package com.peldenia.android_apps.keeper.common.di.subfolder

import android.content.Context

import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class SubfolderModule {

    @Provides
    fun providesSubfolderRepository(@ApplicationContext appContext: Context): SubfolderRepository {
        // Unscoped, so each injection calls the factory again; the encrypter factory passed in is
        // always the shared INSTANCE.
        return SubfolderRepositoryFactory.createSubfolderRepository(
            EncrypterFactory.INSTANCE, appContext
        )
    }
}
