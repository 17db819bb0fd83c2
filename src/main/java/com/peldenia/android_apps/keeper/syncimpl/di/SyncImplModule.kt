/*
 * Wires the app's sync machinery into Hilt's singleton component. A few @Provides methods only
 * expose an implementation as its interface, while providesSyncHandler builds the whole sync-up
 * and sync-down pipeline by hand through the private get helpers. Within one such call, a single
 * drive folder key handler, RecordDaoFacade, SyncRecordMap and RecordDownloadHandler are created
 * first and passed to each sync-down helper that takes them, so those handlers hold the same
 * objects; getSyncUpHandler receives the same RecordDownloadHandler but builds its own
 * RecordDaoFacade. DAOs and subfolder handlers are built fresh inside each helper, and because no
 * provider carries a scope annotation, Dagger runs a provider again for every injection request.
 */
package com.peldenia.android_apps.keeper.syncimpl.di

import android.content.Context

import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel
import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelper
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.auditevent.upload.AuditEventUploader
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchAccountLoader
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchDataManagerUtil
import com.peldenia.android_apps.keeper.common.breachwatch.domain.UpdateSecurityDataProcessor
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO
import com.peldenia.android_apps.keeper.common.database.TeamDAO
import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderAccessRepository
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveRecordAccessRepository
import com.peldenia.android_apps.keeper.common.database.room.repository.NotificationRepository
import com.peldenia.android_apps.keeper.common.database.room.repository.RecordRotationRepository
import com.peldenia.android_apps.keeper.common.database.room.repository.UserRepository
import com.peldenia.android_apps.keeper.common.di.encryption.EcAwareCryptoManagerProvider
import com.peldenia.android_apps.keeper.common.di.file.ManualFileRecordRepositoryDi
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.audit.RecordAddAuditDataSyncDownHandler
import com.peldenia.android_apps.keeper.common.recordtype.domain.recordsupdate.RecordsUpdateProcessor
import com.peldenia.android_apps.keeper.common.recordtype.sync.FileRecordSyncHandler
import com.peldenia.android_apps.keeper.common.recordtype.sync.TypedRecordSyncHandler
import com.peldenia.android_apps.keeper.common.securityscore.SecurityScoreAndDataHelper
import com.peldenia.android_apps.keeper.common.shareadmin.ShareObjectApiFacade
import com.peldenia.android_apps.keeper.common.sharing.folders.PublicKeysFetcher
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory
import com.peldenia.android_apps.keeper.common.subfolders.sync.recordadd.RecordAddFactory
import com.peldenia.android_apps.keeper.common.sync.Bus
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtilFacade
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypterCreator
import com.peldenia.android_apps.keeper.common.util.encryption.RecordEncryptionHelper
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.servicecallapi.di.KeeperJsonRestApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.SharedFolderUpdateApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.getrecorddetails.RecordsDetailsDataV3Api
import com.peldenia.android_apps.keeper.servicecallapi.syncdown.SyncDownApiEntryPoint
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.peldenia.android_apps.keeper.syncapi.BreachWatchRecordDownloadHandler
import com.peldenia.android_apps.keeper.syncapi.InternetSyncTask
import com.peldenia.android_apps.keeper.syncapi.SubfolderRecordSyncDownHandler
import com.peldenia.android_apps.keeper.syncapi.SubfolderSyncDownHandler
import com.peldenia.android_apps.keeper.syncapi.SyncApi
import com.peldenia.android_apps.keeper.syncapi.SyncDownResponseHandler
import com.peldenia.android_apps.keeper.syncapi.SyncDriveFolderHandler
import com.peldenia.android_apps.keeper.syncapi.SyncDriveFolderKeyHandler
import com.peldenia.android_apps.keeper.syncapi.SyncHandler
import com.peldenia.android_apps.keeper.syncapi.SyncPendingHandler
import com.peldenia.android_apps.keeper.syncapi.SyncProvider
import com.peldenia.android_apps.keeper.syncapi.SyncRecordHandler
import com.peldenia.android_apps.keeper.syncapi.SyncSharedFolderFolderHandler
import com.peldenia.android_apps.keeper.syncapi.SyncSharedFolderHandler
import com.peldenia.android_apps.keeper.syncapi.SyncSharedFolderRecordHandler
import com.peldenia.android_apps.keeper.syncapi.SyncTeamHandler
import com.peldenia.android_apps.keeper.syncapi.SyncUpHandler
import com.peldenia.android_apps.keeper.syncapi.SyncUserFolderHandler
import com.peldenia.android_apps.keeper.syncapi.SyncUserFolderRecordHandler
import com.peldenia.android_apps.keeper.syncapi.WatchSync
import com.peldenia.android_apps.keeper.syncimpl.BreachWatchRecordDownloadHandlerImpl
import com.peldenia.android_apps.keeper.syncimpl.InternetSyncTaskImpl
import com.peldenia.android_apps.keeper.syncimpl.NotificationHandler
import com.peldenia.android_apps.keeper.syncimpl.RecordDownloadHandler
import com.peldenia.android_apps.keeper.common.record.RecordUpdateHandler
import com.peldenia.android_apps.keeper.syncimpl.SecurityScoreRecordDownloadHandler
import com.peldenia.android_apps.keeper.syncimpl.SharedFolderDownloadHandler
import com.peldenia.android_apps.keeper.syncimpl.SubfolderSyncDownHandlerFactory
import com.peldenia.android_apps.keeper.syncimpl.SyncApiImpl
import com.peldenia.android_apps.keeper.syncimpl.SyncDownResponseHandlerImpl
import com.peldenia.android_apps.keeper.syncimpl.SyncHandlerImpl
import com.peldenia.android_apps.keeper.syncimpl.SyncHandlerImplSecurityScoreChecker
import com.peldenia.android_apps.keeper.syncimpl.SyncHandlerUtils
import com.peldenia.android_apps.keeper.syncimpl.SyncPendingHandlerImpl
import com.peldenia.android_apps.keeper.syncimpl.SyncRecordHandlerImpl
import com.peldenia.android_apps.keeper.syncimpl.SyncRecordLinksHandler
import com.peldenia.android_apps.keeper.syncimpl.SyncRecordMap
import com.peldenia.android_apps.keeper.syncimpl.SyncRecordUpdateApi
import com.peldenia.android_apps.keeper.syncimpl.SyncRecordVersionInfoParser
import com.peldenia.android_apps.keeper.syncimpl.SyncSharedFolderFolderHandlerImpl
import com.peldenia.android_apps.keeper.syncimpl.SyncSharedFolderHandlerImpl
import com.peldenia.android_apps.keeper.syncimpl.SyncSharedFolderRecordHandlerImpl
import com.peldenia.android_apps.keeper.syncimpl.SyncTeamHandlerImpl
import com.peldenia.android_apps.keeper.syncimpl.SyncUpHandlerImpl
import com.peldenia.android_apps.keeper.syncimpl.SyncUserFolderHandlerImpl
import com.peldenia.android_apps.keeper.syncimpl.SyncUserFolderRecordHandlerImpl
import com.peldenia.android_apps.keeper.syncimpl.drive.DriveFolderKeyEncryptionHelper
import com.peldenia.android_apps.keeper.syncimpl.drive.SyncDriveFolderAccessHandler
import com.peldenia.android_apps.keeper.syncimpl.drive.SyncDriveFolderDataHandler
import com.peldenia.android_apps.keeper.syncimpl.drive.SyncDriveFolderDeleteHandler
import com.peldenia.android_apps.keeper.syncimpl.drive.SyncDriveFolderHandlerImpl
import com.peldenia.android_apps.keeper.syncimpl.drive.SyncDriveFolderKeyHandlerImpl
import com.peldenia.android_apps.keeper.syncimpl.drive.SyncDriveFolderKeyStateHelper
import com.peldenia.android_apps.keeper.syncimpl.drive.SyncDriveFolderMergeObjectMap
import com.peldenia.android_apps.keeper.syncimpl.drive.SyncDriveFolderRecordHandler
import com.peldenia.android_apps.keeper.syncimpl.drive.SyncDriveFolderReparentHandler
import com.peldenia.android_apps.keeper.syncimpl.drive.SyncDriveFolderSaveHandler
import com.peldenia.android_apps.keeper.syncimpl.drive.SyncDriveFolderSharingStateHandler
import com.peldenia.android_apps.keeper.syncimpl.drive.SyncDriveRecordAccessHandler
import com.peldenia.android_apps.keeper.syncimpl.wear.WatchSyncImpl
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.Wearable

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The module holds no fields, so nothing is cached between calls: every object a helper builds
 * lives only in the graph returned by that call, and two calls never share what they construct
 * themselves.
 */
