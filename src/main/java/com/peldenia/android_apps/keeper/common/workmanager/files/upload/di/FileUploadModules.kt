/*
 * Tells Dagger Hilt how to build the upload worker's FileUploadProvider, which is a
 * ContentProviderFileUploader made from the application context and an HttpClientUtil that uses
 * that same context.
 */
package com.peldenia.android_apps.keeper.common.workmanager.files.upload.di

import android.content.Context

import com.peldenia.android_apps.keeper.common.http.HttpClientUtil
import com.peldenia.android_apps.keeper.common.workmanager.files.upload.ContentProviderFileUploader
import com.peldenia.android_apps.keeper.common.workmanager.files.upload.TypedRecordFileUploadWorker

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
class FileUploadModules {
    /**
     * No scope annotation is present, so each injection gets a new uploader and a new HTTP client.
     */
    @Provides
    fun provideFileUploadProvider(
        @ApplicationContext appContext: Context
    ): TypedRecordFileUploadWorker.FileUploadProvider =
        ContentProviderFileUploader(appContext, HttpClientUtil(appContext))
}
