/*
 * Backs the vault screen: it reads the launching Intent into activity params, creates folders and
 * links records through Rx helpers, runs BreachWatch scans and refreshes the account summary,
 * record types and ECC key pair, and answers UI queries from the account plan, settings and
 * caches. Rx work subscribes on the IO scheduler and observes on the main thread, and every
 * subscription is added to compositeDisposable, which cleanup and onCleared clear. Coroutine work
 * runs through coroutineHelper, which is bound to viewModelScope, so it is cancelled with the
 * ViewModel. Results reach the UI through single-shot live events (linkRecordResult, breached,
 * popupShowing), the _viewEvent stream and the Compose state breachWatchDot. Folder-dependent
 * answers such as createBaseVaultFragmentParams and getBindingLayout use default-constructed
 * params until setActivityParams has parsed an Intent.
 */
package com.peldenia.android_apps.keeper.vault

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.ReinitializeViewModelHelper
import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel
import com.peldenia.android_apps.keeper.common.account.FreeRecordLimitHelper
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessor
import com.peldenia.android_apps.keeper.common.breachwatch.domain.MasterPasswordBreachWatchHelper
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupProcessor
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordTypeStatus
import com.peldenia.android_apps.keeper.common.recordtype.domain.getrecordtypes.GetRecordTypesFactory
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityParams
import com.peldenia.android_apps.keeper.common.referral.ReferralHelper
import com.peldenia.android_apps.keeper.common.restrictions.AccountSummaryDownloader
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.SubfolderCreator
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.sync.SyncHandler
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.SingleLiveEvent
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.vault.FolderParams
import com.peldenia.android_apps.keeper.common.vault.LinkRecordHelper
import com.peldenia.android_apps.keeper.common.vault.LinkRecordHelper.LinkRecordResult
import com.peldenia.android_apps.keeper.common.vault.ViewOption
import com.peldenia.android_apps.keeper.common.vault.node.RootNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.UserFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.compose.BreachWatchDot
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.deeplink.ParseDeepLinkActivity
import com.peldenia.android_apps.keeper.deviceapproval.incoming.domain.DeviceApprovalRequestProvider
import com.peldenia.android_apps.keeper.encryption.EcKeyPairRaw
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.layout.BindingLayout
import com.peldenia.android_apps.keeper.servicecallapi.ecc_key_pair.SetEccKeyPairApi
import com.peldenia.android_apps.keeper.settings.SettingName
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeModeHelper
import com.peldenia.android_apps.keeper.vault.CreateFolderHelper.CreateFolderResult
import com.peldenia.android_apps.keeper.vault.presentation.VaultFragmentParams
import com.veltalix.proto.AccountSummary
import com.veltalix.proto.Authentication
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Objects
import org.json.JSONArray

