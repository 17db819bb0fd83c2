/*
 * Lets code that Hilt does not inject fetch PreviewRemoveDriveRecordsUseCase from the
 * SingletonComponent graph through EntryPointAccessors.
 */
package com.peldenia.android_apps.keeper.recordapi.di

import com.peldenia.android_apps.keeper.recordapi.remove.PreviewRemoveDriveRecordsUseCase
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@EntryPoint
interface PreviewRemoveDriveRecordsUseCaseEntryPoint {

    fun previewRemoveDriveRecordsUseCase(): PreviewRemoveDriveRecordsUseCase
}
