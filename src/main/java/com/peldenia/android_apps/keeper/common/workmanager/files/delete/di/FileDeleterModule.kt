/*
 * Dagger module that binds ContentProviderFileDeleter as the DeleteFileRecordWorker.FileDeleter
 * implementation, so injecting that interface supplies a ContentProviderFileDeleter.
 */
package com.peldenia.android_apps.keeper.common.workmanager.files.delete.di

import com.peldenia.android_apps.keeper.common.workmanager.files.delete.ContentProviderFileDeleter
import com.peldenia.android_apps.keeper.common.workmanager.files.delete.DeleteFileRecordWorker
import dagger.Binds
import dagger.Module

@Module
abstract class FileDeleterModule {
    @Binds
    abstract fun bindFileDownloadModules(fileDeleter: ContentProviderFileDeleter): DeleteFileRecordWorker.FileDeleter
}
