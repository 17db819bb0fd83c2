/*
 * Binds the file-add and file-download service interfaces to their default implementations for
 * Dagger, returning each injected instance unchanged.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.files.FilesAddApi
import com.peldenia.android_apps.keeper.servicecallapi.files.FilesDownloadApi
import com.peldenia.android_apps.keeper.servicecallimpl.filesadd.DefaultFilesAddApi
import com.peldenia.android_apps.keeper.servicecallimpl.filesdownload.DefaultFilesDownloadApi

import dagger.Provides

import dagger.Module

@Module
internal object FilesModule {

    /**
     * Has no scope annotation, so the lifetime follows the binding of DefaultFilesAddApi.
     */
    @Provides
    fun provideFilesAddApi(
        filesAddApi: DefaultFilesAddApi
    ): FilesAddApi =
        filesAddApi

    @Provides
    fun provideFilesDownloadApi(
        filesDownloadApi: DefaultFilesDownloadApi
    ): FilesDownloadApi =
        filesDownloadApi
}
