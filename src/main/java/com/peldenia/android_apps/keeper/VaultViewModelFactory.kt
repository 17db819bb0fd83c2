/*
 * Builds the two vault view models by hand from the application context. Each call to create first
 * builds a common set of collaborators: settings, the delete, folder, move and link helpers, an
 * API-backed account summary, and the record-type utilities. It then picks the view model by exact
 * class match and passes it only the pieces it takes. The private builders each turn a processor
 * from its factory into a helper that shares one resource provider. Nothing is kept between calls,
 * so every create call builds fresh instances, apart from values read from shared objects such as
 * LoginStatus.INSTANCE, DataCache.Instance and SharedFolderService.getInstance().
 */
package com.peldenia.android_apps.keeper

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel
import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade
import com.peldenia.android_apps.keeper.common.account.FreeRecordLimitHelper
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.bi.DefaultEmergencyCheckProvider
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessorFactory
import com.peldenia.android_apps.keeper.common.breachwatch.domain.MasterPasswordBreachWatchHelper
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.recordtype.RecordAdditionalTextHelper
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeContains
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.referral.ReferralHelper
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory
import com.peldenia.android_apps.keeper.common.subfolders.sync.delete.DeleteFactory
import com.peldenia.android_apps.keeper.common.subfolders.sync.delete.DeleteProcessor
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddFactory
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddProcessor
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.LinkRecordFactory
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.LinkRecordProcessor
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveFactory
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveProcessor
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.vault.DeleteHelper
import com.peldenia.android_apps.keeper.common.vault.LinkRecordHelper
import com.peldenia.android_apps.keeper.common.vault.VaultSearchFilter
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.deviceapproval.incoming.domain.DeviceApprovalRequestProvider
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.recordtype.ChangeRecordTypeHelper
import com.peldenia.android_apps.keeper.recordtype.RecordTypeTemplateUtil
import com.peldenia.android_apps.keeper.servicecallapi.di.SetEccKeyPairApiProvider
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeModeHelper
import com.peldenia.android_apps.keeper.vault.CreateFolderHelper
import com.peldenia.android_apps.keeper.vault.MoveHelper
import com.peldenia.android_apps.keeper.vault.VaultActivityViewModel

/**
 * Accepts any Context but keeps only its application context, so an activity passed in is not held
 * by the factory or by the view models it builds.
 */
class VaultViewModelFactory(context: Context) : ViewModelProvider.Factory {

