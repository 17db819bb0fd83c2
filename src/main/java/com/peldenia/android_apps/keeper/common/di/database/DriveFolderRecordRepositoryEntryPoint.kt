/*
 * Hilt entry point on the singleton component that hands DriveFolderRecordRepository to callers
 * that are not injected, such as DriveFolderRecordRepositoryProvider.
 */
package com.peldenia.android_apps.keeper.common.di.database

import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRecordRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface DriveFolderRecordRepositoryEntryPoint {
    fun getDriveFolderRecordRepository(): DriveFolderRecordRepository
}