class VaultActivityViewModel(
    @VisibleForTesting val settings: Settings,
    private val localUserProcessor: LocalUserProcessor,
    private val sharedFolderService: SharedFolderService,
    private val createFolderHelper: CreateFolderHelper,
    private val linkRecordHelper: LinkRecordHelper,
    private val breachWatchProcessor: BreachWatchProcessor,
    private val masterPasswordBreachWatchHelper: MasterPasswordBreachWatchHelper,
    private val loginStatus: LoginStatus,
    private val emergencyCheck: EmergencyCheck,
    private val networkStatus: NetworkStatus,
    contextProvider: CoroutineContextProvider,
    private val dataCache: DataCache,
    stringSettingReader: ReinitializeViewModelHelper.StringSettingReader,
    private val referralHelper: ReferralHelper,
    private val deviceApprovalRequestProvider: DeviceApprovalRequestProvider,
    @VisibleForTesting val setEccKeyPairApi: SetEccKeyPairApi,
    private val recordDaoFacade: RecordDaoFacade,
    private val accountPlan: AccountPlan,
    private val themeModeHelper: ThemeModeHelper,
    private val enforcementHelper: EnforcementHelper,
    private val freeRecordLimitHelper: FreeRecordLimitHelper,
) : ViewModel() {

    companion object {
        private val TAG = VaultActivityViewModel::class.java.simpleName
    }

    var hasFreeRecordLimitBeenChecked = false

    /**
     * Set on the main thread by addRecordsToFolder and exposed read-only through
     * getLinkRecordResult.
     */
    private val linkRecordResult: SingleLiveEvent<LinkRecordResult> =
        SingleLiveEvent()
    /**
     * Written only when a BreachWatch scan succeeds; it holds true when outstanding risks remain.
     */
    private val breached: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val compositeDisposable: CompositeDisposable =
        CompositeDisposable()
    /**
     * Starts out as true, posted at construction, so observers first see a popup as showing and no
     * popup chain begins until startShowingPopups posts false.
     */
    private val popupShowing: SingleLiveEvent<Boolean> =
        SingleLiveEvent<Boolean>().also { it.postValue(true) }

    /**
     * Each event is wrapped in a ViewEvent. sendViewEvent writes it with setValue, which needs the
     * main thread. checkToShowPendingSharesDialog uses postValue because it runs in the IO
     * context.
     */
    internal val _viewEvent = MutableLiveData<ViewEvent<VaultActivityViewEvent>>()

    /**
     * Changed only through setFirstLoginToFalse and resetFirstLoginToTrue.
     */
    var isFirstLogin = true
        private set

    /**
     * Compose state written by both updateBreachWatchDot and performBreachWatchScan, always from
     * the main thread.
     */
    val breachWatchDot = mutableStateOf<BreachWatchDot>(BreachWatchDot.HideDot)
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    /**
     * Replaced only when setActivityParams can parse the Intent. Otherwise the previous value
     * stays.
     */
    var activityParams = VaultActivityParams()
        private set

    /**
     * The setting is read in the IO context, and the state is written after the coroutine returns
     * to main.
     */
    fun updateBreachWatchDot() {
        coroutineHelper.launchOnMain {
            val isDotVisible = coroutineHelper.ioContext {
                settings.getBoolean("drawer_show_notification_dot_breach_watch")
            }
            breachWatchDot.value = if (isDotVisible) BreachWatchDot.ShowDot else BreachWatchDot.HideDot
        }
    }

    /**
     * If VaultActivityParams.fromIntent returns null, activityParams keeps its earlier value. The
     * verification code is stored only when it is present and not blank, using the PLAINTEXT
     * option.
     */
    fun setActivityParams(intent: Intent) {
        VaultActivityParams.fromIntent(intent)?.let {
            activityParams = it
        }
        // An enterprise invite link's code (ParseDeepLinkActivity), kept for the invite's acceptance
        // (EnterpriseInviteProcessor) as the older login screen kept it.
        intent.getStringExtra(ParseDeepLinkActivity.EXTRA_VERIFICATION_CODE)?.takeIf { it.isNotBlank() }?.let {
            settings.save(SettingName.GROUP_VERIFICATION_CODE, it, SettingsInterface.Options.PLAINTEXT)
        }
    }

    val isPopupShowing: LiveData<Boolean>
        get() = popupShowing

    /**
     * Posting false marks that no popup is showing, which lets the observer start the popup chain.
     */
    fun startShowingPopups() {
        popupShowing.postValue(false)
    }

    /**
     * The flag is set to showing before the processor is asked for the next popup, so observers do
     * not start a second one at the same time.
     */
    fun showPopup() {
        popupShowing.postValue(true)
        PopupProcessor.instance.showNextPopup()
    }

    /**
     * Called when a popup closes. It posts false while the processor still has pending popups, so
     * the next one can be shown, and true otherwise, which ends the chain.
     */
    fun clearPopupShowing() {
        if (PopupProcessor.instance.hasPendingPopups()) {
            popupShowing.postValue(false)
        } else {
            popupShowing.postValue(true)
        }
    }

    fun setPopupShowing() {
        popupShowing.postValue(true)
    }

    /**
     * The creation runs on IO and its result is mapped to a view event on the main thread by
     * handleCreateFolderResult.
     */
    fun createFolder(name: String, currentFolderParams: FolderParams) {
        val result = getCreateFolderObservable(name, currentFolderParams)
        compositeDisposable.add(result.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                handleCreateFolderResult(it)
            }, {}))
    }

    /**
     * Picks the kind of folder from where the user is. At the root or inside a user folder, a user
     * folder is created whose parent is null at the root or the current uid otherwise. Inside a
     * shared folder or one of its subfolders, a shared-folder folder is created. In that case the
     * shared folder's uid is passed with a null parent, or the subfolder's sharedFolderUid is
     * passed with its own uid as parent. The when has no else, so it must cover every FolderParams
     * case.
     */
    private fun getCreateFolderObservable(
        name: String,
        currentFolderParams: FolderParams,
    ) = when (currentFolderParams) {
        is FolderParams.RootFolderParams -> {
            val userFolder = SubfolderCreator().createUserFolder(name, null)
            createFolderHelper.createUserFolder(userFolder)
        }
        is FolderParams.UserFolderParams -> {
            val userFolder = SubfolderCreator().createUserFolder(name, currentFolderParams.uid)
            createFolderHelper.createUserFolder(userFolder)
        }
        is FolderParams.SharedFolderFolderParams -> {
            val sharedFolderFolder = SubfolderCreator()
                .createSharedFolderFolder(currentFolderParams.sharedFolderUid, currentFolderParams.uid, name)
            createFolderHelper.createSharedFolderFolder(sharedFolderFolder)
        }
        is FolderParams.SharedFolderParams -> {
            val sharedFolderFolder = SubfolderCreator()
                .createSharedFolderFolder(currentFolderParams.uid, null, name)
            createFolderHelper.createSharedFolderFolder(sharedFolderFolder)
        }
    }

    /**
     * A null or blank parent uid, for example "", creates a top-level shared folder. Any other
     * value nests the new shared folder under that user folder.
     */
    fun createSharedFolder(name: String, parentFolderUid: String?) {
        val sharedFolder = sharedFolderService.createFolder(name)
        if (parentFolderUid.isNullOrBlank()) {
            createSharedFolder(sharedFolder)
        } else {
            createUserFolderSharedFolder(sharedFolder, parentFolderUid)
        }
    }

    private fun createSharedFolder(sharedFolder: SharedFolderVo) {
        val result = createFolderHelper.createSharedFolder(sharedFolder)
        compositeDisposable.add(result.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                handleCreateFolderResult(it)
            }, {}))
    }

    private fun createUserFolderSharedFolder(sharedFolder: SharedFolderVo, parentUid: String) {
        val result = createFolderHelper.createUserFolderSharedFolder(sharedFolder, parentUid)
        compositeDisposable.add(result.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                handleCreateFolderResult(it)
            }, {}))
    }

    /**
     * Maps each creation result to one view event: success carries the new uid, failure carries
     * its message, and the upsell case carries the payment dialog details. It relies on running on
     * the main thread because sendViewEvent uses setValue.
     */
    private fun handleCreateFolderResult(result: CreateFolderResult) {
        when (result) {
            is CreateFolderResult.Success -> sendViewEvent(
                VaultActivityViewEvent.FolderCreated(
                    result.uid
                )
            )
            is CreateFolderResult.Failure -> sendViewEvent(
                VaultActivityViewEvent.ShowMessage(result.messageProperties)
            )
            is CreateFolderResult.ShowPaidFeatureUpsell -> sendViewEvent(
                VaultActivityViewEvent.ShowPlgPaymentDialog(
                    result.analyticsId, result.paymentMode, result.dialogType
                )
            )
        }
    }

    /**
     * Returns without linking when the target folder has no uid. Because of that check, toString
     * receives a non-null value. The Set keeps the record uids distinct before they are turned
     * into a list.
     */
    fun addRecordsToFolder(recordUids: Set<String>, folderParams: FolderParams) {
        if (folderParams.uid.isNullOrBlank()) {
            return
        }
        val result = linkRecordHelper.getLinkRecordsObservable(
            recordUids.toList(),
            folderParams.uid.toString(),
            folderParams.folderType
        )
        compositeDisposable.add(result.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                linkRecordResult.setValue(it)
            }, {}))
    }

    fun getLinkRecordResult(): LiveData<LinkRecordResult> {
        return linkRecordResult
    }

    fun getBreached(): LiveData<Boolean> {
        return breached
    }

    fun viewEvent(): LiveData<ViewEvent<VaultActivityViewEvent>> {
        return _viewEvent
    }

    /**
     * Only a Success response changes anything. outstandingRisks drives both breached and the
     * drawer dot, so a scan with risks sets true and shows the dot. Any other response leaves both
     * untouched.
     */
    fun performBreachWatchScan() {
        val breachWatchScanResult = breachWatchProcessor.startScan(false, false, null, null)
        compositeDisposable.add(breachWatchScanResult.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                when (it) {
                    is BreachWatchProcessor.ScanResponse.Success -> breached.value =
                        (it.outstandingRisks)
                    else -> {}
                }
                when (it) {
                    is BreachWatchProcessor.ScanResponse.Success -> breachWatchDot.value =
                        if (it.outstandingRisks) BreachWatchDot.ShowDot else BreachWatchDot.HideDot
                    else -> {}
                }
            }, {}))
    }

    /**
     * The master password scan is sent only while the pending flag is set in settings.
     */
    fun performPendingPasswordBreachWatchScan() {
        if (settings.getBoolean("breach_watch_pending_password_scan")) {
            masterPasswordBreachWatchHelper.sendPasswordScan()
        }
    }

    /**
     * Runs only while logged in and online. The cached summary is cleared first, so readers of the
     * cache see no entry until the downloader stores the fresh one. The subscription's own
     * callbacks ignore the result, and the cache is the only output.
     */
    fun refreshAccountSummary(context: Context) {
        if (LoginStatus.INSTANCE.isLoggedIn() && !KeyManager.getInstance().isOfflineMode) {
            DataCache.Instance.clear(DataCache.Key.AccountSummary)
            val api = API(context, API.ProgressType.NONE)
            val getAccountSummary = AccountSummaryModel(api)
            val accountSummaryDownloader =
                AccountSummaryDownloader(context, getAccountSummary, DataCache.Instance)
            compositeDisposable.add(accountSummaryDownloader.downloadAndCache()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({}, {}))
        }
    }

    /**
     * Requires an AccountSummary in the cache: requireNonNull throws if it is missing. The local
     * settings value shadows the settings field. It copies the record-types flag to the local user
     * and persists it. Only a switch from false to true sets SyncHandler.sIsFullSync.
     */
    fun setRecordTypesEnabled() {
        val user = LoginStatus.INSTANCE.getLocalUser()
        if (user != null) {
            val accountSummary = Objects.requireNonNull(
                DataCache.Instance.get(DataCache.Key.AccountSummary).item
            ) as AccountSummary.AccountSummaryElements
            val settings = accountSummary.settings
            val oldRecordTypesEnabled = user.recordTypesEnabled
            user.recordTypesEnabled = settings.recordTypesEnabled
            localUserProcessor.updateLocalUser(user)

            if (!oldRecordTypesEnabled && settings.recordTypesEnabled) {
                SyncHandler.sIsFullSync = true
            }
        }
    }

    /**
     * The download starts only when the user is logged in, the app is not in offline mode and
     * record types are enabled. The application context is cast to Application for the factory.
     */
    fun getRecordTemplates(context: Context) {
        val shouldDownloadRecordTypes =
            (LoginStatus.INSTANCE.isLoggedIn() && !KeyManager.getInstance().isOfflineMode
                    && RecordTypeStatus.instance.isRecordTypesEnabled)
        if (shouldDownloadRecordTypes) {
            val useCase =
                GetRecordTypesFactory.createGetRecordTypesProcessor(context.applicationContext as Application)
            useCase.getRecordTypesAsync()
        }
    }

    /**
     * Key generation and encryption run on the calling thread, and only the API call runs in the
     * IO context. The private key is encrypted with the GCM encrypter built from the data key
     * before it is sent. The raw private key is kept in KeyManager only after a Success response.
     * After a Failure nothing is stored, so a later call generates and sends a new pair.
     */
    fun setEccKeyPair() {
        // Only generated when no ECC private key exists yet.
        if (loginStatus.isLoggedIn() && networkStatus.isOnline && KeyManager.getInstance().eccPrivateKey == null) {
            val keyPair = EcKeyPairRaw.createRawEcKeyPair()
            val publicKey = keyPair.publicKeyBytes
            val privateKey = keyPair.privateKeyBytes
            val gcmEncrypter = EncrypterFactory.getGCMEncrypter(KeyManager.getInstance().dataKey)
            val encryptedPrivateKey = gcmEncrypter.encrypt(privateKey)
            val params = SetEccKeyPairApi.SetEccKeyPairParams(
                encryptedPrivateKey,
                publicKey
            )
            coroutineHelper.launchOnMain {
                when (coroutineHelper.ioContext { setEccKeyPairApi.setEccKeyPair(params) }) {
                    is SetEccKeyPairApi.SetEccKeyPairResponse.Failure -> {}
                    is SetEccKeyPairApi.SetEccKeyPairResponse.Success -> {
                        KeyManager.getInstance().eccPrivateKey = privateKey
                    }
                }
            }
        }
    }

    /**
     * clear disposes the current subscriptions but leaves the CompositeDisposable usable, so later
     * calls can still add work.
     */
    fun cleanup() {
        compositeDisposable.clear()
    }

    override fun onCleared() {
        super.onCleared()
        cleanup()
    }

    /**
     * Read once at construction. A missing setting becomes an empty string.
     */
    val usernameAtInitialization: String = stringSettingReader.readStringSetting("email_address").orEmpty()

    /**
     * Asked from referralHelper on every access, not cached.
     */
    val referralType: ReferralHelper.ReferralType
        get() = referralHelper.getReferralType()

    fun hasPendingApprovalRequests(accountSummaryElements: AccountSummary.AccountSummaryElements): Boolean {
        return deviceApprovalRequestProvider.getDeviceApprovalRequests(accountSummaryElements)
            .isNotEmpty()
    }

    fun shouldShowExpiredBanner(): Boolean {
        return loginStatus.isLoggedIn() && emergencyCheck.isShowTitleWarning && networkStatus.isOnline
    }

    /**
     * The banner needs the user to be logged in, on a free trial and online, and it also needs a
     * positive day count. A null count becomes -1 and hides it, and so does 0 days remaining. For
     * example, 3 days shows the banner.
     */
    fun shouldShowTrialBanner(): Boolean {
        return if (loginStatus.isLoggedIn() && accountPlan.isFreeTrial && networkStatus.isOnline) {
            (daysRemainingInLicense ?: -1) > 0
        } else false
    }

    val daysRemainingInLicense: Int? get() = accountPlan.licenseDaysRemaining

    /**
     * The flag is cleared before the event is posted, so the dialog is requested once per time the
     * flag is set. postValue is used because this block runs in the IO context.
     */
    fun checkToShowPendingSharesDialog() {
        coroutineHelper.launchOnMain {
            coroutineHelper.ioContext {
                if (settings.getBoolean("show_pending_share_dialog")) {
                    settings.save("show_pending_share_dialog", false)
                    _viewEvent.postValue(ViewEvent(VaultActivityViewEvent.ShowPendingSharesDialog))
                }
            }
        }
    }

    /**
     * Returns 0 when the cache has no pending shares or holds something other than a JSONArray,
     * because a new JSONArray has length 0.
     */
    fun getPendingSharesCount(): Int {
        val pendingShares = dataCache.get(DataCache.Key.PendingShares).item as? JSONArray
        return pendingShares?.length() ?: JSONArray().length()
    }

    fun shouldPulsateReferral(): Boolean {
        return settings.getBoolean("show_referral_icon_animation")
    }

    fun shouldShowReferralOffer(): Boolean {
        return referralType != ReferralHelper.ReferralType.NONE
    }

    /**
     * Falls back to FOLDER when there is no local user, when the setting is null (valueOf("")
     * throws) or when the stored name matches no ViewBy value.
     */
    fun getDefaultViewBy(): ViewOption.ViewBy {
        val user = LoginStatus.INSTANCE.getLocalUser() ?: return ViewOption.ViewBy.FOLDER
        return try {
            ViewOption.ViewBy.valueOf(user.userSettings.VAULT_DEFAULT_VIEW_BY ?: "")
        } catch (e: IllegalArgumentException) {
            ViewOption.ViewBy.FOLDER
        }
    }

    /**
     * Null when there is no local user or the setting is unset.
     */
    val defaultRecordTypeHeaderOpen: List<String>?
        get() = LoginStatus.INSTANCE.getLocalUser()?.userSettings?.VAULT_RECORD_TYPE_HEADERS_OPEN

    fun inFolder(folderParams: FolderParams): Boolean {
        return folderParams !is FolderParams.RootFolderParams
    }

    fun isWithinSharedFolder(folderType: FolderType): Boolean {
        return folderType == FolderType.SharedFolder || folderType == FolderType.SharedFolderFolder
    }

    /**
     * The shared-folder flag is true only for SharedFolder and SharedFolderFolder locations.
     */
    fun createNewRecordParams(
        folderParams: FolderParams,
        openBottomSheetOnStartup: Boolean
    ): DetailLogicParams.NewRecordParams {
        return DetailLogicParams.NewRecordParams().saveToFolder(folderParams)
            .isFromSharedFolder(isWithinSharedFolder(folderParams.folderType))
            .openBottomSheetOnStartup(openBottomSheetOnStartup)
    }

    /**
     * The second argument is always the folder uid the activity was launched with.
     */
    fun createBaseVaultFragmentParams(): VaultFragmentParams {
        return VaultFragmentParams(activityParams.folderParams, activityParams.folderParams.uid)
    }

    /**
     * Returns null for a node that createFolderParams cannot map.
     */
    fun createVaultFragmentParams(folderNode: VaultNode): VaultFragmentParams? {
        val folderParams = createFolderParams(folderNode) ?: return null
        return VaultFragmentParams(folderParams, activityParams.folderParams.uid)
    }

    /**
     * Maps the four known node kinds to their params, and any other node gives null. Shared-folder
     * subfolders pass their own uid first and the owning shared folder's uid second.
     */
    private fun createFolderParams(folderNode: VaultNode): FolderParams? {
        return when {
            folderNode is RootNode -> FolderParams.RootFolderParams
            folderNode is UserFolderNode -> FolderParams.UserFolderParams(folderNode.uid)
            folderNode is SharedFolderNode -> FolderParams.SharedFolderParams(folderNode.uid)
            folderNode is SharedFolderFolderNode -> FolderParams.SharedFolderFolderParams(
                folderNode.uid,
                folderNode.data.sharedFolderUid
            )
            else -> null
        }
    }

    /**
     * Phones always get FragmentLayout. Tablets get the centre-pane layout when the activity was
     * launched for a specific folder, and the dual-pane layout otherwise.
     */
    fun getBindingLayout(isTablet: Boolean): BindingLayout {
        return when {
            !isTablet -> BindingLayout.FragmentLayout
            wasActivityLaunchedForSpecificFolder() -> BindingLayout.CenterPaneLayoutFab
            else -> BindingLayout.DualPaneFabLayout
        }
    }

    fun wasActivityLaunchedForSpecificFolder(): Boolean {
        return activityParams.folderParams !is FolderParams.RootFolderParams
    }

    fun canManageRecords(node: VaultNode): Boolean = node.canManageRecords()

    fun numRecords() = recordDaoFacade.countAllRecords()

    fun isBreachWatchAllowed(): Boolean {
        return accountPlan.isBreachWatchAllowed()
    }

    /**
     * Returns null when the summary is not cached. A cached item of another type makes the cast
     * throw.
     */
    fun getCachedAccountSummary() = dataCache.get(DataCache.Key.AccountSummary)
        .let { if (it.isPresent) it.item as AccountSummary.AccountSummaryElements else null }

    fun updateUserThemeMode() {
        themeModeHelper.updateUserThemeMode()
    }

    fun initThemeModes(activityConfiguration: Configuration, systemUiMode: Int) {
        themeModeHelper.initThemeModes(activityConfiguration, systemUiMode)
    }

    fun activityThemeModeMatchesUserThemeMode(): Boolean {
        return themeModeHelper.activityThemeModeMatchesUserThemeMode()
    }

    /**
     * A restart is needed only when the user follows the system theme and the new configuration's
     * theme differs from the activity's current one.
     */
    fun shouldRestartFromSystemUiModeChange(configChangeConfiguration: Configuration): Boolean {
        return themeModeHelper.isMatchSystemThemeMode() &&
                !themeModeHelper.activityThemeModeMatchesConfigurationThemeMode(
                    configChangeConfiguration
                )
    }

    /**
     * The cast is unchecked, so element types are not verified here; a wrong element type would
     * only fail when an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun getCachedTwoFactorList(): List<Authentication.TwoFactorChannelInfo> =
        dataCache.get(DataCache.Key.TwoFactorList).let {
            if (it.isPresent) it.item as List<Authentication.TwoFactorChannelInfo> else emptyList()
        }

    fun isAllSharingRestricted(): Boolean = enforcementHelper.getBoolean(Enforcement.restrictSharingAll)

    fun isFreeUser() = accountPlan.isKeeperFreePlan

    fun isFreeTrial() = accountPlan.isFreeTrial

    fun isFreeRecordLimitReached() = freeRecordLimitHelper.isFreeRecordLimitReached()

    fun isKeeperFreePlan() = accountPlan.isKeeperFreePlan

    fun setFirstLoginToFalse() {
        isFirstLogin = false
    }

    fun resetFirstLoginToTrue() {
        isFirstLogin = true
    }

    /**
     * Uses setValue, so callers must be on the main thread. Every shown caller runs after
     * observeOn(AndroidSchedulers.mainThread()).
     */
    private fun sendViewEvent(vaultActivityViewEvent: VaultActivityViewEvent) {
        _viewEvent.value = ViewEvent(vaultActivityViewEvent)
    }

    /**
     * True only when the emergency check was downloaded and not loaded from the database.
     */
    fun isEmergencyCheckDownloadedAndNotFromDatabase(): Boolean {
        return emergencyCheck.isDownloaded && !emergencyCheck.isLoadedFromDatabase
    }
}
