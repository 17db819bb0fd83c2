/*
 * Builds the three results-screen view models for ViewModelProvider. Each create call first builds
 * one set of collaborators from the application context: settings, a resource provider, the folder
 * delete, add, move and link helpers, the referral helper and the device-approval request
 * provider. It then matches the requested class and passes each model the subset it needs. A
 * second call builds new collaborators. A class that matches none of the three throws
 * IllegalArgumentException.
 */
package com.peldenia.android_apps.keeper

import com.peldenia.android_apps.keeper.common.account.AccountPlan
import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.account.AccountTypeFacade
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchAccountLoader
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchDataManagerUtil
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessorFactory
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchRiskHelper
import com.peldenia.android_apps.keeper.common.breachwatch.domain.MasterPasswordBreachWatchHelper
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory
import com.peldenia.android_apps.keeper.common.subfolders.sync.delete.DeleteFactory
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddFactory
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.LinkRecordFactory
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveFactory
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.deviceapproval.incoming.domain.DeviceApprovalRequestProvider
import com.peldenia.android_apps.keeper.referral.ReferralHelper
import com.peldenia.android_apps.keeper.vault.CreateFolderHelper
import com.peldenia.android_apps.keeper.vault.DeleteHelper
import com.peldenia.android_apps.keeper.vault.LinkRecordHelper
import com.peldenia.android_apps.keeper.vault.MoveHelper
import com.peldenia.android_apps.keeper.vault.ResultsViewModel

class ResultsViewModelFactory(context: Context) : ViewModelProvider.Factory {

    /**
     * Only the application context is kept, so nothing built here holds the caller's Activity or
     * any other short-lived Context.
     */
    private val applicationContext = context.applicationContext

    /**
     * The final cast is unchecked, but each branch of the when builds exactly the class it
     * matched. For example, asking for ResultsMasterViewModel::class.java yields a
     * ResultsMasterViewModel, which is the T the caller expects.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The same EncrypterFactory object is handed to Settings, the subfolder repository and the
        // folder add, move and link factories.
        val encrypterFactory = EncrypterFactory
        val emergencyCheck = Global.emergencyCheck
        // One Settings instance over Database.getDB() per call. For ResultsTabViewModel it is also
        // shared with BreachWatchRiskHelper and BreachWatchAccountLoader.
        val settings = Settings(Database.getDB(), encrypterFactory)
        val resources = AndroidResourceProvider(applicationContext)
        val deleteHelper = DeleteHelper(
            DeleteFactory.createPreDeleteProcessor(applicationContext),
            resources
        )
        // The same repository goes to linkHelper and to ResultsTabViewModel.
        val subfolderRepo =
            SubfolderRepositoryFactory.createSubfolderRepository(
                encrypterFactory,
                applicationContext
            )
        // Each call gives the folder-add helper a fresh AccountPlan.
        val folderAddHelper = CreateFolderHelper(
            FolderAddFactory.createFolderAdd(encrypterFactory, applicationContext),
            resources,
            AccountPlan()
        )
        val moveHelper = MoveHelper(
            MoveFactory.createMoveProcessor(encrypterFactory, applicationContext),
            resources
        )
        // linkHelper is shared: both ResultsViewModel and ResultsTabViewModel take this instance,
        // and it reuses subfolderRepo from above.
        val linkHelper =
            LinkRecordHelper(
                LinkRecordFactory.createMoveSync(
                    encrypterFactory,
                    applicationContext
                ),
                subfolderRepo,
                resources
            )
        // pulseHelper gets the account type through AccountTypeFacade and the current
        // Global.emergencyCheck value. ResultsViewModel and ResultsMasterViewModel both receive
        // it.
        val pulseHelper = ReferralHelper(AccountTypeFacade(), emergencyCheck)
        // This API is built with ProgressType.NONE and reaches the models only through
        // requestsProvider.
        val accountSummaryModel = AccountSummaryModel(API(applicationContext,
            API.ProgressType.NONE))
        val requestsProvider : DeviceApprovalRequestProvider =
            DeviceApprovalRequestProvider(accountSummaryModel, UserLocale)

        // Matching is by Class equality, so a subclass of one of these view models does not match
        // any branch and falls to the exception.
        return when (modelClass) {
            ResultsViewModel::class.java -> ResultsViewModel(
                settings,
                SharedFolderService.getInstance(),
                folderAddHelper,
                linkHelper,
                BreachWatchProcessorFactory.createBreachWatchProcessor(applicationContext),
                MasterPasswordBreachWatchHelper(applicationContext),
                DefaultStringSettingReader(),
                pulseHelper,
                requestsProvider
            )
            // ResultsTabViewModel gets its own SharedFolderDAO and BreachWatchRiskHelper. The
            // account loader inside it gets a separate AccountSummaryModel and API, not the one
            // behind requestsProvider.
            ResultsTabViewModel::class.java -> ResultsTabViewModel(
                settings,
                subfolderRepo,
                SharedFolderDAO(),
                deleteHelper,
                moveHelper,
                linkHelper,
                folderAddHelper,
                BreachWatchRiskHelper(
                    settings,
                    BreachWatchDataManagerUtil(),
                    BreachWatchAccountLoader(
                        settings,
                        AccountSummaryModel(API(applicationContext, API.ProgressType.NONE))
                    )
                ),
                DefaultStringSettingReader()
            )
            // This model needs only settings, a fresh string setting reader and the shared
            // pulseHelper.
            ResultsMasterViewModel::class.java -> ResultsMasterViewModel(
                settings,
                DefaultStringSettingReader(),
                pulseHelper
            )
            else -> throw IllegalArgumentException("Unknown model class $modelClass")
        } as T
    }
}