@Module
@InstallIn(SingletonComponent::class)
class SyncImplModule {

    /**
     * Builds the handler with its own new GCMEncrypterCreator and BreachWatchDataManagerUtil,
     * while the RecordDaoFacade and SyncRecordMap come from the caller, so this handler holds the
     * same record map as the other download handlers built in providesSyncHandler.
     */
    private fun getBreachWatchRecordDownloadHandler(
        recordDaoFacade: RecordDaoFacade,
        syncRecordMap: SyncRecordMap
    ): BreachWatchRecordDownloadHandler {
        return BreachWatchRecordDownloadHandlerImpl(
            recordDaoFacade,
            GCMEncrypterCreator(),
            BreachWatchDataManagerUtil(),
            syncRecordMap
        )
    }

    /**
     * Assembles the record download handler that providesSyncHandler hands to
     * SyncRecordHandlerImpl, SyncUpHandlerImpl and SyncHandlerImpl alike; the drive folder key
     * handler and encrypter creator passed in are the same instances providesSyncHandler gives to
     * the drive folder handler.
     */
    private fun getRecordDownloadHandler(
        context: Context,
        recordDaoFacade: RecordDaoFacade,
        syncRecordMap: SyncRecordMap,
        syncDriveFolderKeyHandler: SyncDriveFolderKeyHandler,
        encrypterCreator: EncrypterCreator
    ): RecordDownloadHandler {
        // This SharedFolderDAO belongs to the record download handler alone; each other helper in
        // this module constructs its own.
        val sharedFolderDAO = SharedFolderDAO()
        // One facade instance is shared by all record helpers
        val encryptionUtilFacade = EncryptionUtilFacade()
        val recordEncryptionHelper = RecordEncryptionHelper(encryptionUtilFacade)
        // File records and typed records get separate handlers, but both are created from the
        // shared facade and the caller's Context.
        val fileRecordSyncHandler = FileRecordSyncHandler.newInstance(encryptionUtilFacade, context)
        val typedRecordSyncHandler = TypedRecordSyncHandler.newInstance(encryptionUtilFacade, context)
        return RecordDownloadHandler(
            recordDaoFacade,
            encryptionUtilFacade,
            fileRecordSyncHandler,
            typedRecordSyncHandler,
            recordEncryptionHelper,
            sharedFolderDAO,
            syncRecordMap,
            syncDriveFolderKeyHandler,
            encrypterCreator
        )
    }

