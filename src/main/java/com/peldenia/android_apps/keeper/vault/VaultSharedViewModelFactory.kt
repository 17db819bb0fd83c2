/*
 * Builds the shared vault view model by wiring its whole dependency graph by hand. Callers go
 * through the companion helper, which packs the view options into a factory and asks a
 * ViewModelProvider scoped to the given activity. The provider calls create only when that
 * activity holds no instance yet. create then builds the loaders, settings, TOTP, breach-watch,
 * tree and search collaborators and hands them, with the stored options, to the view model
 * constructor.
 */
package com.peldenia.android_apps.keeper.vault

import android.app.Application
import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchAccountLoader
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchDataManagerUtil
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchRiskHelper
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.database.room.processors.RecordTemplateProcessor
import com.peldenia.android_apps.keeper.common.di.file.ManualFileRecordRepositoryDi
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordSearchDelegate
import com.peldenia.android_apps.keeper.common.record.RecordTypeStatus
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.SortedRecordTemplates
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory
import com.peldenia.android_apps.keeper.common.totp.OtpUriParser
import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper
import com.peldenia.android_apps.keeper.common.totp.TotpRefreshCalculator
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.totp.TotpGenerator
import com.peldenia.android_apps.keeper.common.vault.ViewOption
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.data.TwoFactorCodesMapper
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.presentation.MultiTotpEmitter
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.vault.domain.RecordTypeTreeCreator
import com.peldenia.android_apps.keeper.vault.domain.VaultAlternateTreesCreator
import com.peldenia.android_apps.keeper.vault.domain.VaultFilterTreesCreator
import com.peldenia.android_apps.keeper.vault.domain.VaultLoader
import com.peldenia.android_apps.keeper.vault.domain.VaultTwoFactorCodesHelper
import com.peldenia.android_apps.keeper.vault.domain.ViewOptionMapper

/**
 * The constructor takes sortBy before viewBy, the reverse of the companion helper's parameter
 * order, so positional calls must follow this order.
 */
