/*
 * Builds the vault's shared view model by wiring its collaborators by hand, including
 * repositories, loaders, helpers and app-wide singletons obtained from the application. The
 * companion's createViewModel passes a new factory to a ViewModelProvider scoped to the activity.
 * That factory carries the chosen sort, view, filter and record-type filter options, and the
 * scoping lets every fragment of that activity share one instance. The provider calls create only
 * when that scope holds no instance yet, so options passed on later calls are ignored and the
 * cached model is returned. Each create call builds the full dependency graph before checking
 * which class was requested.
 */
package com.peldenia.android_apps.keeper.vaultimpl

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchAccountLoader
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchDataManagerUtil
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchRiskHelper
import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO
import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.converter.RoomConverterHelper
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.database.room.processors.RecordTemplateProcessor
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.database.room.repository.TypedRecordRepository
import com.peldenia.android_apps.keeper.common.di.database.DriveFolderRecordRepositoryProvider
import com.peldenia.android_apps.keeper.common.di.database.DriveFolderRepositoryProvider
import com.peldenia.android_apps.keeper.common.di.file.ManualFileRecordRepositoryDi
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.network.ConnectivityMonitor
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordSearchDelegate
import com.peldenia.android_apps.keeper.common.record.RecordTypeStatus
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeEnforcementHelper
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.EnforcedTemplateProvider
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.SortedRecordTemplates
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory
import com.peldenia.android_apps.keeper.common.sync.Bus
import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper
import com.peldenia.android_apps.keeper.common.twoFactor.twofactorcodes.data.TwoFactorCodesMapper
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.vault.VaultLoader
import com.peldenia.android_apps.keeper.common.vault.ViewOption
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementHelper
import com.peldenia.android_apps.keeper.localaccountapi.di.UserSettingsHelperProvider
import com.peldenia.android_apps.keeper.otpapi.OtpUriParser
import com.peldenia.android_apps.keeper.otpapi.di.TotpEmitterProvider
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountSummaryApiProvider
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.utilsui.AndroidResourceProvider
import com.peldenia.android_apps.keeper.vaultimpl.domain.RecordTypeTreeCreator
import com.peldenia.android_apps.keeper.vaultimpl.domain.VaultAlternateTreesCreator
import com.peldenia.android_apps.keeper.vaultimpl.domain.VaultFilterTreesCreator
import com.peldenia.android_apps.keeper.vaultimpl.domain.VaultTwoFactorCodesHelper
import com.peldenia.android_apps.keeper.vaultimpl.domain.ViewOptionMapper
import logging.DebugLogger

/**
 * Holds the initial view options, which are handed unchanged to the view model; filter and
 * recordTypesFilter may be null and are passed through as they are.
 */