    /**
     * Each call builds a new record sync-down handler from the EncrypterFactory object;
     * providesSyncHandler, providesSyncSharedFolderRecordHandler and
     * providesSyncUserFolderRecordHandler each call it, so none of them share an instance.
     */
    private fun getSubfolderRecordSyncHandler(context: Context): SubfolderRecordSyncDownHandler {
        return SubfolderSyncDownHandlerFactory
            .createRecordSyncDownHandler(EncrypterFactory, context)
    }

    /**
     * Builds the sync-down response handler from a separate handler for each kind of object: user
     * folders, shared folders, shared folder folders and records, teams, records, pending items,
     * notifications, record links and drive folders. The record map, drive folder key handler and
     * drive repositories come from providesSyncHandler, so the drive and record handlers built
     * here hold the same objects as those built there.
     */
    private fun getSyncDownResponseHandler(
        context: Context,
        loginStatus: LoginStatus,
        subfolderRecordSyncHandler: SubfolderRecordSyncDownHandler,
        recordDaoFacade: RecordDaoFacade,
        syncRecordMap: SyncRecordMap,
        bwRecordDownloadHandler: BreachWatchRecordDownloadHandler,
        securityScoreRecordDownloadHandler: SecurityScoreRecordDownloadHandler,
        recordDownloadHandler: RecordDownloadHandler,
        profileHelper: ProfileHelper,
        recordRotationRepository: RecordRotationRepository,
        syncDriveFolderHandler: SyncDriveFolderHandler,
        syncDriveFolderKeyHandler: SyncDriveFolderKeyHandler,
        syncDriveFolderKeyStateHelper: SyncDriveFolderKeyStateHelper,
        syncDriveFolderRecordHandler: SyncDriveFolderRecordHandler,
        syncDriveFolderMergeObjectMap: SyncDriveFolderMergeObjectMap,
        syncRecordLinksHandler: SyncRecordLinksHandler,
        driveFolderRepository: DriveFolderRepository,
        driveFolderAccessRepository: DriveFolderAccessRepository,
        driveRecordAccessRepository: DriveRecordAccessRepository
    ): SyncDownResponseHandler<Record> {

        // SyncProvider supplies the user folder, user folder record, shared folder folder, shared
        // folder record, team and pending handlers; only the shared folder handler and the record
        // handler are built locally.
        val syncProvider = SyncProvider(context)
        // The record handler receives the caller's record download,
        // BreachWatchRecordDownloadHandler and security score handlers, which were all constructed
        // with the same SyncRecordMap.
        val syncRecordHandler = getSyncRecordHandler(
            context,
            subfolderRecordSyncHandler,
            recordDaoFacade,
            bwRecordDownloadHandler,
            securityScoreRecordDownloadHandler,
            recordDownloadHandler
        )
        // NotificationHandler below decrypts with the default (data key) encrypter.
        val encrypter = EncrypterFactory.getDefaultEncrypter()
        // The access handler gets its own SyncDriveFolderDeleteHandler, separate from the one
        // inside the drive folder handler, yet both are built on the same two repository instances
        // that providesSyncHandler passes down.
        val syncDriveFolderAccessHandler = SyncDriveFolderAccessHandler(driveFolderAccessRepository, syncDriveFolderKeyHandler, driveFolderRepository, SyncDriveFolderDeleteHandler(driveFolderRepository, driveFolderAccessRepository))
        val syncDriveRecordAccessHandler = SyncDriveRecordAccessHandler(driveRecordAccessRepository)
        // KeeperDatabase.getInstance()!! inside this call throws NullPointerException if the
        // database instance is still null, so this must run after the database exists; the
        // AtomicBoolean handed to RecordAddAuditDataSyncDownHandler is not kept anywhere in this
        // module, so nothing here can set it.
        return SyncDownResponseHandlerImpl(
            syncDriveFolderHandler,
            syncDriveFolderKeyHandler,
            syncDriveFolderKeyStateHelper,
            syncDriveFolderMergeObjectMap,
            syncDriveFolderRecordHandler,
            syncProvider.getSyncUserFolderHandler(),
            syncProvider.getSyncUserFolderRecordHandler(),
            getSyncSharedFolderHandler(context, loginStatus, syncRecordMap),
            syncProvider.getSyncSharedFolderFolderHandler(),
            syncProvider.getSyncSharedFolderRecordHandler(),
            syncProvider.getSyncTeamHandler(),
            syncRecordHandler,
            syncProvider.getSyncPendingHandler(),
            syncRecordMap,
            profileHelper,
            RecordAddAuditDataSyncDownHandler.create(context, AtomicBoolean(false)),
            recordRotationRepository,
            NotificationHandler(
                NotificationRepository(KeeperDatabase.getInstance()!!),
                encrypter,
                EciesCryptoHelper()
            ),
            syncRecordLinksHandler,
            driveFolderRepository,
            syncDriveFolderAccessHandler,
            syncDriveRecordAccessHandler
        )
    }

