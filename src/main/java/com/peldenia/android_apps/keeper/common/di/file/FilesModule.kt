/*
 * Lets record search read file records through the repository-backed provider: any request for
 * RecordSearchDelegate.RecordSearchFileRecordProvider receives the
 * FileRecordRepositoryFileRecordProvider that Hilt builds, unscoped here.
 */
package com.peldenia.android_apps.keeper.common.di.file

import com.peldenia.android_apps.keeper.common.record.FileRecordRepositoryFileRecordProvider
import com.peldenia.android_apps.keeper.common.record.RecordSearchDelegate

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class FilesModule {
    @Provides
    fun providesRecordSearchFileRecordProvider(
        fileRecordRepositoryFileRecordProvider: FileRecordRepositoryFileRecordProvider
    ) : RecordSearchDelegate.RecordSearchFileRecordProvider {
        return fileRecordRepositoryFileRecordProvider
    }
}
