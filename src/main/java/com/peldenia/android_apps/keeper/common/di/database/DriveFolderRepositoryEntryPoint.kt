/*
 * Hilt entry point on the singleton component that hands DriveFolderRepository to callers that are
 * not injected, such as DriveFolderRepositoryProvider.
 */
package com.peldenia.android_apps.keeper.common.di.database

import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface DriveFolderRepositoryEntryPoint {
    fun getDriveFolderRepository(): DriveFolderRepository
}
