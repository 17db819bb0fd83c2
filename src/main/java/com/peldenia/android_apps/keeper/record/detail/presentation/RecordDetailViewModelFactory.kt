/*
 * Builds RecordDetailViewModel for ViewModelProvider by constructing every collaborator by hand
 * from the Application. create checks the requested class and then builds dependencies in an order
 * where later objects take earlier ones. The encrypter factory and context feed the subfolder
 * repository and the folder-add, delete, link and move processors. The database-backed Settings
 * and an AccountSummaryModel over the API feed the account loader, which in turn feeds the upsell
 * logic. Everything is then passed to the view model constructor and cast to T. Each call builds
 * new objects, except those taken from INSTANCE, getInstance or factory methods.
 */
package com.peldenia.android_apps.keeper.record.detail.presentation

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.RecordDetailViewModel
import com.peldenia.android_apps.keeper.breachwatch.domain.BreachWatchUpsellLogic
import com.peldenia.android_apps.keeper.breachwatch.domain.ScanResultsLoader
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel
import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade
import com.peldenia.android_apps.keeper.common.account.FreeRecordLimitHelper
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.bi.DefaultEmergencyCheckProvider
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchAccountLoader
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchDataManagerUtil
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory
import com.peldenia.android_apps.keeper.common.subfolders.sync.delete.DeleteFactory
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddFactory
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.LinkRecordFactory
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveFactory
import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper
import com.peldenia.android_apps.keeper.common.totp.TotpEmitter
import com.peldenia.android_apps.keeper.common.totp.TotpRefreshCalculator
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.totp.TotpGenerator
import com.peldenia.android_apps.keeper.common.vault.DeleteHelper
import com.peldenia.android_apps.keeper.common.vault.LinkRecordHelper
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.favicon.FaviconRepository
import com.peldenia.android_apps.keeper.record.RecordFileDownloadAllowedLogic
import com.peldenia.android_apps.keeper.record.detail.domain.RecordViewFilesAllowedLogic
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.presentation.MultiTotpEmitter
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.vault.CreateFolderHelper
import com.peldenia.android_apps.keeper.vault.MoveHelper

/**
 * Holds only the Application, so the factory keeps no Activity alive and can build the view model
 * from application-wide resources.
 */
class RecordDetailViewModelFactory(private val application: Application):ViewModelProvider.Factory {
    /**
     * The cast to T at the end of the when is unchecked; it holds only because the one returning
     * branch runs when modelClass is exactly RecordDetailViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The match uses equality, not isAssignableFrom, so a request for a subclass or any other
        // class reaches the else branch and gets an IllegalArgumentException naming that class.
        return when {
            modelClass == RecordDetailViewModel::class.java -> {
                val context = application.applicationContext
                val encrypterFactory = EncrypterFactory.INSTANCE
                val resourceProvider = AndroidResourceProvider(context)
                // This one repository instance is given both to linkRecordHelper and directly to
                // the view model, so both work on the same object.
                val subfolderRepository = SubfolderRepositoryFactory.createSubfolderRepository(encrypterFactory, context)
                val database = Database.getDB(application)
                // Settings wraps the database with the encrypter factory; the same wrapper is
                // shared by the account loader and the upsell logic.
                val settingsWrapper = Settings(database, encrypterFactory)
                val api = API(context, API.ProgressType.NONE)
                val accountSummaryModel = AccountSummaryModel(api)
                // The account loader is used twice: inside breachWatchUpsellLogic and as its own
                // view model argument.
                val accountLoader = BreachWatchAccountLoader(settingsWrapper, accountSummaryModel)
                val accountTypeFacade = AccountTypeFacade()
                val localeProvider = UserLocale.INSTANCE.locale
                val breachWatchUpsellLogic = BreachWatchUpsellLogic(accountLoader, settingsWrapper, accountTypeFacade, localeProvider)
                val totpGenerator = TotpGenerator()
                val totpRefreshCalculator = TotpRefreshCalculator()
                // The generator and refresh calculator are wrapped in a MultiTotpEmitter, and the
                // view model receives it only through the TotpEmitter type.
                val totpEmitter: TotpEmitter = MultiTotpEmitter(totpGenerator, totpRefreshCalculator)
                val recordTotpHelper = RecordTotpHelper.newInstance()
                val recordFileDownloadAllowedLogic = RecordFileDownloadAllowedLogic(AccountTypeFacade())
                val recordViewFilesAllowedLogic = RecordViewFilesAllowedLogic()
                val folderAddProcessor = FolderAddFactory.createFolderAdd(encrypterFactory, context)
                // Each helper here gets its own new AccountPlan instance rather than a shared one.
                val createFolderHelper = CreateFolderHelper(folderAddProcessor, resourceProvider, AccountPlan())
                val deleteProcessor = DeleteFactory.createPreDeleteProcessor(context)
                val deleteHelper = DeleteHelper(deleteProcessor, resourceProvider, AccountPlan())
                val freeRecordLimitHelper = FreeRecordLimitHelper(AccountPlan(), RecordDaoFacade())
                val sharedFolderService = SharedFolderService.getInstance()
                val linkRecordProcessor = LinkRecordFactory.createMoveSync(encrypterFactory, context)
                val linkRecordHelper = LinkRecordHelper(linkRecordProcessor, subfolderRepository, resourceProvider)
                val moveProcessor = MoveFactory.createMoveProcessor(encrypterFactory, context)
                val moveHelper = MoveHelper(moveProcessor, resourceProvider)
                val moveRecordDaoFacade = RecordDaoFacade()
                // create may yield null, and that null is passed on as is, so the view model must
                // handle a missing favicon repository.
                val faviconRepository: FaviconRepository? = FaviconRepository.create(application)
                // Two separate BreachWatchDataManagerUtil objects are made: one wrapped by the
                // scan results loader, one handed straight to the view model.
                val scanResultsLoader = ScanResultsLoader(BreachWatchDataManagerUtil())
                val viewModelDataManagerUtil = BreachWatchDataManagerUtil()
                val coroutineContextProvider = getDefaultCoroutineContextProvider()
                val emergencyCheckProvider = DefaultEmergencyCheckProvider()
                val networkStatus = NetworkStatus(context)
                // A second AndroidResourceProvider, separate from the one given to the folder,
                // delete, link and move helpers, is the one the view model receives.
                val viewModelResourceProvider = AndroidResourceProvider(context)
                // Every argument except the last is positional, so reordering parameters in the
                // constructor means reordering these lines; only freeRecordLimitHelper is passed
                // by name.
                RecordDetailViewModel(
                    application,
                    coroutineContextProvider,
                    subfolderRepository,
                    sharedFolderService,
                    deleteHelper,
                    createFolderHelper,
                    linkRecordHelper,
                    moveHelper,
                    moveRecordDaoFacade,
                    faviconRepository,
                    scanResultsLoader,
                    accountLoader,
                    viewModelDataManagerUtil,
                    breachWatchUpsellLogic,
                    totpEmitter,
                    recordTotpHelper,
                    emergencyCheckProvider,
                    networkStatus,
                    viewModelResourceProvider,
                    recordFileDownloadAllowedLogic,
                    recordViewFilesAllowedLogic,
                    freeRecordLimitHelper = freeRecordLimitHelper
                )
            }
            else -> throw IllegalArgumentException("Unknown model class " + modelClass.name)
        } as T
    }
}
