/*
 * Assembles a ready-to-use RecordAddProcessor from an EncrypterFactory, a cancel flag and a
 * Context. Local sources (subfolder and subfolder sync repositories, shared folder service, record
 * DAO facades), the API clients and the audit helpers are built first. They are then passed into a
 * RecordsAddProcessor, which the returned RecordAddProcessor wraps. The subfolder repository,
 * shared folder service and folder helper are created once and shared by both processors.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.recordadd

import android.content.Context
import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.repository.RecordToAuditRepository
import com.peldenia.android_apps.keeper.common.di.file.ManualFileRecordRepositoryDi
import com.peldenia.android_apps.keeper.common.files.RemoveInvalidFilesHelper
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordToJsonMapper
import com.peldenia.android_apps.keeper.common.record.audit.RecordAuditCreator
import com.peldenia.android_apps.keeper.common.record.audit.RecordAuditDataCreator
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.recordtype.domain.recordsadd.RecordsAddProcessor
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.EncrypterCreatorImpl
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory
import com.peldenia.android_apps.keeper.common.subfolders.sync.AuthenticatedCommandHelper
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypterCreator
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.servicecallapi.di.GetEnterprisePublicKeyProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.RecordAddApiProvider
import java.util.concurrent.atomic.AtomicBoolean

object RecordAddFactory {

    /**
     * canceled is passed only to the outer RecordAddProcessor, not to RecordsAddProcessor. Every
     * Context-taking dependency here except ManualFileRecordRepositoryDi receives
     * context.applicationContext rather than the context passed in.
     */
    fun createRecordAdd(
        encrypterFactory: EncrypterFactory,
        canceled: AtomicBoolean,
        context: Context
    ): com.peldenia.android_apps.keeper.common.subfolders.sync.recordadd.RecordAddProcessor {
        val subfolderRepository =
            SubfolderRepositoryFactory.createSubfolderRepository(encrypterFactory, context.applicationContext)
        // The authenticated command helper is built from the email_address and uid settings read
        // from Database at this moment, so the mapper uses whatever account values are stored when
        // the factory runs.
        val recordAddMapper = getRecordToJsonMapper(
            encrypterFactory,
            EncrypterCreatorImpl(),
            AuthenticatedCommandHelper.AuthenticatedCommandHelperImpl(
                Database.getStringSetting("email_address"),
                Database.getStringSetting("uid"),
                APICommand()
            )
        )
        val recordToJsonMapper = recordAddMapper
        val api = API(context.applicationContext, API.ProgressType.NONE)
        val sharedFolderService = SharedFolderService.getInstance()
        // One folder helper instance goes to both processors, so the folder snapshot it loads on
        // its first lookup is shared between them.
        val folderInfoHelper = RecordAddFolderHelperImpl(subfolderRepository, sharedFolderService)
        val folderInfoHelperImpl = folderInfoHelper
        val recordDaoFacade = RecordDaoFacade()
        val removeInvalidFilesHelper = RemoveInvalidFilesHelper(recordDaoFacade)
        // A second repository from the same factory, the subfolder sync repository, is needed by
        // RecordsAddProcessor alongside the plain subfolder repository.
        val repository =
            SubfolderRepositoryFactory.createSubfolderSyncRepository(encrypterFactory, context.applicationContext)
        val getEnterprisePublicKeyApi =
            GetEnterprisePublicKeyProvider(context.applicationContext).cachingGetEnterprisePublicKeyApi()

        // One RecordTypeFieldUtils instance feeds both the audit creator and RecordsAddProcessor.
        val recordTypeFieldUtils = RecordTypeFieldUtils(RecordTypeLinkUtil.newInstance())
        val recordAuditCreator = RecordAuditCreator(recordTypeFieldUtils)
        val eciesCryptoHelper = EciesCryptoHelper()

        val recordAuditDataCreator = RecordAuditDataCreator(recordAuditCreator, eciesCryptoHelper)
        val fileRecordRepository = ManualFileRecordRepositoryDi(context).fileRecordRepository
        val recordAddApi = RecordAddApiProvider(context.applicationContext).recordAddApi

        // RecordsAddProcessor gets its own fresh RecordDaoFacade. Its cast of encrypterFactory
        // throws ClassCastException unless it is an AbstractEncrypterFactory, the same cast
        // already made in getRecordToJsonMapper, which runs first.
        val recordsAddProcessor =
            RecordsAddProcessor(
                RecordDaoFacade(),
                api,
                subfolderRepository,
                repository,
                sharedFolderService,
                folderInfoHelperImpl,
                encrypterFactory as AbstractEncrypterFactory,
                recordTypeFieldUtils,
                LoginStatus.INSTANCE,
                fileRecordRepository,
                GCMEncrypterCreator(),
                recordAuditDataCreator,
                RecordToAuditRepository(KeeperDatabase.INSTANCE)
            )
        // The outer processor gets a new RecordDaoFacade, separate from the one given to
        // RemoveInvalidFilesHelper. It also receives the inner RecordsAddProcessor and the shared
        // repository, service, mapper and folder helper.
        return RecordAddProcessor(
            RecordDaoFacade(), subfolderRepository, sharedFolderService, recordToJsonMapper,
            folderInfoHelperImpl, canceled, removeInvalidFilesHelper, recordsAddProcessor, AccountTypeFacade(),
            getEnterprisePublicKeyApi, recordAddApi
        )
    }

    /**
     * Returns a RecordAddMapperImpl typed as RecordToJsonMapper; the cast fails with
     * ClassCastException for any factory that is not an AbstractEncrypterFactory.
     */
    private fun getRecordToJsonMapper(
        encrypterFactory: EncrypterFactory,
        encrypterCreator: EncrypterCreator,
        authenticatedCommandHelper: AuthenticatedCommandHelper
    ): RecordToJsonMapper {
        return RecordAddMapperImpl(
            encrypterFactory as AbstractEncrypterFactory,
            encrypterCreator,
            authenticatedCommandHelper
        )

    }

}
