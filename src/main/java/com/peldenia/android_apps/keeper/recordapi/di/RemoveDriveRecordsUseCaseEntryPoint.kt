/*
 * Lets code that Hilt does not inject obtain RemoveDriveRecordsUseCase from the SingletonComponent
 * through EntryPointAccessors.
 */
package com.peldenia.android_apps.keeper.recordapi.di

import com.peldenia.android_apps.keeper.recordapi.remove.RemoveDriveRecordsUseCase
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@EntryPoint
interface RemoveDriveRecordsUseCaseEntryPoint {
    fun removeDriveRecordsUseCase(): RemoveDriveRecordsUseCase
}