    /**
     * Builds the sync-down record handler; the subfolder repository, SharedFolderDAO and
     * SyncHandlerUtils are created fresh here, while the download handlers and RecordDaoFacade
     * come from the caller.
     */
    private fun getSyncRecordHandler(
        context: Context,
        subfolderRecordSyncHandler: SubfolderRecordSyncDownHandler,
        recordDaoFacade: RecordDaoFacade,
        bwRecordDownloadHandler: BreachWatchRecordDownloadHandler,
        securityScoreRecordDownloadHandler: SecurityScoreRecordDownloadHandler,
        recordDownloadHandler: RecordDownloadHandler
    ): SyncRecordHandler<Record> {
        // The subfolder repository is built on the application Context rather than on whatever
        // Context the caller passed in.
        return SyncRecordHandlerImpl(
            bwRecordDownloadHandler,
            securityScoreRecordDownloadHandler,
            recordDownloadHandler,
            recordDaoFacade,
            SubfolderRepositoryFactory.createSubfolderRepository(EncrypterFactory, context.applicationContext),
            subfolderRecordSyncHandler,
            SharedFolderDAO(),
            SyncHandlerUtils()
        )
    }

    /**
     * Builds the map that the record download, BreachWatchRecordDownloadHandler and security score
     * download handlers all receive, from the login status, a file record repository made here and
     * the caller's RecordDaoFacade.
     */
    private fun getSyncRecordMap(
        @ApplicationContext context: Context,
        loginStatus: LoginStatus,
        recordDaoFacade: RecordDaoFacade
    ): SyncRecordMap {
        // ManualFileRecordRepositoryDi is constructed only to read its fileRecordRepository;
        // getSyncUpHandler does the same with its own ManualFileRecordRepositoryDi instance.
        val fileRecordRepository = ManualFileRecordRepositoryDi(context).fileRecordRepository
        return SyncRecordMap(loginStatus, fileRecordRepository, recordDaoFacade)
    }

