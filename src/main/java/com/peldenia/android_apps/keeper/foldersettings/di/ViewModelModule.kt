/*
 * Dagger module that supplies folder settings objects: a save use case built from the application
 * context, and the shared folder service returned by its getInstance accessor.
 */
package com.peldenia.android_apps.keeper.foldersettings.di

import android.content.Context
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.foldersettings.domain.SaveFolderUseCase
import com.peldenia.android_apps.keeper.foldersettings.domain.SaveFolderUseCaseImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
class ViewModelModule {

    /**
     * There is no scope annotation, so Dagger builds a new SaveFolderUseCaseImpl for each
     * injection.
     */
    @Provides
    fun providesFolderSettingsUseCase(
        @ApplicationContext applicationContext: Context
    ): SaveFolderUseCase {
        return SaveFolderUseCaseImpl.newInstance(applicationContext)
    }

    /**
     * Returns whatever getInstance hands back, so any sharing of one instance comes from that
     * accessor, not from Dagger.
     */
    @Provides
    fun providesSharedFolderService(): SharedFolderService {
        return SharedFolderService.getInstance()
    }
}
