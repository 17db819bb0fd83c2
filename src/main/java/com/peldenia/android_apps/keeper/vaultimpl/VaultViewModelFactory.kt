/*
 * Builds the vault screen's view model by assembling its collaborators from application-level
 * singletons and objects constructed on each call. The factory keeps only the application context,
 * and each create call first builds the whole set of helpers: settings, encryption, folder
 * creation, account, enforcement, breach watch and network. Only after that does it pick what to
 * return by comparing the requested class with VaultActivityViewModel. Several helpers feed one
 * another: the single AccountPlan goes to the legacy-folder helper, the free-record-limit helper
 * and the view model, and the enforcement helper feeds the record-type enforcement helper.
 */
package com.peldenia.android_apps.keeper.vaultimpl

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.DefaultStringSettingReader
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade
import com.peldenia.android_apps.keeper.common.account.FreeRecordLimitHelper
import com.peldenia.android_apps.keeper.common.bi.DefaultEmergencyCheckProvider
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessorFactory
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.database.room.processors.RecordTemplateProcessor
import com.peldenia.android_apps.keeper.common.di.record.LinkRecordHelperProvider
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeEnforcementHelper
import com.peldenia.android_apps.keeper.common.referral.ReferralHelper
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddFactory
import com.peldenia.android_apps.keeper.common.sync.Bus
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.vault.CreateLegacyFolderHelper
import com.peldenia.android_apps.keeper.coroutines.coroutineContextProvider
import com.peldenia.android_apps.keeper.deviceapproval.incoming.domain.DeviceApprovalRequestProvider
import com.peldenia.android_apps.keeper.enforcementapi.EnforcementHelper
import com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsFacade
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.localaccountapi.di.UserSettingsHelperProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountSummaryApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.SetEccKeyPairApiProvider
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.utilsui.AndroidResourceProvider
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeModeHelper
import com.peldenia.android_apps.keeper.vaultapi.di.VaultPermissionCheckerProvider
import logging.DebugLogger

/** [ViewModelProvider.Factory] for [VaultActivityViewModel]. */
class VaultViewModelFactory(context: Context) : ViewModelProvider.Factory {
    /**
     * Holds the application context rather than the one passed in, so the factory and everything
     * it builds keep no reference to an activity context that can be destroyed.
     */
    private val appContext = context.applicationContext

    /**
     * ViewModelProvider calls this when it has no stored instance for the class. Every call builds
     * the non-singleton dependencies again, and that work happens before the class check, so it
     * runs even for a class that is not matched.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val encrypterFactory = EncrypterFactory.instance
        // Two separate SettingsProvider lookups are made here. The first result becomes the view
        // model's settingsInterface and the second goes only to ThemeModeHelper.
        val folderSettingsInterface = SettingsProvider(appContext).settings()
        val settingsInterface = SettingsProvider(appContext).settings()
        val resourceProvider = AndroidResourceProvider(appContext)
        val accountPlan = AccountPlan()
        val loginStatus = LoginStatus.INSTANCE
        // The folder-add processor needs the shared encrypter factory and the application context.
        // It is then wrapped by CreateLegacyFolderHelper together with the resource provider and
        // the account plan.
        val folderAddProcessor =
            FolderAddFactory.instance.createProcessor(encrypterFactory, appContext)
        val legacyFolderHelper =
            CreateLegacyFolderHelper(folderAddProcessor, resourceProvider, accountPlan)
        val linkRecordHelper = LinkRecordHelperProvider(appContext).linkRecordHelper
        val accountTypeFacade = AccountTypeFacade()
        val emergencyCheckProvider = DefaultEmergencyCheckProvider()
        // ReferralHelper is given the account-type facade and the emergency check provider built
        // just above.
        val referralHelper = ReferralHelper(accountTypeFacade, emergencyCheckProvider)
        val accountSummaryApi = AccountSummaryApiProvider(appContext).provide()
        val userLocale = UserLocale
        // The device-approval provider is built from the account-summary API and the UserLocale
        // object, so it must come after the API lookup.
        val deviceApprovalRequestProvider =
            DeviceApprovalRequestProvider(accountSummaryApi, userLocale)
        val localUserProcessor = LocalUserProcessor(appContext)
        val eccKeyPairApi = SetEccKeyPairApiProvider(appContext).provide()
        val recordDaoFacade = RecordDaoFacade()
        // Receives the same AccountPlan instance that is later passed to the view model, so both
        // see one plan object.
        val freeRecordLimitHelper = FreeRecordLimitHelper(accountPlan, recordDaoFacade)
        val recordTemplateProcessor = RecordTemplateProcessor()
        val enforcementHelper = EnforcementHelper.create(appContext)
        // Combines record templates with the enforcement helper from the previous line, which sets
        // the order of these two constructions.
        val recordTypeEnforcementHelper =
            RecordTypeEnforcementHelper(recordTemplateProcessor, enforcementHelper)
        val vaultPermissionChecker = VaultPermissionCheckerProvider(appContext).getPermissionChecker()
        val breachWatchProcessor = BreachWatchProcessorFactory.instance.createProcessor(appContext)

        // Matching uses Class equality, so only exactly VaultActivityViewModel is served; a
        // subclass or any other ViewModel class falls to the else branch.
        return when (modelClass) {
            VaultActivityViewModel::class.java -> {
                // The cast to T holds here because modelClass equals VaultActivityViewModel's
                // class. Every constructor argument is passed by name, so the order of arguments
                // does not matter.
                VaultActivityViewModel(
                    settingsInterface = folderSettingsInterface,
                    localUserProcessor = localUserProcessor,
                    sharedFolderService = SharedFolderService.getInstance(),
                    legacyFolderHelper = legacyFolderHelper,
                    linkRecordHelper = linkRecordHelper,
                    breachWatchProcessor = breachWatchProcessor,
                    loginStatus = LoginStatus.INSTANCE,
                    emergencyCheckProvider = Global.emergencyCheck,
                    networkStatus = NetworkStatus(appContext),
                    coroutineContextProvider = coroutineContextProvider(),
                    dataCache = DataCache.instance,
                    defaultSettingReader = DefaultStringSettingReader(),
                    referralHelper = referralHelper,
                    deviceApprovalRequestProvider = deviceApprovalRequestProvider,
                    eccKeyPairApi = eccKeyPairApi,
                    recordDaoFacade = RecordDaoFacade(),
                    accountPlan = accountPlan,
                    themeModeHelper = ThemeModeHelper(settingsInterface),
                    granularEnforcementsFacade = GranularEnforcementsFacade.createFacade(appContext),
                    freeRecordLimitHelper = freeRecordLimitHelper,
                    recordTypeEnforcementHelper = recordTypeEnforcementHelper,
                    bus = Bus.instance(),
                    vaultPermissionChecker = vaultPermissionChecker,
                    userSettingsHelper = UserSettingsHelperProvider(appContext).getUserSettingsHelper(),
                ) as T
            }
            else -> {
                // Writes the requested class to the debug log before the else branch returns.
                DebugLogger.log("Unknown model class ", modelClass)
                null as T
            }
        }
    }
}
