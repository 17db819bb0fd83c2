/*
 * Supplies Dagger bindings for the versioning screens: two event auditors, a binding that exposes
 * RecordHistoryProviderImpl as the RecordHistoryProvider interface, and a nullable favicon use
 * case. None of the bindings is scoped, so each injection of an auditor gets a new instance.
 * Consumers of GetFaviconsUseCase must handle null, because that binding depends on whether
 * FaviconRepository.create succeeds.
 */
package com.peldenia.android_apps.keeper.di.versioning

import android.content.Context
import com.peldenia.android_apps.keeper.favicon.FaviconRepository
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.RecordHistoryProvider
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.GetFaviconsUseCase
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.RestoreRecordEventAuditorImpl
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.UndeleteRecordEventAuditorImpl
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.UndeleteRecordsUseCase
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.domain.RevertRecordUseCase
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.data.RecordHistoryProviderImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
class VersioningModule {

    @Provides
    fun provideRevertRecordEventAuditor(): RevertRecordUseCase.RevertRecordEventAuditor {
        return RestoreRecordEventAuditorImpl()
    }

    @Provides
    fun providesUndeleteRecordEventAuditor(): UndeleteRecordsUseCase.UndeleteRecordEventAuditor {
        return UndeleteRecordEventAuditorImpl()
    }

    @Provides
    fun providesRecordHistoryProvider(repository: RecordHistoryProviderImpl): RecordHistoryProvider =
        repository

    @Provides
    fun providesFavIconUseCase(
        @ApplicationContext application: Context
    ): GetFaviconsUseCase? {
        val faviconRepository = FaviconRepository.create(application)
        return if (faviconRepository == null) null
        else GetFaviconsUseCase(faviconRepository, GetFaviconsUseCase.SchemeDownloadOption.HttpsOnly)
    }
}