    /**
     * One SharedFolderDAO and one TeamDAO are given both to the shared folder handler and to its
     * SharedFolderDownloadHandler, so the two work through the same DAO objects.
     */
    private fun getSyncSharedFolderHandler(
        context: Context,
        loginStatus: LoginStatus,
        syncRecordMap: SyncRecordMap
    ): SyncSharedFolderHandler {
        val sharedFolderDAO = SharedFolderDAO()
        // This TeamDAO opens Database.getDB on the application Context; it is a different object
        // from the injected TeamDAO that providesSyncHandler gives to the drive folder key
        // handler.
        val teamDAO = TeamDAO(Database.getDB(context.applicationContext))
        // The local user's primary email is read once, when the handler is built, so a later
        // change of local user is not seen by this handler instance.
        return SyncSharedFolderHandlerImpl(
            sharedFolderDAO, teamDAO,
            SharedFolderDownloadHandler(
                sharedFolderDAO,
                teamDAO,
                loginStatus,
                RecordEncryptionHelper(EncryptionUtilFacade()),
                syncRecordMap
            ),
            providesSubfolderSyncDownHandler(context),
            SharedFolderService.getInstance(),
            SyncRecordVersionInfoParser(),
            SyncHandlerUtils(),
            loginStatus.localUser?.primaryEmail ?: ""
        )
    }

    /**
     * Assembles the sync-up handler; it gets the caller's record download handler and
     * RecordUpdateHandler, but builds its own RecordDaoFacade, SharedFolderDAO, file record
     * repository and API clients, none of which are shared with the sync-down side.
     */
    private fun getSyncUpHandler(
        context: Context,
        recordUpdateHandler: RecordUpdateHandler,
        recordDownloadHandler: RecordDownloadHandler,
        loginStatus: LoginStatus,
        publicKeysFetcher: PublicKeysFetcher,
        updateSecurityDataProcessor: UpdateSecurityDataProcessor,
        securityScoreAndDataHelper: SecurityScoreAndDataHelper,
        recordsDetailsDataV3Api: RecordsDetailsDataV3Api
    ): SyncUpHandler<Record> {
        val fileRecordRepository = ManualFileRecordRepositoryDi(context).fileRecordRepository
        // Record add gets a flag that is never set, so an add started by sync-up runs to the end.
        val recordAddProcessor = RecordAddFactory.createRecordAdd(EncrypterFactory, AtomicBoolean(false), context)
        // The REST API, EC-aware crypto manager and shared folder update API each come from a
        // provider class constructed with this Context on every call.
        val keeperJsonRestApi = KeeperJsonRestApiProvider(context).getKeeperRestApi()
        // This API instance reaches only RecordsUpdateProcessor; SyncUpHandlerImpl receives the
        // REST API and the other clients separately.
        val api = API(context, API.ProgressType.NONE)
        val recordsUpdateProcessor = RecordsUpdateProcessor.newInstance(context, api)
        val ecAwareCryptoManager = EcAwareCryptoManagerProvider(context).getEcAwareCryptoManager()
        val sharedFolderUpdateApi = SharedFolderUpdateApiProvider(context).getSharedFolderUpdateApi()

        return SyncUpHandlerImpl(
            recordUpdateHandler,
            recordDownloadHandler,
            RecordDaoFacade(context.applicationContext),
            recordAddProcessor,
            SharedFolderDAO(),
            fileRecordRepository,
            SyncRecordUpdateApi(),
            loginStatus,
            keeperJsonRestApi,
            recordsUpdateProcessor,
            context,
            ecAwareCryptoManager,
            sharedFolderUpdateApi,
            ShareObjectApiFacade.create(context),
            publicKeysFetcher,
            updateSecurityDataProcessor,
            recordsDetailsDataV3Api
        )
    }