class VaultSharedViewModelFactory(
    private val application: Application,
    private val sortBy: ViewOption.SortBy,
    private val viewBy: ViewOption.ViewBy,
    private val filter: ViewOption.Filter?,
    private val recordTypesFilter: ViewOption.RecordTypeFilter?,
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * The unchecked cast is needed because create is generic over T but builds one concrete class,
     * so the cast only holds when modelClass is VaultSharedViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val twoFactorCodesMapper = TwoFactorCodesMapper(RecordTotpHelper.Companion.getInstance())

        val encrypterFactory = EncrypterFactory.INSTANCE
        // One settings interface is shared by the view model and both BreachWatch helpers below.
        val settings = SettingsProvider(application).settingsInterface

        val dao = RecordDaoFacade()
        val sharedFolderDAO = SharedFolderDAO()
        // The subfolder and drive folder repositories built here are not used directly; they exist
        // only to feed VaultLoader.
        val subfolderRepository = SubfolderRepositoryFactory.create(encrypterFactory, application)
        val driveFolderRepository = DriveFolderRepositoryProvider(application).driveFolderRepository
        val driveFolderRecordRepository = DriveFolderRecordRepositoryProvider(application).driveFolderRecordRepository
        // VaultLoader combines record, subfolder, shared folder and drive folder sources with the
        // user's settings helper.
        val vaultLoader = VaultLoader(
            dao, subfolderRepository, sharedFolderDAO,
            driveFolderRepository, driveFolderRecordRepository,
            UserSettingsHelperProvider(application).userSettingsHelper
        )
        val linkUtil = RecordTypeLinkUtil.instance
        // The field utils wrap the link util, and the TOTP helper parses OTP URIs through them.
        val utils = RecordTypeFieldUtils(linkUtil)
        val helper = RecordTotpHelper(OtpUriParser(), utils)
        // UserLocale must already be initialized, because the !! throws a NullPointerException if
        // getInstance returns null.
        val twoFactorCodesHelper = VaultTwoFactorCodesHelper(
            TotpEmitterProvider(application).totpEmitter, helper,
            UserLocale.getInstance()!!, twoFactorCodesMapper
        )
        val accountSummaryApi: AccountSummaryApi = AccountSummaryApiProvider(application).accountSummaryApi
        // The risk helper reads settings and loads account data through the account summary API.
        val breachWatchRiskHelper = BreachWatchRiskHelper(
            settings, BreachWatchDataManagerUtil(),
            BreachWatchAccountLoader(settings, accountSummaryApi)
        )

        // The !! throws if the application has no context yet, so this factory must run after the
        // application is created.
        val androidResourceProvider = AndroidResourceProvider(application.applicationContext!!)
        val localUserProcessor = LocalUserProcessor(application)
        val recordTemplateProcessor = RecordTemplateProcessor()
        val sortedRecordTemplates = SortedRecordTemplates.getInstance(application)
        // The enforcement helper and the template provider share one RecordTemplateProcessor, the
        // same instance that is later passed to the view model.
        val enforcedTemplateProvider: EnforcedTemplateProvider = EnforcedTemplateProvider(
            recordTemplateProcessor,
            RecordTypeEnforcementHelper(recordTemplateProcessor, EnforcementHelper.getInstance(application))
        )
        val typeStatus = RecordTypeStatus.instance
        val loginStatus = LoginStatus.INSTANCE

        // The record-type tree is built from resources, type status, enforced and sorted templates
        // and login status; VaultAlternateTreesCreator then pairs it with the filter trees.
        val recordTypeTree = RecordTypeTreeCreator(
            androidResourceProvider, typeStatus, enforcedTemplateProvider,
            sortedRecordTemplates, loginStatus
        )
        val vaultFilterTreesCreator = VaultFilterTreesCreator()
        val keeperTreeCreator = VaultAlternateTreesCreator(vaultFilterTreesCreator, recordTypeTree)
        val recordSearch = RecordSearchDelegate.getInstance(application)
        val recordRepository: FileRecordRepository = ManualFileRecordRepositoryDi(application).getRepository()
        // Room records are read through the database's DAO and converted with a helper keyed by
        // the app's Room key; a null LoginStatus.INSTANCE makes the !! throw.
        val typedRecords = TypedRecordRepository(
            KeeperDatabase.getInstance(application).getRoomDAO(), loginStatus!!,
            RoomConverterHelper(KeyManager.appKeyForRoom)
        )

        // The connectivity monitor comes from a factory keyed on the application.
        var connectivityMonitor = ConnectivityMonitor.FACTORY.getInstance(application)

        // Only VaultSharedViewModel is supported; every other requested class falls to the else
        // branch.
        if (modelClass == VaultSharedViewModel::class.java) {
            // These four objects are built only for this branch, after the shared graph above.
            val viewOptionMapper = ViewOptionMapper()
            val recordDao = RecordDaoFacade()
            val roomConverterHelper = RoomConverterHelper(KeyManager.appKeyForRoom)
            val bus = Bus.getInstance()
            // Arguments are positional, so their order must match the constructor's parameter list
            // exactly.
            return VaultSharedViewModel(
                settings,
                localUserProcessor,
                vaultLoader,
                keeperTreeCreator,
                breachWatchRiskHelper,
                twoFactorCodesHelper,
                loginStatus,
                viewOptionMapper,
                sortBy,
                viewBy,
                recordTemplateProcessor,
                filter,
                recordTypesFilter,
                recordSearch,
                recordRepository,
                typedRecords,
                recordDao,
                roomConverterHelper,
                connectivityMonitor,
                bus
            ) as T
        } else {
            // The requested class is logged so an unexpected request shows up in debug output.
            DebugLogger.log("unexpected viewmodel type ", modelClass)

            // Casting null to T compiles because of erasure, so the caller receives null instead
            // of an exception.
            return null as T
        }
    }

    /**
     * Gives Java and Kotlin callers one entry point, so they never need to build the factory
     * themselves.
     */
    companion object {
        /**
         * Creates a [VaultSharedViewModel].
         *
         * @param activity an activity instance that scopes the [ViewModelProvider].
         *
         * @return The [VaultSharedViewModel] instance for the given application and calling context.
         */
        @JvmStatic
        fun createViewModel(
            activity: FragmentActivity, viewBy: ViewOption.ViewBy = ViewOption.ViewBy.FOLDER,
            sortBy: ViewOption.SortBy = ViewOption.SortBy.NAME, filter: ViewOption.Filter? = null,
            recordTypesFilter: ViewOption.RecordTypeFilter? = null
        ): VaultSharedViewModel {
            // The activity is the ViewModelStoreOwner, so repeated calls from the same activity
            // return the same instance; the default options are view by folder and sort by name,
            // and application!! throws if the activity has none.
            return ViewModelProvider(
                activity,
                VaultSharedViewModelFactory(
                    activity.application!!, sortBy, viewBy,
                    filter, recordTypesFilter
                )
            )[VaultSharedViewModel::class.java]
        }
    }
}
