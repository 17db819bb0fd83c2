/*
 * Backs the vault screen by answering permission, enforcement, plan and theme queries through
 * injected helpers, and by running background work such as the breach scan, ECC key setup, folder
 * creation and record linking. Results reach the UI as one-shot LiveData events, a general
 * view-event stream, or Compose state that is mirrored into LiveData. The current folder comes
 * from activityParams, which loadActivityParams replaces from the launching intent; the layout
 * choice and the fragment-param builders all read it, so it should be loaded before they run.
 * pendingFolderParams is a single slot that is read and then cleared, and logoutFlag is shared
 * with the breach scan so that a logout event or clearing of the ViewModel can be observed while
 * the scan runs.
 */
package com.peldenia.android_apps.keeper.vaultimpl

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.ReinitializeViewModelHelper
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.account.FreeRecordLimitHelper
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessor
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupProcessor
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordTypeStatus
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeEnforcementHelper
import com.peldenia.android_apps.keeper.common.recordtype.domain.getrecordtypes.GetRecordTypesFactory
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityParams
import com.peldenia.android_apps.keeper.common.referral.ReferralHelper
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.SubfolderCreator
import com.peldenia.android_apps.keeper.common.sync.Bus
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.vault.CreateFolderResult
import com.peldenia.android_apps.keeper.common.vault.CreateLegacyFolderHelper
import com.peldenia.android_apps.keeper.common.vault.LinkRecordHelper
import com.peldenia.android_apps.keeper.common.vault.ViewOption
import com.peldenia.android_apps.keeper.common.vault.node.DriveFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.RootNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.UserFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.compose.BreachWatchDot
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.deviceapproval.incoming.domain.DeviceApprovalRequestProvider
import com.peldenia.android_apps.keeper.encryption.EcKeyPairRaw
import com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsFacade
import com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsHelperCreate
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.layout.BindingLayout
import com.peldenia.android_apps.keeper.localaccountapi.UserSettingsHelper
import com.peldenia.android_apps.keeper.recordapi.DetailLogicParams
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountSummaryApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.ecc_key_pair.SetEccKeyPairApi
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.syncapi.SyncHandlerObject
import com.peldenia.android_apps.keeper.utilsui.SingleLiveEvent
import com.peldenia.android_apps.keeper.utilsui.ViewEvent
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeModeHelper
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType
import com.peldenia.android_apps.keeper.vaultapi.access.VaultPermissionChecker
import com.peldenia.android_apps.keeper.vaultimpl.presentation.VaultFragmentParams
import com.veltalix.proto.AccountSummary
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Optional
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers

/**
 * Short name for the enforcement helper's directory enum, which directoryTypeOf returns and
 * getRootRestrictCreateRecordType uses directly.
 */
private typealias DirectoryType = GranularEnforcementsHelperCreate.DirectoryType

/**
 * contextProvider and stringSettingReader have no val, so they are only used while the fields
 * below are initialised and are not kept as properties.
 */