class VaultSharedViewModelFactory(
    private val application: Application,
    private val sortBy: ViewOption.SortBy,
    private val viewBy: ViewOption.ViewBy,
    private val filter: ViewOption.Filter?,
    private val recordTypesFilter: ViewOption.RecordTypeFilter?,
    private val recordTypesHeadersOpened: List<String>?
) :
    ViewModelProvider.NewInstanceFactory() {

    companion object {
        /**
         * JvmOverloads and JvmStatic let Java callers call this as a static method and leave out
         * trailing options, which then default to folder view, name sort and no filters.
         */
        @JvmOverloads
        @JvmStatic
        fun getVaultSharedViewModel(
            activity: FragmentActivity,
            viewBy: ViewOption.ViewBy = ViewOption.ViewBy.FOLDER,
            sortBy: ViewOption.SortBy = ViewOption.SortBy.NAME,
            filter: ViewOption.Filter? = null,
            recordTypesFilter: ViewOption.RecordTypeFilter? = null,
            recordTypesHeadersOpened: List<String>? = null
        ): VaultSharedViewModel {
            val factory = VaultSharedViewModelFactory(
                activity.application,
                sortBy,
                viewBy,
                filter,
                recordTypesFilter,
                recordTypesHeadersOpened
            )
            // The provider is tied to the activity, so every fragment of that activity that asks
            // here gets the same instance; if one already exists, the options passed in this call
            // are not applied to it.
            val viewModelProvider = ViewModelProvider(activity, factory)
            return viewModelProvider.get(VaultSharedViewModel::class.java)
        }
    }


    /**
     * Every collaborator is built before the requested class is checked, so an unsupported class
     * still triggers all of this construction before the exception.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This helper feeds only the two-factor codes mapper; the code helper below receives the
        // separately built recordTotpHelper2.
        val recordTotpHelper = RecordTotpHelper.newInstance()
        val twoFactorCodesMapper = TwoFactorCodesMapper(recordTotpHelper)
        val encrypterFactory = EncrypterFactory.INSTANCE
        val recordDaoFacade = RecordDaoFacade()
        val sharedFolderDAO = SharedFolderDAO()
        val subfolderRepository =
            SubfolderRepositoryFactory.createSubfolderRepository(encrypterFactory, application)
        // The vault loader reads records, subfolders and shared folders through these three
        // sources.
        val vaultLoader = VaultLoader(
            recordDaoFacade,
            subfolderRepository,
            sharedFolderDAO
        )
        val db = Database.getDB(application)
        // Settings is backed by the application database and gets the same encrypter factory that
        // the subfolder repository uses.
        val settings = Settings(db, encrypterFactory)

        val recordTypeLinkUtil = RecordTypeLinkUtil.newInstance()
        val recordTypeFieldUtils = RecordTypeFieldUtils(recordTypeLinkUtil)
        val otpUriParser = OtpUriParser()
        val recordTotpHelper2 = RecordTotpHelper(otpUriParser, recordTypeFieldUtils)
        val totpGenerator = TotpGenerator()
        val totpRefreshCalculator = TotpRefreshCalculator()
        // The emitter pairs code generation with refresh timing; the helper also receives the
        // user's locale, read once here when the view model is created.
        val totpEmitter = MultiTotpEmitter(totpGenerator, totpRefreshCalculator)
        val vaultTwoFactorCodesHelper = VaultTwoFactorCodesHelper(
            totpEmitter,
            recordTotpHelper2,
            UserLocale.INSTANCE.locale,
            twoFactorCodesMapper
        )

        val breachWatchDataManagerUtil = BreachWatchDataManagerUtil()

        // The cast always holds, because Application extends Context.
        val api = API(application as Context, API.ProgressType.NONE)
        val accountSummaryModel = AccountSummaryModel(api)
        // Breach-watch risk checks use settings plus an account loader that reaches the account
        // summary through the API built above.
        val accountLoader = BreachWatchAccountLoader(settings, accountSummaryModel)
        val riskHelper =
            BreachWatchRiskHelper(settings, breachWatchDataManagerUtil, accountLoader)

        val resourceProvider: ResourceProvider =
           AndroidResourceProvider(application.applicationContext)
        val localUserProcessor = LocalUserProcessor(application)
        val recordTemplateProcessor = RecordTemplateProcessor()
        // The local user is read from the login singleton at creation; the view model also
        // receives LoginStatus.INSTANCE itself.
        val localUser = LoginStatus.INSTANCE.localUser
        // The record-type tree uses string resources, the global record type status and templates
        // sorted for this application; the alternate-trees creator combines it with the
        // filter-tree creator.
        val treeFactory =
            RecordTypeTreeCreator(
                resourceProvider,
                RecordTypeStatus.instance,
                SortedRecordTemplates.newInstance(application)
            )
        val vaultFilterTreesCreator = VaultFilterTreesCreator()
        val vaultAlternateTreesCreator =
            VaultAlternateTreesCreator(vaultFilterTreesCreator, treeFactory)
        val recordSearchDelegate = RecordSearchDelegate.newInstance(application)

        // The file record repository is taken from a DI holder built by hand for this application.
        val recordRepository =
            ManualFileRecordRepositoryDi(application).fileRecordRepository

        // Only VaultSharedViewModel is supported, and any other class throws
        // IllegalArgumentException; the unchecked cast to T holds because the branch matches the
        // exact class.
        return when (modelClass) {
            // Arguments are positional, so their order must match the view model constructor; the
            // view options come from this factory's fields.
            VaultSharedViewModel::class.java -> VaultSharedViewModel(
                settings,
                localUser,
                localUserProcessor,
                vaultLoader,
                vaultAlternateTreesCreator,
                riskHelper,
                vaultTwoFactorCodesHelper,
                LoginStatus.INSTANCE,
                ViewOptionMapper(),
                sortBy,
                viewBy,
                recordTypesHeadersOpened,
                recordTemplateProcessor,
                filter,
                recordTypesFilter,
                recordSearchDelegate,
                recordRepository
            )
            else -> throw IllegalArgumentException("unexpected viewmodel type $modelClass")
        } as T
    }
}