    private val applicationContext = context.applicationContext
    /**
     * The suppression covers the two "as T" casts, which hold because each branch builds exactly
     * the class it compared against modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Settings wraps the app database with EncrypterFactory and is handed only to
        // VaultActivityViewModel.
        val settings =
            Settings(Database.getDB(applicationContext), EncrypterFactory)

        val settingsProvider = SettingsProvider(applicationContext)
        // The settings interface read here is used only to build the ThemeModeHelper for
        // VaultActivityViewModel.
        val settingsInterface = settingsProvider.getSettings()
        // This single resource provider is shared by all four helpers built below and is also
        // passed directly to VaultViewModel.
        val resourceProvider = AndroidResourceProvider(applicationContext)

        // Everything from here to the when is built on every call, so both branches build them
        // all. For example, deleteHelper and moveHelper reach only VaultViewModel, and settings
        // reaches only VaultActivityViewModel.
        val deleteHelper = createDeleteHelper(resourceProvider, applicationContext)
        // The subfolder repository is needed only to build linkRecordHelper.
        val subfolderRepository =
            SubfolderRepositoryFactory.createSubfolderRepository(
                EncrypterFactory,
                applicationContext
            )
        val createFolderHelper = createFolderHelper(resourceProvider, applicationContext)
        val moveHelper: MoveHelper = getMoveHelper(applicationContext, resourceProvider)
        val linkRecordHelper =
            getLinkRecordHelper(applicationContext, subfolderRepository, resourceProvider)
        // Referral helper combines a fresh AccountTypeFacade with a fresh
        // DefaultEmergencyCheckProvider.
        val referralHelper = ReferralHelper(AccountTypeFacade(), DefaultEmergencyCheckProvider())

        // The API object is created with ProgressType.NONE and feeds the account summary model,
        // which in turn backs the device approval request provider.
        val api = API(applicationContext, API.ProgressType.NONE)
        val accountSummaryModel = AccountSummaryModel(api)
        val deviceApprovalRequestProvider =
            DeviceApprovalRequestProvider(accountSummaryModel, UserLocale)
        // This instance goes only to VaultViewModel, because the VaultActivityViewModel branch
        // constructs its own NetworkStatus inline.
        val networkStatus = NetworkStatus(applicationContext)
        val localUserProcessor = LocalUserProcessor(applicationContext)
        // The same link util instance is shared by RecordTypeFieldUtils and
        // RecordTypeTemplateUtil, so both work from one object.
        val recordTypeLinkUtil = RecordTypeLinkUtil.Companion.newInstance()
        val recordTypeUtil =
            RecordTypeFieldUtils(recordTypeLinkUtil)
        val recordAdditionalTextHelper = RecordAdditionalTextHelper.newInstance(applicationContext)
        val recordTypeContains = RecordTypeContains.newInstance()
        val recordTypeTemplateUtil = RecordTypeTemplateUtil.newInstance(
            recordTypeUtil,
            recordTypeLinkUtil,
            applicationContext
        )
        // Change-record-type helper pairs the template util with its own new RecordDaoFacade,
        // separate from the ones given elsewhere.
        val changeRecordTypeHelper = ChangeRecordTypeHelper(recordTypeTemplateUtil, RecordDaoFacade())
        val setEccKeyPairApi =
            SetEccKeyPairApiProvider(applicationContext).getSetEccKeyPairApi()
        // Only one branch runs per call, so this helper instance goes to exactly one view model.
        // The VaultActivityViewModel branch still receives a separate AccountPlan and
        // RecordDaoFacade alongside it.
        val freeRecordLimitHelper = FreeRecordLimitHelper(AccountPlan(), RecordDaoFacade())

        // Matching uses class equality rather than assignability, so a subclass of either view
        // model falls through to the else branch and throws IllegalArgumentException.
        return when {
            modelClass == VaultActivityViewModel::class.java -> {
                // These four collaborators are built only when the activity view model is
                // requested, unlike the shared ones above.
                val sharedFolderService = SharedFolderService.getInstance()
                val breachWatchProcessor = BreachWatchProcessorFactory.createBreachWatchProcessor(applicationContext)
                // Each view model gets its own DefaultStringSettingReader; none is shared between
                // branches.
                val stringPreferenceReader = DefaultStringSettingReader()
                val masterPasswordBreachWatchHelper = MasterPasswordBreachWatchHelper(applicationContext)
                VaultActivityViewModel(
                    settings,
                    localUserProcessor,
                    sharedFolderService,
                    createFolderHelper,
                    linkRecordHelper,
                    breachWatchProcessor,
                    masterPasswordBreachWatchHelper,
                    LoginStatus.INSTANCE,
                    Global.emergencyCheck,
                    NetworkStatus(applicationContext),
                    defaultCoroutineContextProvider,
                    DataCache.Instance,
                    stringPreferenceReader,
                    referralHelper,
                    deviceApprovalRequestProvider,
                    setEccKeyPairApi,
                    RecordDaoFacade(),
                    AccountPlan(),
                    ThemeModeHelper(settingsInterface),
                    EnforcementHelper.newInstance(applicationContext),
                    freeRecordLimitHelper
                ) as T
            }

            modelClass == VaultViewModel::class.java -> {
                VaultViewModel(
                    deleteHelper,
                    moveHelper,
                    linkRecordHelper,
                    createFolderHelper,
                    networkStatus,
                    resourceProvider,
                    DefaultStringSettingReader(),
                    changeRecordTypeHelper,
                    VaultSearchFilter(),
                    recordTypeContains,
                    recordAdditionalTextHelper,
                    LoginStatus.INSTANCE,
                    AccountPlan(),
                    freeRecordLimitHelper,

                ) as T
            }

            else -> throw IllegalArgumentException("Unknown model class $modelClass")
        }
    }

    /**
     * Delete helper wraps the pre-delete processor from DeleteFactory, the shared resource
     * provider, and a new AccountPlan.
     */
    private fun createDeleteHelper(
        resourceProvider: ResourceProvider,
        applicationContext: Context
    ): DeleteHelper {
        val deleteProcessor: DeleteProcessor =
            DeleteFactory.createPreDeleteProcessor(applicationContext)

        return DeleteHelper(deleteProcessor, resourceProvider, AccountPlan())
    }

    /**
     * Folder helper wraps a folder-add processor built with EncrypterFactory, the shared resource
     * provider, and a new AccountPlan, in the same way as the delete helper.
     */
    private fun createFolderHelper(
        resourceProvider: ResourceProvider,
        applicationContext: Context
    ): CreateFolderHelper {
        val folderAddProcessor: FolderAddProcessor =
            FolderAddFactory.createFolderAdd(EncrypterFactory, applicationContext)

        return CreateFolderHelper(folderAddProcessor, resourceProvider, AccountPlan())
    }

    /**
     * Move helper needs only the move processor and the resource provider, and takes no
     * AccountPlan, unlike the delete and folder helpers.
     */
    private fun getMoveHelper(
        applicationContext: Context,
        resourceProvider: ResourceProvider
    ): MoveHelper {
        val moveProcessor: MoveProcessor =
            MoveFactory.createMoveProcessor(EncrypterFactory, applicationContext)
        return MoveHelper(moveProcessor, resourceProvider)
    }

    /**
     * Link helper is the only builder that takes the subfolder repository from the caller. Its
     * processor comes from LinkRecordFactory.createMoveSync, also built with EncrypterFactory.
     */
    private fun getLinkRecordHelper(
        applicationContext: Context,
        subfolderRepository: SubfolderRepository,
        resourceProvider: ResourceProvider
    ): LinkRecordHelper {
        val linkRecordProcessor: LinkRecordProcessor =
            LinkRecordFactory.createMoveSync(EncrypterFactory, applicationContext)
        return LinkRecordHelper(
            linkRecordProcessor,
            subfolderRepository,
            resourceProvider
        )
    }
}
