/*
 * Hilt entry point in the singleton component that lets code outside constructor injection fetch
 * the preview-removal use case from the app graph.
 */
package com.peldenia.android_apps.keeper.folderapi.di

import com.peldenia.android_apps.keeper.folderapi.remove.PreviewRemoveDriveFoldersUseCase
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface PreviewRemoveDriveFoldersUseCaseEntryPoint {
    fun previewRemoveDriveFoldersUseCase(): PreviewRemoveDriveFoldersUseCase
}
