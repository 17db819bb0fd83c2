/*
 * Dagger module binding ContentProviderFileDownloader as
 * TypedRecordFileDownloadWorker.FileDownloadProvider, so code injecting that interface gets the
 * content-provider-backed downloader.
 */
package com.peldenia.android_apps.keeper.common.workmanager.files.download.di

import com.peldenia.android_apps.keeper.common.workmanager.files.download.ContentProviderFileDownloader
import com.peldenia.android_apps.keeper.common.workmanager.files.download.TypedRecordFileDownloadWorker
import dagger.Binds
import dagger.Module

@Module
abstract class FileDownloadModule {
    @Binds
    abstract fun bindFileDownloadModules(providerFileDownloader: ContentProviderFileDownloader): TypedRecordFileDownloadWorker.FileDownloadProvider
}
