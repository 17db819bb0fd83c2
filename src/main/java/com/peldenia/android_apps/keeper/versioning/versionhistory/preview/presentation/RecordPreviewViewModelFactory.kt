/*
 * Builds RecordPreviewViewModel for a ViewModelProvider by wiring its dependencies by hand. Each
 * call to create builds a restore use case, an undelete use case over a deleted-records
 * repository, an optional favicon use case, an internet sync use case and a resource provider.
 * Some parts are shared objects read from INSTANCE fields and from FaviconExecutor rather than new
 * ones. The application given to the factory is passed to the view model and to the API, parsers,
 * favicon repository and sync use case. The modelClass argument is never checked, so the result is
 * always a RecordPreviewViewModel cast to T.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.repository.RecordLinkChangeRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.subfolders.conversion.SubfolderConversionStatus
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.favicon.FaviconRepository
import com.peldenia.android_apps.keeper.record.FaviconExecutor
import com.peldenia.android_apps.keeper.record.edit.domain.RecordLinkChangeCreationHelper
import com.peldenia.android_apps.keeper.versioning.deletedrecords.data.DeletedRecordsDataSource
import com.peldenia.android_apps.keeper.versioning.deletedrecords.data.DeletedRecordsRepositoryImpl
import com.peldenia.android_apps.keeper.versioning.deletedrecords.data.DeletedRecordsResultMapper
import com.peldenia.android_apps.keeper.versioning.deletedrecords.data.GetDeletedRecordsResponseParser
import com.peldenia.android_apps.keeper.versioning.deletedrecords.data.PurgeDeletedRecordsParser
import com.peldenia.android_apps.keeper.versioning.deletedrecords.data.UndeleteRecordsResponseParser
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.DeletedRecordsRepository
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.GetFaviconsUseCase
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.InternetSyncUseCase
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.RestoreRecordEventAuditorImpl
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.UndeleteRecordEventAuditorImpl
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.UndeleteRecordsUseCase
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.domain.RestoreRecordUseCase

import java.util.concurrent.ThreadPoolExecutor

class RecordPreviewViewModelFactory(private val application: Application) :
        ViewModelProvider.NewInstanceFactory() {

    /**
     * Needed because the view model is cast to the erased type T with no runtime check, so a wrong
     * request only fails where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The subfolder status and the local user are read once here, so this use case keeps those
        // values from the moment create runs; a null user makes every restore through it return
        // Error.
        val rruc = RestoreRecordUseCase(
                recordDaoFacade = RecordDaoFacade(),
                subfolderStatus = SubfolderConversionStatus.getSubfolderStatus(),
                auditor = RestoreRecordEventAuditorImpl(),
                recordLinkChangeCreationHelper = RecordLinkChangeCreationHelper(RecordTypeFieldUtils(RecordTypeLinkUtil.newInstance())),
                recordLinkChangeRepository = RecordLinkChangeRepository(EncrypterFactory.INSTANCE, KeeperDatabase.INSTANCE),
                localUser = LoginStatus.INSTANCE.getLocalUser())

        // Each undelete use case gets its own repository from createRepository.
        val uruc = UndeleteRecordsUseCase(
                repository = createRepository(),
                eventAuditor = UndeleteRecordEventAuditorImpl())

        val faviconRepository = FaviconRepository.create(application)
        // When FaviconRepository.create returns null, gfuc is null and the view model is built
        // without a favicon use case.
        val gfuc = faviconRepository?.let {
            GetFaviconsUseCase(
                    faviconRepository = it,
                    schemeOption = schemeDownloadOption())
        }

        val isuc = InternetSyncUseCase(application)
        val faviconExecutor: ThreadPoolExecutor = FaviconExecutor.faviconExecutor
        val resourceProvider = AndroidResourceProvider(application)

        // The arguments are positional, so their order has to match the RecordPreviewViewModel
        // constructor.
        return RecordPreviewViewModel(application, defaultCoroutineContextProvider, rruc, uruc, gfuc, isuc, faviconExecutor, resourceProvider) as T
    }

    /**
     * Always returns HttpsOnly, so favicon downloads built here are limited to HTTPS.
     */
    private fun schemeDownloadOption(): GetFaviconsUseCase.SchemeDownloadOption {
        return GetFaviconsUseCase.SchemeDownloadOption.HttpsOnly
    }

    /**
     * A single DeletedRecordsDataSource uses one API created with ProgressType.NONE, and each
     * parser is given the same application.
     */
    private fun createRepository(): DeletedRecordsRepository {
        val deletedRecordsResultMapper = DeletedRecordsResultMapper()
        return DeletedRecordsRepositoryImpl(
                deletedRecordsDataSource = DeletedRecordsDataSource(APICommand(), API(this.application, API.ProgressType.NONE)),
                resultMapper = deletedRecordsResultMapper,
                undeleteRecordsResponseParser = UndeleteRecordsResponseParser(this.application),
                purgeDeletedRecordsParser = PurgeDeletedRecordsParser(this.application),
                getDeletedRecordsResponseParser = GetDeletedRecordsResponseParser.newInstance(this.application)
        )
    }
}
