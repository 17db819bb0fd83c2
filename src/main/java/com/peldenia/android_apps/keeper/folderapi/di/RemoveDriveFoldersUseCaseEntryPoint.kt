/*
 * Exposes the folder removal use case through a singleton-scoped Hilt entry point, for callers
 * that cannot receive it by injection.
 */
package com.peldenia.android_apps.keeper.folderapi.di

import com.peldenia.android_apps.keeper.folderapi.remove.RemoveDriveFoldersUseCase
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@EntryPoint
interface RemoveDriveFoldersUseCaseEntryPoint {
    fun removeDriveFoldersUseCase() : RemoveDriveFoldersUseCase
}