    fun getSyncDriveFolderHandler(
        gcmEncrypterCreator: EncrypterCreator,
        driveFolderRepository: DriveFolderRepository,
        syncDriveFolderKeyHandler: SyncDriveFolderKeyHandler,
        syncDriveFolderKeyStateHelper: SyncDriveFolderKeyStateHelper,
        syncDriveFolderMergeObjectMap: SyncDriveFolderMergeObjectMap,
        driveFolderAccessRepository: DriveFolderAccessRepository
    ): SyncDriveFolderHandler {

        return SyncDriveFolderHandlerImpl(
            syncDriveFolderMergeObjectMap,
            SyncDriveFolderDataHandler(
                gcmEncrypterCreator,
                driveFolderRepository,
                syncDriveFolderKeyHandler,
                syncDriveFolderMergeObjectMap
            ),
            SyncDriveFolderSharingStateHandler(syncDriveFolderMergeObjectMap),
            SyncDriveFolderReparentHandler(syncDriveFolderKeyStateHelper, syncDriveFolderMergeObjectMap, driveFolderRepository),
            SyncDriveFolderSaveHandler(driveFolderRepository, syncDriveFolderMergeObjectMap),
            SyncDriveFolderDeleteHandler(driveFolderRepository, driveFolderAccessRepository)
        )
    }

    /**
     * applicationContext is used so the DataClient is created on the application Context, whatever
     * Context is injected here.
     */
    @Provides
    fun providesDataClient(
        context: Context
    ): DataClient {
        return Wearable.getDataClient(context.applicationContext)
    }

    /**
     * Dagger constructs InternetSyncTaskImpl itself, and this method only exposes that object as
     * the InternetSyncTask interface.
     */
    @Provides
    fun providesInternetSyncTask(
        internetSyncTask: InternetSyncTaskImpl
    ): InternetSyncTask {
        return internetSyncTask
    }

    /**
     * The method is unscoped, so each injection gets a new RecordUpdateHandler; the one passed to
     * providesSyncHandler is handed on to the sync-up handler.
     */
    @Provides
    fun providesRecordUpdateHandler(): RecordUpdateHandler {
        return RecordUpdateHandler()
    }

    /**
     * Besides being a binding, this is called directly by getSyncSharedFolderHandler and
     * providesSyncUserFolderHandler, so each of those gets a new subfolder sync-down handler
     * rather than a shared one.
     */
    @Provides
    fun providesSubfolderSyncDownHandler(@ApplicationContext context: Context): SubfolderSyncDownHandler {
        return SubfolderSyncDownHandlerFactory
            .createSyncDownHandler(EncrypterFactory, context)
    }

    /**
     * KeeperDatabase.getInstance()!! throws NullPointerException if the database instance is null,
     * so SyncApi can only be injected once the database has been created; each call wraps the user
     * DAO in a new UserRepository.
     */
    @Provides
    fun providesSyncApi(): SyncApi {
        val localUserDao = KeeperDatabase.getInstance()!!.userDao()
        val userRepository = UserRepository(localUserDao)
        return SyncApiImpl(userRepository)
    }

    /**
     * Exposes the injected SyncDriveFolderKeyHandlerImpl as the interface; providesSyncHandler
     * does not take this binding and constructs its own key handler.
     */
    @Provides
    fun providesSyncDriveFolderKeyHandler(
        syncDriveFolderKeyHandlerImpl: SyncDriveFolderKeyHandlerImpl
    ): SyncDriveFolderKeyHandler {
        return syncDriveFolderKeyHandlerImpl
    }