class VaultActivityViewModel(
    private val settings: SettingsInterface,
    private val localUserProcessor: LocalUserProcessor,
    private val sharedFolderService: SharedFolderService,
    private val createLegacyFolderHelper: CreateLegacyFolderHelper,
    private val linkRecordHelper: LinkRecordHelper,
    private val breachWatchProcessor: BreachWatchProcessor,
    private val loginStatus: LoginStatus,
    private val emergencyCheck: EmergencyCheck,
    private val networkStatus: NetworkStatus,
    contextProvider: CoroutineContextProvider,
    private val dataCache: DataCache,
    stringSettingReader: ReinitializeViewModelHelper.StringSettingReader,
    private val referralHelper: ReferralHelper,
    private val deviceApprovalRequestProvider: DeviceApprovalRequestProvider,
    private val setEccKeyPairApi: SetEccKeyPairApi,
    private val recordDaoFacade: RecordDaoFacade,
    private val accountPlan: AccountPlan,
    private val themeModeHelper: ThemeModeHelper,
    private val granular: GranularEnforcementsFacade,
    private val freeRecordLimitHelper: FreeRecordLimitHelper,
    private val recordTypeEnforcementHelper: RecordTypeEnforcementHelper,
    private val eventBus: Bus,
    private val vaultPermissionChecker: VaultPermissionChecker,
    private val userSettingsHelper: UserSettingsHelper
) : ViewModel() {

    /**
     * Carries the result of linkRecords from addRecordsToFolder, posted once per linking call.
     */
    private val folderEvent = SingleLiveEvent<LinkRecordHelper.LinkRecordResult>()
    /**
     * Posts whether the last successful breach scan reported breaches; non-Success responses and
     * errors post nothing.
     */
    private val scanResultEvent = SingleLiveEvent<Boolean>()
    /**
     * Holds the RxJava subscriptions made in subscribeToLogout so they can be cleared together in
     * clearDisposables or onCleared.
     */
    private val disposables = CompositeDisposable()
    /**
     * Starts as true, so an observer that attaches before any show, hide or popup update sees
     * dialogs as allowed.
     */
    private val dialogEvent = SingleLiveEvent<Boolean>().apply { value = true }
    /**
     * Each event is wrapped in a ViewEvent and set with postValue, so postViewEvent can be called
     * from any thread.
     */
    private val viewEvents = MutableLiveData<ViewEvent<VaultActivityViewEvent>>()

    /**
     * Only markReady and markNotReady change this; it starts true.
     */
    private var isReady: Boolean = true
    private var freeRecordLimitChecked: Boolean = false
    /**
     * One-shot slot filled by setPendingFolder and emptied by consumePendingFolder.
     */
    private var pendingFolderParams: FolderParams? = null
    /**
     * Compose state for the drawer dot; subscribeToLogout and updateBreachWatchDot write it, and
     * getBreachWatchDotState exposes it for direct writes.
     */
    private val breachWatchDotState = mutableStateOf<BreachWatchDot>(BreachWatchDot.HideDot)
    /**
     * snapshotFlow emits whenever the dot state changes, and asLiveData collects it on the main
     * dispatcher inside viewModelScope while the LiveData has active observers.
     */
    private val breachWatchDotLiveData = snapshotFlow { breachWatchDotState.value }
        .asLiveData(viewModelScope.coroutineContext + Dispatchers.Main)
    private val coroutineHelper =
        CoroutineHelper(viewModelScope, contextProvider)
    /**
     * Defaults to empty activity params until loadActivityParams finds params in an intent.
     */
    private var activityParams: VaultActivityParams = VaultActivityParams()

    private val paidFeatureState = mutableStateOf(false)
    /**
     * Passed by reference into the breach scan; it becomes true when a LOGOUT event arrives or
     * when the ViewModel is cleared.
     */
    private val logoutFlag = AtomicBoolean(false)
    /**
     * Read once at construction, so a later change to the setting is not seen by getEmailAddress.
     */
    private val emailAddress = stringSettingReader.readSetting("email_address")

    companion object {
        private val TAG = VaultActivityViewModel::class.java.simpleName
    }

    fun markReady() {
        isReady = true
    }

    fun markNotReady() {
        isReady = false
    }

    fun isReady() = isReady

    /**
     * Check if there is an incoming device approval request in the account summary.
     */
    fun hasDeviceApprovalRequests(accountSummaryElements: AccountSummary.AccountSummaryElements): Boolean {
        // True when the provider finds at least one pending request in the given summary; an empty
        // list gives false.
        return deviceApprovalRequestProvider.getPendingRequests(accountSummaryElements).isNotEmpty()
    }

    fun getFolderEventLiveData(): LiveData<LinkRecordHelper.LinkRecordResult> = folderEvent
    fun getScanResultLiveData(): LiveData<Boolean> = scanResultEvent
    fun getDialogEventLiveData(): LiveData<Boolean> = dialogEvent

    fun getEventLiveData(): LiveData<ViewEvent<VaultActivityViewEvent>> = viewEvents
    fun postViewEvent(vaultActivityViewEvent: VaultActivityViewEvent) =
        viewEvents.postValue(ViewEvent(vaultActivityViewEvent))

    fun clearDisposables() = disposables.clear()

    /**
     * Disposing the subscriptions and raising logoutFlag lets a scan that still holds the flag see
     * that the screen is gone.
     */
    override fun onCleared() {
        super.onCleared()
        clearDisposables()
        logoutFlag.set(true)
    }

    /**
     * Maps the folder kind to a directory type and asks the create helper whether folder creation
     * is allowed there.
     */
    fun isFolderAllowed(folderParams: FolderParams): Boolean {
        val directoryType = directoryTypeOf(folderParams)
        return granular.getCreateHelper().isFolderCreationAllowed(directoryType)
    }

    /**
     * Recreate only when the theme follows the system and the new configuration has not already
     * been applied; with a fixed theme mode this is always false.
     */
    fun shouldRecreateForConfig(configChangeConfiguration: Configuration): Boolean {
        return themeModeHelper.isFollowingSystem() &&
                !themeModeHelper.isConfigurationApplied(configChangeConfiguration)
    }

    /**
     * A node without a folder type is refused, the root is always accessible, and every other type
     * is decided by the checker's folder-creation rule for that node's uid.
     */
    fun canAccessFolder(node: VaultNode): Boolean {
        val folderType = node.getVaultFolderType() ?: return false
        if (folderType == VaultFolderType.RootFolder) {
            return true
        }

        return vaultPermissionChecker.canCreateFolder(folderType, node.uid)
    }

    /**
     * Asks the create helper whether records may be created in the directory type that matches
     * these params.
     */
    fun canCreateInFolder(folderParams: FolderParams): Boolean {
        val directoryType = directoryTypeOf(folderParams)
        return granular.getCreateHelper().canCreateRecords(directoryType)
    }

    fun isAnyEnforcement() = granular.getCreateHelper().hasAnyEnforcement()

    fun isDirectoryEnforced(): Boolean = granular.getCreateHelper().isDirectoryEnforced()

    /**
     * Get the restriction on the record types that can be created in the given directory.
     */
    fun getRestrictCreateRecordType(
        folderParams: FolderParams
    ): GranularEnforcementsHelperCreate.RestrictCreateRecordType {
        // The restriction depends only on the kind of folder, not on its uid.
        val directoryType = directoryTypeOf(folderParams)
        return granular.getCreateHelper().getRestrictCreateRecordType(directoryType)
    }

    /**
     * Always uses the root directory, whatever folder the activity is showing.
     */
    fun getRootRestrictCreateRecordType(): GranularEnforcementsHelperCreate.RestrictCreateRecordType {
        return granular.getCreateHelper().getRestrictCreateRecordType(DirectoryType.RootDir)
    }

    /**
     * Reports the import helper's enabled state.
     */
    fun isGranularRestrictionEnabled(): Boolean = granular.getImportHelper().isEnabled()

    /**
     * Reports the share helper's enabled state.
     */
    fun isDirectoryRestrictionEnabled(): Boolean = granular.getShareHelper().isEnabled()

    fun setPendingFolder(folderParams: FolderParams?) {
        pendingFolderParams = folderParams
    }

    /**
     * Returns the stored params and clears the slot, so a second call returns null until
     * setPendingFolder is called again.
     */
    fun consumePendingFolder(): FolderParams? {
        return pendingFolderParams.also {
            pendingFolderParams = null
        }
    }

    /**
     * Starts the breach scan and ties it to logout; the flag is reset first, so a flag left true
     * by an earlier logout does not reach the new scan.
     */
    fun subscribeToLogout() {
        logoutFlag.set(false)
        // take(1) ends the logout subscription after the first LOGOUT event; errors from the bus
        // are ignored.
        val singleLogout = eventBus
            .observe(Bus.EventType.LOGOUT)
            .take(1)
        val singleLogoutDisposable =
            singleLogout.subscribe({ logoutFlag.set(true) }, {}) //Do nothing for error
        disposables.add(singleLogoutDisposable)

        // The scan receives logoutFlag itself, so the logout subscription above can change what
        // the scan sees while it runs.
        val scanObservable =
            breachWatchProcessor.scan(false, false, null, null, logoutFlag)
        // The scan runs on the IO scheduler, and its results are handled on the Android main
        // thread, where the Compose dot state is written.
        val disposable =
            scanObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: BreachWatchProcessor.ScanResponse? ->
                    if (response is BreachWatchProcessor.ScanResponse.Success) {
                        scanResultEvent.postValue(response.hasBreaches())
                        if (response.hasBreaches()) {
                            breachWatchDotState.value = BreachWatchDot.ShowDot
                        } else {
                            breachWatchDotState.value = BreachWatchDot.HideDot
                        }
                    }
                    // Once the scan answers or fails, the logout listener is disposed and removed
                    // from the composite, so repeated calls do not pile up listeners.
                    singleLogoutDisposable.dispose()
                    disposables.remove(singleLogoutDisposable)
                }, {
                    singleLogoutDisposable.dispose()
                    disposables.remove(singleLogoutDisposable)
                })
        disposables.add(disposable)
    }

    /**
     * The when has no else branch, so any new FolderParams subtype must be mapped here before this
     * code compiles.
     */
    private fun directoryTypeOf(folderParams: FolderParams): DirectoryType {
        return when (folderParams) {
            is FolderParams.RootFolderParams -> DirectoryType.RootDir
            is FolderParams.UserFolderParams -> DirectoryType.UserFolderDir
            is FolderParams.SharedFolderParams -> DirectoryType.SharedFolderDir
            is FolderParams.SharedFolderFolderParams -> DirectoryType.SharedFolderFolderDir
            is FolderParams.DriveFolderParams -> DirectoryType.DriveFolderDir
        }
    }

    fun getPlanLevel() = accountPlan.getPlanLevel()
    fun isSubscriptionActive() = accountPlan.isSubscriptionActive()
    fun hasSubscription() = accountPlan.isSubscriptionActive()
    fun isTrialPlan() = accountPlan.isTrial()
    fun isEnterprise(): Boolean = accountPlan.isEnterprise()
    fun isFreeRecordLimitReached() =
        freeRecordLimitHelper.isLimitReached()

    fun getRecordCount(): Int = recordDaoFacade.countAllRecords()

    /**
     * Returns the cached summary, or null when the cache holds no data; data of another type would
     * make the cast throw.
     */
    fun getAccountSummary(): AccountSummary.AccountSummaryElements? {
        val result = dataCache.getItem(DataCache.Key.AccountSummary)
        return if (result.hasData())
            result.getData() as AccountSummary.AccountSummaryElements
        else
            null
    }

    /**
     * Stored only; nothing in this class resets it, so it keeps its value until this setter is
     * called again.
     */
    fun setFreeRecordLimitChecked(hasFreeRecordLimitBeenChecked: Boolean) {
        this.freeRecordLimitChecked = hasFreeRecordLimitBeenChecked
    }

    fun isFreeRecordLimitExceeded() =
        freeRecordLimitHelper.isLimitExceeded()

    fun isUnlimitedPlan() = accountPlan.isUnlimited()
    fun isFreeRecordLimitChecked() = freeRecordLimitChecked

    /**
     * Accounts that are not enterprise may always use record types; enterprise accounts follow the
     * record-type enforcement.
     */
    fun canUseRecordTypes(): Boolean {
        if (!accountPlan.isEnterprise()) {
            return true
        }
        return recordTypeEnforcementHelper.isRecordTypeAllowed()
    }

    /**
     * Marks the record-limit notification as triggered on the stored local user and saves it; if
     * no local user is found for the current id, nothing changes.
     */
    fun enableUserSetting() {
        val personId = loginStatus.getCurrentUser()?.getUserId()
        localUserProcessor.getUser(personId)?.let { user ->
            user.getUserSettings().setPlgRecordLimitNotificationTriggered(
                true
            )
            localUserProcessor.updateUser(user)
        }
    }

    /**
     * Without an active subscription the answer is false. Otherwise it is true only while the free
     * record limit is reached and the triggered flag, which enableUserSetting sets, is still
     * false.
     */
    fun shouldShowFreeRecordLimitNotification(): Boolean {
        if (!hasSubscription()) {
            return false
        }
        loginStatus.getCurrentUser()?.getUserId()
        // A missing user or missing settings counts as not triggered.
        val notificationTriggered =
            loginStatus.getCurrentUser()?.getUserSettings()?.isPlgRecordLimitNotificationTriggered() ?: false
        return isFreeRecordLimitReached() && !notificationTriggered
    }

    /**
     * Phones always get the fragment layout. Tablets get the centre-pane layout inside a folder
     * and the dual-pane layout at the root, based on activityParams.
     */
    fun getBindingLayout(isTablet: Boolean): BindingLayout {
        return when {
            !isTablet -> BindingLayout.FragmentLayout
            isNotRootFolder() -> BindingLayout.CenterPaneLayoutFab
            else -> BindingLayout.DualPaneFabLayout
        }
    }

    fun getEmailAddress() = emailAddress
    fun shouldShowReferralAnimation() = settings.getBoolean("show_referral_icon_animation")

    fun getReferralType() = referralHelper.getReferralType()

    /**
     * Any referral type other than NONE counts as having a referral.
     */
    fun hasReferral() = getReferralType() != ReferralHelper.ReferralType.NONE

    fun resetTheme() = themeModeHelper.resetThemeMode()
    fun isThemeDark() = themeModeHelper.isDarkTheme()
    fun applySystemUi(activityConfiguration: Configuration, systemUiMode: Int) {
        themeModeHelper.applyConfiguration(activityConfiguration, systemUiMode)
    }

    /**
     * Uses the LoginStatus singleton and KeyManager rather than the injected loginStatus. Record
     * types are fetched only when the user is logged in, the key manager is unlocked and record
     * types are enabled, and the application context is passed so no activity is held.
     */
    fun fetchRecordTypes(context: Context) {
        if (LoginStatus.INSTANCE.isLoggedIn() &&
            !KeyManager.getInstance().isLocked() && RecordTypeStatus.instance
                .isEnabled()
        ) {
            GetRecordTypesFactory
                .create(context.applicationContext as Application)
                .execute()
        }
    }

    // Set an ecc key pair for a user that has none.
    fun setEccKeyPair() {
        val keyManager = KeyManager
        val secretKey = keyManager.getInstance().getDataKey()
        // Proceeds only when the user is logged in, the network is up, no ECC private key is
        // stored yet, and a data key exists to encrypt the new private key.
        if (loginStatus.isLoggedIn() &&
            networkStatus.isNetworkAvailable &&
            keyManager.getInstance().getEccPrivateKey() == null &&
            secretKey != null
        ) {
            // A new pair is made on each attempt; only the private key is encrypted with the data
            // key before it is sent, and the public key goes as is.
            val eccKeyPair = EcKeyPairRaw.generate()
            val publicKey = eccKeyPair.getPublicKey()
            val privateKey = eccKeyPair.getPrivateKey()
            val encryptedPrivateKey = EncrypterFactory.create(secretKey).encrypt(privateKey)
            val params = SetEccKeyPairApi.SetEccKeyPairParams(encryptedPrivateKey, publicKey)
            // The API call runs in the background. On Success the private key is saved, so a later
            // call sees it and skips; on Failure nothing is saved, so the next call generates and
            // sends a new pair.
            coroutineHelper.launch {
                val setEccKeyPairResponse =
                    coroutineHelper.runInBackground { setEccKeyPairApi.setEccKeyPair(params) }
                when (setEccKeyPairResponse) {
                    SetEccKeyPairApi.SetEccKeyPairResponse.Success -> {
                        keyManager.getInstance().setEccPrivateKey(privateKey) // save decrypted ecc private key
                    }

                    is SetEccKeyPairApi.SetEccKeyPairResponse.Failure -> Unit // Ok to fail silently
                }
            }
        }
    }

    fun refreshAccountSummary(context: Context) {
        // The cached summary is invalidated before the fetch starts, so getAccountSummary may
        // return null until the cache is filled again.
        if (LoginStatus.INSTANCE.isLoggedIn() && !KeyManager.getInstance().isLocked()) {
            DataCache.invalidate(DataCache.Key.AccountSummary)
            val apiService =
                AccountSummaryApiProvider(context.applicationContext).provide()
            coroutineHelper.launch {
                when (val result =
                    coroutineHelper.runInBackground { apiService.fetchAccountSummary() }) {
                    is AccountSummaryApi.AccountSummaryResult.Success -> {
                        TAG
                    }

                    else -> {
                        TAG
                    }
                }
            }
        }
    }

    /**
     * Pending means the check was downloaded but has not yet been loaded from the database.
     */
    fun isEmergencyCheckPending() =
        emergencyCheck.isDownloaded && !emergencyCheck.isLoadedFromDatabase

    /**
     * All three must hold: logged in, the check asks for the title warning, and the network is
     * available.
     */
    fun shouldShowTitleWarning(): Boolean =
        loginStatus.isLoggedIn() && emergencyCheck.isShowTitleWarning && networkStatus.isNetworkAvailable

    /**
     * The setting is read through runInBackground, and writing the dot state also updates
     * breachWatchDotLiveData through the snapshot flow.
     */
    fun updateBreachWatchDot() {
        coroutineHelper.launch {
            val breachWatchDotSetting =
                coroutineHelper.runInBackground { settings.getBoolean("drawer_show_notification_dot_breach_watch") }
            if (breachWatchDotSetting) {
                getBreachWatchDotState().value = BreachWatchDot.ShowDot
            } else {
                getBreachWatchDotState().value = BreachWatchDot.HideDot
            }
        }
    }

    /**
     * Read-and-clear: the setting is turned off in the same background block that reads it, so
     * each time it is set true the dialog event is posted once.
     */
    fun checkToShowPendingSharesDialog() {
        coroutineHelper.launch {
            val showPendingShareDialog = coroutineHelper.runInBackground {
                settings.getBoolean("show_pending_share_dialog").also {
                    if (it) {
                        settings.putBoolean("show_pending_share_dialog", false)
                    }
                }
            }
            if (showPendingShareDialog) {
                postViewEvent(VaultActivityViewEvent.ShowPendingSharesDialog)
            }
        }
    }

    /**
     * An empty Optional means the cache holds no two-factor list; cached data that is not a List
     * would make the cast throw.
     */
    fun getTwoFactorList(): Optional<List<*>> {
        val result = dataCache.getItem(DataCache.Key.TwoFactorList)
        return if (result.hasData())
            Optional.of(result.getData() as List<*>)
        else
            Optional.empty<List<*>>()
    }

    /**
     * Copies the record-types setting from the cached account summary onto the local user and
     * saves it. It returns early when there is no local user.
     */
    fun syncRecordTypes() {
        val user = LoginStatus.INSTANCE.getLocalUser()
            ?: return

        val accountSummary = DataCache
            .getCachedItem(DataCache.Key.AccountSummary).getData()
        // Assumes the cache holds an AccountSummaryElements; any other value makes the cast throw.
        val settingElements = (accountSummary as AccountSummary.AccountSummaryElements).settings
        val previousRecordTypesEnabled = user.isRecordTypesEnabled()
        user.setRecordTypesEnabled(settingElements.getRecordTypesEnabled())
        localUserProcessor.updateUser(user)

        // Only a change from off to on marks a sync as in progress; for example, false then true
        // sets it, while true then true or true then false does not.
        if (!previousRecordTypesEnabled && settingElements.getRecordTypesEnabled()) {
            SyncHandlerObject.syncInProgress = true
        }
    }

    /**
     * Unlisted commands, including "buy_unlimited_24hour", fall back to 2; for example,
     * "buy_family" gives 6.
     */
    fun getPushCommandCode(pushCommand: String): Int {
        return when (pushCommand) {
            "buy_file_storage" -> 3
            "buy_breachwatch" -> 7
            "buy_family" -> 6
            else -> 2
        }
    }

    /**
     * Unlike getPushCommandCode, "buy_unlimited_24hour" has its own dialog type here; any other
     * unknown command gets GET_BACKED_UP.
     */
    fun pushCommandToDialogType(pushCommand: String): PlgDialogType {
        return when (pushCommand) {
            "buy_file_storage" -> PlgDialogType.TURN_ON_FILE_STORAGE_TEN_GB
            "buy_breachwatch" -> PlgDialogType.TURN_ON_BREACHWATCH
            "buy_family" -> PlgDialogType.PROTECT_YOUR_FAMILY
            "buy_unlimited_24hour" -> PlgDialogType.YOUR_TRIAL_EXPIRES_IN_HOURS
            else -> PlgDialogType.GET_BACKED_UP
        }
    }

    /**
     * Sync counts as enabled exactly when the device is registered.
     */
    fun isSyncEnabled() = userSettingsHelper.isDeviceRegistered()

    /**
     * Dialogs are allowed only while the popup processor is not showing a popup.
     */
    fun updatePopupVisibility() {
        if (PopupProcessor.instance.isShowingPopup()) {
            dialogEvent.value = false
        } else {
            dialogEvent.value = true
        }
    }

    /**
     * Only logged-in trial accounts with network can have a paid plan limit. A null plan level
     * becomes -1, so levels of null or 0 give false and 2 gives true.
     */
    fun hasPaidPlanLimit(): Boolean {
        return if (loginStatus.isLoggedIn() && accountPlan.isTrial() && networkStatus.isNetworkAvailable) {
            val planLevel = getPlanLevel() ?: -1
            planLevel > 0
        } else {
            false
        }
    }

    /**
     * Uses activityParams, so before loadActivityParams it reflects the default params.
     */
    fun isNotRootFolder(): Boolean {
        return isNotRootParams(activityParams.getFolderParams())
    }

    fun isNotRootParams(folderParams: FolderParams) =
        folderParams !is FolderParams.RootFolderParams

    fun showDialog() {
        dialogEvent.value = true
    }

    fun hideDialog() {
        dialogEvent.value = false
    }

    /**
     * Dialogs are allowed before the next queued popup is requested.
     */
    fun showPopupAndDialog() {
        dialogEvent.value = true
        PopupProcessor.instance.showNextPopup()
    }

    /**
     * Both the folder params and the parent uid come from the activity params that are currently
     * loaded.
     */
    fun getCurrentFragmentParams(): VaultFragmentParams {
        return VaultFragmentParams(
            activityParams.getFolderParams(),
            activityParams.folderParams.uid
        )
    }

    /**
     * Wrap the given folder params and the top folder uid (or the uid of the
     * activity's folder if none is given) in fragment params.
     */
    fun buildFragmentParams(
        folderParams: FolderParams,
        topFolderUid: String?
    ): VaultFragmentParams {
        // When no top folder uid is given, the activity folder's uid is used as the parent.
        val parentFolderUid = topFolderUid ?: activityParams.folderParams.uid
        return VaultFragmentParams(folderParams, parentFolderUid)
    }

    /**
     * Builds new-record params that save into the given folder, with the two startup options set
     * on them.
     */
    fun newRecordParams(
        folderParams: FolderParams,
        showUploadFileOnStartup: Boolean,
        launchPasswordGeneratorOnStartup: Boolean
    ) = DetailLogicParams.NewRecordParams()
        .setSaveToFolder(folderParams)
        .setShowUploadFileOnStartup(showUploadFileOnStartup)
        .setLaunchPasswordGeneratorOnStartup(launchPasswordGeneratorOnStartup)

    /**
     * The shared folder's parent uid is always the activity folder's uid.
     */
    fun sharedFolderFragmentParams(sfUid: String): VaultFragmentParams {
        return buildFragmentParams(
            FolderParams.SharedFolderParams(sfUid),
            activityParams.folderParams.uid
        )
    }

    /**
     * Build the fragment params for the given tree node, or null if the node
     * has no folder params.
     */
    fun fragmentParamsFor(
        folderNode: VaultNode,
        topFolderUid: String?
    ): VaultFragmentParams? {
        // Nodes that folderParamsFor cannot map give null rather than fragment params.
        return folderParamsFor(folderNode)?.let { buildFragmentParams(it, topFolderUid) }
    }

    /**
     * Shared-folder subfolders also carry their shared folder's uid and drive folders their
     * drive's uid; node types not listed here give null.
     */
    fun folderParamsFor(folderNode: VaultNode): FolderParams? {
        return when (folderNode) {
            is RootNode -> FolderParams.RootFolderParams
            is UserFolderNode -> FolderParams.UserFolderParams(
                folderNode.getUid()
            )

            is SharedFolderNode -> FolderParams.SharedFolderParams(
                folderNode.getUid()
            )

            is SharedFolderFolderNode -> FolderParams.SharedFolderFolderParams(
                folderNode.getUid(),
                folderNode.getData().getSharedFolderUid()
            )

            is DriveFolderNode -> FolderParams.DriveFolderParams(
                folderNode.getUid(),
                folderNode.getData().getDriveUid()
            )

            else -> null
        }
    }

    /**
     * With no local user the answer is FOLDER. A null setting becomes an empty string, which
     * valueOf rejects with IllegalArgumentException, so it and any unknown name also give FOLDER.
     */
    fun getViewBy(): ViewOption.ViewBy {
        val user = LoginStatus.INSTANCE.getLocalUser() ?: return ViewOption.ViewBy.FOLDER
        val viewBy = user.getUserSettings().getVaultDefaultViewBy() ?: ""
        return try {
            ViewOption.ViewBy.valueOf(viewBy)
        } catch (ex: IllegalArgumentException) {
            ViewOption.ViewBy.FOLDER
        }
    }

    /**
     * Both the shared folder itself and folders inside it count as shared.
     */
    fun isSharedFolderType(folderType: VaultFolderType): Boolean =
        folderType == VaultFolderType.SharedFolder ||
                folderType == VaultFolderType.SharedFolderFolder

    /**
     * The params are replaced only when the intent holds valid activity params; otherwise the
     * previous params stay.
     */
    fun loadActivityParams(intent: Intent) {
        VaultActivityParams.fromIntent(intent)?.let {
            activityParams = it
        }
    }

    /**
     * Does nothing for a null or blank folder uid or an empty record set. Otherwise the set is
     * linked in the background and the result is posted to folderEvent.
     */
    fun addRecordsToFolder(potentialRecords: Set<String>, folderParams: FolderParams) {
        folderParams.getUid().let { folderUid ->
            if (folderUid.isNullOrBlank()) return
            if (potentialRecords.isEmpty()) return
            coroutineHelper.launch {
                folderEvent.postValue(
                    coroutineHelper.runInBackground {
                        linkRecordHelper.linkRecords(
                            potentialRecords.toList(),
                            folderParams.getUid(),
                            folderParams.getFolderType()
                        )
                    }
                )
            }
        }
    }

    fun getBreachWatchDotLiveData() = breachWatchDotLiveData
    fun getBreachWatchDotState() = this.breachWatchDotState
    fun getPaidFeatureState() = paidFeatureState

    /**
     * A null or blank parent uid creates a top-level shared folder; any other value nests the new
     * shared folder under that parent.
     */
    fun createSharedFolder(name: String, parentFolderUid: String?) {
        val sharedFolderVo = sharedFolderService.createSharedFolderVo(name)
        parentFolderUid.takeIf { !it.isNullOrBlank() }?.let {
            createLegacyUserFolderSharedFolder(sharedFolderVo, it)
        } ?: createLegacySharedFolder(sharedFolderVo)
    }

    /**
     * The folder is created through runInBackground, and the outcome becomes a view event through
     * handleCreateFolderResult.
     */
    fun createLegacyFolder(name: String, folderParams: FolderParams) {
        coroutineHelper.launch {
            handleCreateFolderResult(
                coroutineHelper.runInBackground {
                createFolderInParent(name, folderParams)
            })
        }
    }

    /**
     * Creates the shared folder under the given parent folder uid in the background and reports
     * the outcome as a view event.
     */
    fun createLegacyUserFolderSharedFolder(
        sharedFolderVo: SharedFolderVo,
        parent: String
    ) {
        coroutineHelper.launch {
            handleCreateFolderResult(
                coroutineHelper.runInBackground {
                    createLegacyFolderHelper.createNestedSharedFolderResult(sharedFolderVo, parent)
                })
        }
    }

    /**
     * Creates a top-level shared folder in the background and reports the outcome as a view event.
     */
    fun createLegacySharedFolder(sharedFolderVo: SharedFolderVo) {
        coroutineHelper.launch {
            handleCreateFolderResult(coroutineHelper.runInBackground {
                createLegacyFolderHelper.createSharedFolderResult(sharedFolderVo)
            })
        }
    }

    /**
     * Chooses the folder value to create from the current folder: the root gives a user folder
     * with no parent, a user folder gives a child user folder, a shared folder gives a subfolder
     * at its top, and a shared-folder subfolder gives a nested subfolder. Drive folder params
     * throw an IllegalStateException instead.
     */
    fun createFolderInParent(
        name: String,
        currentFolderParams: FolderParams
    ): CreateFolderResult {
        val result: CreateFolderResult = when (currentFolderParams) {
            is FolderParams.RootFolderParams -> {
                val userFolderVo = SubfolderCreator().createUserFolder(name, null)
                createLegacyFolderHelper.createUserFolderResult(userFolderVo)
            }

            is FolderParams.UserFolderParams -> {
                val userFolderVo = SubfolderCreator().createUserFolder(
                    name,
                    currentFolderParams.getUid()
                )
                createLegacyFolderHelper.createUserFolderResult(userFolderVo)
            }

            is FolderParams.SharedFolderFolderParams -> {
                val sharedFolderFolderVo = SubfolderCreator()
                    .createSharedFolderFolder(
                        currentFolderParams.getSharedFolderUid(),
                        currentFolderParams.getUid(),
                        name
                    )
                createLegacyFolderHelper.createSharedFolderFolderResult(sharedFolderFolderVo)
            }

            is FolderParams.SharedFolderParams -> {
                val sharedFolderFolderVo = SubfolderCreator()
                    .createSharedFolderFolder(currentFolderParams.getUid(), null, name)
                createLegacyFolderHelper.createSharedFolderFolderResult(sharedFolderFolderVo)
            }

            is FolderParams.DriveFolderParams -> {
                error("Use the new create folder flow to create drive folders")
            }
        }

        return result
    }

    /**
     * Turns each result into one view event: created-folder uid, an error message, or the
     * paid-feature payment dialog with its analytics id, payment mode and dialog type.
     */
    private fun handleCreateFolderResult(result: CreateFolderResult) {
        when (result) {
            is CreateFolderResult.Success ->
                postViewEvent(VaultActivityViewEvent.LegacyFolderCreated(result.getUid()))

            is CreateFolderResult.Failure ->
                postViewEvent(VaultActivityViewEvent.ShowMessage(result.getMessageProperties()))

            is CreateFolderResult.ShowPaidFeatureUpsell ->
                postViewEvent(
                    VaultActivityViewEvent.ShowPlgPaymentDialog(
                        result.getAnalyticsId(), result.getPaymentMode(), result.getDialogType()
                    )
                )
        }
    }

}
