/*
 * Hilt module for the singleton component that supplies SharedFolderService by delegating to its
 * getInstance accessor.
 */
package com.peldenia.android_apps.keeper.common.di.sharedfolder

import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal class SharedFolderModule {

    @Provides
    fun providesSharedFolderService(): SharedFolderService {
        // Injection receives whatever getInstance returns, and no instance is built here.
        return SharedFolderService.getInstance()
    }
}