    /**
     * Builds the complete sync handler in dependency order: the drive folder key handler first,
     * since the drive folder, record download and sync-down response handlers all take it; then
     * the RecordDaoFacade and SyncRecordMap the download handlers need; then the record download
     * handler that sync-up, sync-down and SyncHandlerImpl share. Building a second copy of any of
     * these would split objects the handlers now hold in common. For example, injecting
     * SyncHandler twice runs this method twice, giving two SyncHandlerImpl objects with one
     * SyncRecordMap each.
     */
    @Provides
    fun providesSyncHandler(
        @ApplicationContext context: Context,
        contextProvider: CoroutineContextProvider,
        recordUpdateHandler: RecordUpdateHandler,
        loginStatus: LoginStatus,
        profileHelper: ProfileHelper,
        recordRotationRepository: RecordRotationRepository,
        publicKeysFetcher: PublicKeysFetcher,
        securityScoreMigrator: SyncHandlerImplSecurityScoreChecker,
        updateSecurityDataProcessor: UpdateSecurityDataProcessor,
        securityScoreAndDataHelper: SecurityScoreAndDataHelper,
        driveFolderRepository: DriveFolderRepository,
        driveFolderKeyEncryptionHelper: DriveFolderKeyEncryptionHelper,
        syncDriveFolderKeyStateHelper: SyncDriveFolderKeyStateHelper,
        syncDriveFolderRecordHandler: SyncDriveFolderRecordHandler,
        syncDriveFolderMergeObjectMap: SyncDriveFolderMergeObjectMap,
        encrypterCreator: EncrypterCreator,
        teamDAO: TeamDAO,
        recordsDetailsDataV3Api: RecordsDetailsDataV3Api,
        syncRecordLinksHandler: SyncRecordLinksHandler,
        driveFolderAccessRepository: DriveFolderAccessRepository,
        driveRecordAccessRepository: DriveRecordAccessRepository,
        auditEventUploader: AuditEventUploader
    ): SyncHandler {
        val settings = SettingsProvider(context).getSettings()

        // The key handler gets the injected TeamDAO, key encryption helper and key state helper;
        // the same key state helper object also goes to the drive folder handler and the sync-down
        // response handler.
        val syncDriveFolderKeyHandlerImpl = SyncDriveFolderKeyHandlerImpl(
            driveFolderRepository,
            syncDriveFolderKeyStateHelper,
            driveFolderKeyEncryptionHelper,
            teamDAO
        )

        val syncDriveFolderHandler = getSyncDriveFolderHandler(
            encrypterCreator,
            driveFolderRepository,
            syncDriveFolderKeyHandlerImpl,
            syncDriveFolderKeyStateHelper,
            syncDriveFolderMergeObjectMap,
            driveFolderAccessRepository
        )

        // This facade is the one the record map, record download, BreachWatchRecordDownloadHandler
        // and sync-down record handlers receive; sync-up builds a separate one.
        val recordDaoFacade = RecordDaoFacade(context.applicationContext)
        val syncRecordMap = getSyncRecordMap(context, loginStatus, recordDaoFacade)

        val recordDownloadHandler = getRecordDownloadHandler(
            context = context,
            recordDaoFacade = recordDaoFacade,
            syncRecordMap = syncRecordMap,
            syncDriveFolderKeyHandler = syncDriveFolderKeyHandlerImpl,
            encrypterCreator = encrypterCreator
        )

        val bwRecordDownloadHandler = getBreachWatchRecordDownloadHandler(
            recordDaoFacade,
            syncRecordMap
        )

        // Sync-up receives the same record download handler that sync-down and SyncHandlerImpl
        // hold.
        val syncUpHandler = getSyncUpHandler(
            context = context,
            recordUpdateHandler = recordUpdateHandler,
            recordDownloadHandler = recordDownloadHandler,
            loginStatus = loginStatus,
            publicKeysFetcher = publicKeysFetcher,
            updateSecurityDataProcessor = updateSecurityDataProcessor,
            securityScoreAndDataHelper = securityScoreAndDataHelper,
            recordsDetailsDataV3Api = recordsDetailsDataV3Api
        )

        // The security score handler is created inline over the shared SyncRecordMap, and
        // getSubfolderRecordSyncHandler returns a fresh handler, not shared with the shared folder
        // record or user folder record providers.
        val syncDownResponseHandler = getSyncDownResponseHandler(
            context = context,
            loginStatus = loginStatus,
            subfolderRecordSyncHandler = getSubfolderRecordSyncHandler(context),
            recordDaoFacade = recordDaoFacade,
            syncRecordMap = syncRecordMap,
            bwRecordDownloadHandler = bwRecordDownloadHandler,
            securityScoreRecordDownloadHandler = SecurityScoreRecordDownloadHandler(syncRecordMap),
            recordDownloadHandler = recordDownloadHandler,
            profileHelper = profileHelper,
            recordRotationRepository = recordRotationRepository,
            syncDriveFolderHandler = syncDriveFolderHandler,
            syncDriveFolderKeyHandler = syncDriveFolderKeyHandlerImpl,
            syncDriveFolderKeyStateHelper = syncDriveFolderKeyStateHelper,
            syncDriveFolderRecordHandler = syncDriveFolderRecordHandler,
            syncDriveFolderMergeObjectMap = syncDriveFolderMergeObjectMap,
            syncRecordLinksHandler = syncRecordLinksHandler,
            driveFolderRepository = driveFolderRepository,
            driveFolderAccessRepository = driveFolderAccessRepository,
            driveRecordAccessRepository = driveRecordAccessRepository
        )

        // The loader reads the license from the database's Settings and the account summary
        // through its own API, as the BreachWatch screens build it.
        val securityScoreAccountLoader = BreachWatchAccountLoader(
            Settings(Database.getDB(context.applicationContext), EncrypterFactory),
            AccountSummaryModel(API(context.applicationContext, API.ProgressType.NONE))
        )

        // KeeperDatabase.getInstance()!! again throws if the database instance is null; this
        // UserRepository belongs to SyncHandlerImpl alone, separate from the one providesSyncApi
        // builds.
        val localUserDao = KeeperDatabase.getInstance()!!.userDao()
        val userRepository = UserRepository(localUserDao)

        // The sync-down API is not a parameter of this provider; it is fetched through
        // SyncDownApiEntryPoint from the component of the given Context's application at the
        // moment this method runs.
        val syncDownApi = EntryPointAccessors.fromApplication(
            context,
            SyncDownApiEntryPoint::class.java
        ).getSyncDownApi()


        // SyncHandlerImpl also receives the object returned by Bus.get() and the same
        // recordDownloadHandler used by both sync directions.
        return SyncHandlerImpl(
            context,
            contextProvider,
            settings,
            syncUpHandler,
            syncDownApi,
            syncDownResponseHandler,
            securityScoreAccountLoader,
            userRepository,
            LoginStatus.INSTANCE,
            recordDownloadHandler,
            securityScoreMigrator,
            Bus.get(),
            auditEventUploader
        )
    }

