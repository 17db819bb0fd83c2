/*
 * Runs the vault screen's background actions: creating user and shared folders, linking records to
 * folders, BreachWatch scans and account summary refreshes. Each action subscribes on the io
 * scheduler and hands its result to the main thread. Results reach observers through single-shot
 * events exposed as read-only LiveData. Every subscription goes into one CompositeDisposable,
 * which cleanup() empties and which onCleared() empties too. A separate boolean event, driven
 * together with PopupProcessor, tells the screen when it may show the next queued popup.
 */
package com.peldenia.android_apps.keeper.vault

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.peldenia.android_apps.keeper.ReinitializeViewModelHelper
import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchProcessor
import com.peldenia.android_apps.keeper.common.breachwatch.domain.MasterPasswordBreachWatchHelper
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupProcessor
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.restrictions.AccountSummaryDownloader
import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.SubfolderCreator
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.SingleLiveEvent
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.deviceapproval.incoming.domain.DeviceApprovalRequestProvider
import com.peldenia.android_apps.keeper.referral.ReferralHelper
import com.veltalix.proto.AccountSummary

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The string setting reader is used only during construction, to capture the initial username; it
 * is not kept as a field.
 */
class ResultsViewModel(
    private val settings: Settings,
    private val sharedFolderService: SharedFolderService,
    private val createFolderHelper: CreateFolderHelper,
    private val linkRecordHelper: LinkRecordHelper,
    private val breachWatchProcessor: BreachWatchProcessor,
    private val masterPasswordBreachWatchHelper: MasterPasswordBreachWatchHelper,
    stringSettingReader: ReinitializeViewModelHelper.StringSettingReader,
    private val referralHelper: ReferralHelper,
    private val deviceApprovalRequestProvider: DeviceApprovalRequestProvider,
) : ViewModel() {

    /**
     * Clearing the subscriptions here stops pending folder, link and scan callbacks from writing
     * to events after the view model is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        cleanup()
    }

    companion object {
        private val TAG: String = ResultsViewModel::class.java.simpleName
    }

    /**
     * Results are assigned with value, not postValue, which is valid because every subscription
     * observes on the main thread.
     */
    private val createFolderResultEvent = SingleLiveEvent<CreateFolderHelper.CreateFolderResult>()
    val createFolderResult: LiveData<CreateFolderHelper.CreateFolderResult>
        get() = createFolderResultEvent

    private val linkRecordResultEvent = SingleLiveEvent<LinkRecordHelper.LinkRecordResult>()
    val linkRecordResult: LiveData<LinkRecordHelper.LinkRecordResult>
        get() = linkRecordResultEvent

    /**
     * Receives the scan's outstandingRisks flag, and only after a successful scan.
     */
    private val breachedEvent = SingleLiveEvent<Boolean>()
    val breached: LiveData<Boolean>
        get() = breachedEvent

    /**
     * clear() disposes the current subscriptions but leaves the container usable, so actions
     * started after cleanup() are still tracked.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * The initial true is posted, not set, so it reaches observers asynchronously. In the methods
     * below, true means a popup is showing or none is waiting, and false means the next popup may
     * be shown.
     */
    private val popupShowing = SingleLiveEvent<Boolean>().also { it.postValue(true) }

    /**
     * A missing setting becomes an empty string, so the getter below never returns null.
     */
    private val initialUsername: String = stringSettingReader.readStringSetting("email_address") ?: ""

    /**
     * Returns the value captured at construction, so later changes to the stored email are not
     * reflected.
     */
    fun getUsernameAtInitialization(): String = initialUsername

    fun getReferralVersion(): ReferralHelper.ReferralVersion = referralHelper.referralVersion

    fun startShowingPopups() { popupShowing.postValue(false) }

    /**
     * The flag is raised before asking PopupProcessor for the next popup, so observers see the
     * showing state.
     */
    fun showPopup() {
        popupShowing.postValue(true)
        PopupProcessor.instance.showNextPopup()
    }

    /**
     * With popups still queued, posting false invites the screen to show the next one. An empty
     * queue leaves the flag true.
     */
    fun clearPopupShowing() {
        if (PopupProcessor.instance.hasPendingPopups()) {
            popupShowing.postValue(false)
        } else {
            popupShowing.postValue(true)
        }
    }

    fun isPopupShowing(): LiveData<Boolean> = popupShowing

    fun setPopupShowing() {
        popupShowing.postValue(true)
    }

    fun createUserFolder(name: String, parentUid: String? = null) {
        // A blank parent means the folder is created at the root
        val finalParentUid: String? = if (parentUid.isNullOrBlank()) { null } else { parentUid }
        // The folder object is built on the calling thread; only the helper's call runs on the io
        // scheduler.
        val folderVo = SubfolderCreator().createUserFolder(name, finalParentUid)
        compositeDisposable.add(
            createFolderHelper.createUserFolder(folderVo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { result ->
                    createFolderResultEvent.value = result
                }, { }))
    }

    /**
     * The shared folder object is created first. A null or blank parent creates it at the root;
     * otherwise it is nested under the given user folder.
     */
    fun createSharedFolder(name: String, parentUid: String? = null) {
        val sharedFolder = sharedFolderService.createFolder(name)
        if (parentUid.isNullOrBlank()) {
            createSharedFolder(sharedFolder)
        } else {
            // isNullOrBlank smart-casts parentUid to a non-null String here, so toString() returns
            // the same text.
            createUserFolderSharedFolder(sharedFolder, parentUid.toString())
        }
    }

    /**
     * Shares createFolderResultEvent with user folder creation, so one observer receives every
     * folder creation outcome.
     */
    private fun createSharedFolder(sharedFolder: SharedFolderVo) {
        compositeDisposable.add(
            createFolderHelper.createSharedFolder(sharedFolder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { result ->
                    createFolderResultEvent.value = result
                }, { }))
    }

    private fun createUserFolderSharedFolder(sharedFolder: SharedFolderVo, parentUid: String) {
        compositeDisposable.add(
            createFolderHelper.createUserFolderSharedFolder(sharedFolder, parentUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { result ->
                    createFolderResultEvent.value = result
                }, { }))
    }

    /**
     * A blank folder uid returns early and posts no event. The set is turned into a list in its
     * iteration order.
     */
    fun addRecordsToFolder(recordUids: Set<String>, folderUid: String) {
        if (folderUid.isBlank()) {
            return
        }
        compositeDisposable.add(
            linkRecordHelper.getLinkRecordsToUserFolderObservable(recordUids.toList(),
                folderUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { result ->
                    linkRecordResultEvent.value = result
                }, { }))
    }

    fun isConvertedToSubfolders(): Boolean {
        return settings.getBoolean("converted_to_subfolders")
    }

    /**
     * Only a Success response updates breachedEvent; any other response type posts nothing.
     */
    fun performBreachWatchScan() {
        compositeDisposable.add(
            breachWatchProcessor.startScan(false, false, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response is BreachWatchProcessor.ScanResponse.Success) {
                        breachedEvent.value = response.outstandingRisks
                    }
                }, { }))
    }

    /**
     * Sends the scan only when the pending flag is set. The call is not tracked in
     * compositeDisposable.
     */
    fun performPendingPasswordBreachWatchScan() {
        if (settings.getBoolean("breach_watch_pending_password_scan")) {
            masterPasswordBreachWatchHelper.sendPasswordScan()
        }
    }

    /**
     * Nothing happens when the user is logged out or the KeyManager is in offline mode. The cached
     * summary is removed first, so the downloader's result replaces it rather than coexisting with
     * it.
     */
    fun refreshAccountSummary(context: Context) {
        if (LoginStatus.INSTANCE.isLoggedIn() && !KeyManager.getInstance().isOfflineMode) {
            DataCache.Instance.clear(DataCache.Key.AccountSummary)

            val api = API(context, API.ProgressType.NONE)
            val accountSummaryDownloader = AccountSummaryDownloader(
                context,
                AccountSummaryModel(api),
                DataCache.Instance
            )

            // The downloader stores its result in DataCache itself, so both subscription callbacks
            // are empty.
            compositeDisposable.add(accountSummaryDownloader.downloadAndCache()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {}))
        }
    }

    /**
     * Public so the screen can cancel work early. It is also called from onCleared.
     */
    fun cleanup() {
        compositeDisposable.clear()
    }

    /**
     * True when the provider finds at least one device approval request in the given summary
     * elements.
     */
    fun hasPendingApprovalRequests(
        accountSummaryElements: AccountSummary.AccountSummaryElements,
    ): Boolean {
        return deviceApprovalRequestProvider
            .getDeviceApprovalRequests(accountSummaryElements)
            .isNotEmpty()
    }
}