    /**
     * Wraps the injected DataCache; each request gets a new SyncPendingHandlerImpl around whatever
     * DataCache Dagger supplies.
     */
    @Provides
    fun providesSyncPendingHandler(dataCache: DataCache): SyncPendingHandler {
        return SyncPendingHandlerImpl(dataCache)
    }

    /**
     * Objects.requireNonNull makes a null SharedFolderService instance fail here with
     * NullPointerException, when the handler is injected, instead of later inside it.
     */
    @Provides
    fun providesSyncSharedFolderFolderHandler(
        subfolderSyncDownHandler: SubfolderSyncDownHandler
    ): SyncSharedFolderFolderHandler {
        return SyncSharedFolderFolderHandlerImpl(
            subfolderSyncDownHandler,
            Objects.requireNonNull(SharedFolderService.getInstance())
        )
    }

    /**
     * Each request builds a new subfolder record sync-down handler through
     * getSubfolderRecordSyncHandler.
     */
    @Provides
    fun providesSyncSharedFolderRecordHandler(
        @ApplicationContext context: Context
    ): SyncSharedFolderRecordHandler {
        return SyncSharedFolderRecordHandlerImpl(
            getSubfolderRecordSyncHandler(context)
        )
    }

    /**
     * Builds its own SharedFolderDAO and a TeamDAO on the application database, separate from the
     * injected TeamDAO used in providesSyncHandler; requireNonNull again makes a null
     * SharedFolderService fail at injection.
     */
    @Provides
    fun providesSyncTeamHandler(
        @ApplicationContext context: Context
    ): SyncTeamHandler {
        return SyncTeamHandlerImpl(
            SharedFolderDAO(),
            TeamDAO(Database.getDB(context.applicationContext)),
            Objects.requireNonNull(SharedFolderService.getInstance()),
            SyncHandlerUtils()
        )
    }

    /**
     * Calls providesSubfolderSyncDownHandler directly instead of taking it as a parameter, so this
     * handler's subfolder sync-down handler is a new object not shared with other injections.
     */
    @Provides
    fun providesSyncUserFolderHandler(
        @ApplicationContext context: Context
    ): SyncUserFolderHandler {
        return SyncUserFolderHandlerImpl(
            providesSubfolderSyncDownHandler(context)
        )
    }

    /**
     * The handler gets the Context itself as well as a fresh subfolder record sync-down handler
     * from getSubfolderRecordSyncHandler.
     */
    @Provides
    fun providesSyncUserFolderRecordHandler(
        @ApplicationContext context: Context
    ): SyncUserFolderRecordHandler {
        return SyncUserFolderRecordHandlerImpl(
            context,
            getSubfolderRecordSyncHandler(context)
        )
    }

    /**
     * Exposes the Hilt-constructed WatchSyncImpl as the WatchSync interface.
     */
    @Provides
    fun providesWatchSync(watchSyncImpl: WatchSyncImpl): WatchSync {
        return watchSyncImpl
    }

}
