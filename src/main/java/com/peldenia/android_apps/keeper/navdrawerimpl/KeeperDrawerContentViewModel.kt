/*
 * Backs a navigation drawer's content. It holds a Compose-observable state made of a header,
 * section rows and an optional error dialog, and turns header and row clicks into one-shot
 * navigation events posted to LiveData. Header and section states are built in the IO context and
 * then copied into uiState from the main launch. Profile data comes from an RxJava stream whose
 * subscription is kept, so a later reload or onCleared disposes it. Every click passes through
 * handleDrawerItemClick, which first blocks online-only items while offline and then dispatches
 * each DrawerItem to an activity launch, a paid-plan upsell, the referral event or logout.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.accountlocal.LoginStatusInterface
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelper
import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelperFactory
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsBatchProcessor
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.reference.activity.LoginActivityReference
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogState
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile
import com.peldenia.android_apps.keeper.navdrawerimpl.compose.DrawerContentState
import com.peldenia.android_apps.keeper.navdrawerimpl.compose.DrawerRowState
import com.peldenia.android_apps.keeper.navdrawerimpl.helper.DrawerHeaderStateCreator
import com.peldenia.android_apps.keeper.navdrawerimpl.helper.DrawerItemMapper
import com.peldenia.android_apps.keeper.navdrawerimpl.helper.DrawerSectionStatesCreator
import com.peldenia.android_apps.keeper.navdrawerimpl.setup.DrawerItem
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job

class KeeperDrawerContentViewModel @Inject constructor(
    val drawerSectionStatesCreator: DrawerSectionStatesCreator,
    val drawerHeaderStateCreator: DrawerHeaderStateCreator,
    private val accountPlan: AccountPlan,
    private val loginStatus: LoginStatusInterface,
    private val keyManager: KeyManager,
    val analyticsBatchProcessor: AnalyticsBatchProcessor,
    private val resourceProvider: AndroidResourceProvider,
    private val drawerItemMapper: DrawerItemMapper,
    private val coreUtilsFacade: CoreUtilsFacade,
    private val profileHelperFactory: ProfileHelperFactory,
    contextProvider: CoroutineContextProvider
) : ViewModel() {

    /**
     * Created lazily by getProfileHelper, and only once logged in; while it is null, profile
     * retrieval reports failure.
     */
    private var _profileHelper: ProfileHelper? = null

    /**
     * Kept so that logout ignores repeat taps while the previous logout coroutine is still active.
     */
    private var logoutJob: Job? = null
    /**
     * The current profile subscription; it is replaced on each retrieve and disposed in onCleared.
     */
    private var profileDisposable: Disposable? = null

    /**
     * Built from viewModelScope and the injected context provider; every launchOnMain and
     * ioContext call below goes through it.
     */
    private val coroutineHelper = CoroutineHelper(
        viewModelScope,
        contextProvider
    )

    /**
     * Each event is wrapped in a ViewEvent; setting a new value replaces the previous one, so
     * observers only receive the latest value.
     */
    private val _navEvents = MutableLiveData<ViewEvent<KeeperDrawerContentNavEvent>>()
    fun navEvents(): LiveData<ViewEvent<KeeperDrawerContentNavEvent>> = _navEvents

    /**
     * Starts from the creators' initial states; every update assigns a copy with one part changed,
     * and only this class can write it.
     */
    var uiState: DrawerContentState by mutableStateOf(createInitialUiState())
        private set

    /**
     * Returns null while logged out; once logged in, the first call creates the helper and later
     * calls reuse that same instance.
     */
    private fun getProfileHelper(): ProfileHelper? {
        if (_profileHelper == null && loginStatus.isLoggedIn()) {
            _profileHelper = profileHelperFactory.createProfileHelper()
        }
        return _profileHelper
    }

    /**
     * Does nothing while logged out; otherwise a failed fetch or a missing helper still rebuilds
     * the header, from FullProfile.EMPTY.
     */
    fun reloadHeader(hasContactsPermission: Boolean) {
        if (!loginStatus.isLoggedIn()) return
        retrieveProfile(
            onProfile = { fullProfile ->
                updateHeaderState(fullProfile, hasContactsPermission)
            },
            onFailure = {
                updateHeaderState(FullProfile.EMPTY, hasContactsPermission)
            }
        )
    }

    /**
     * The header state is built in the IO context, then copied into uiState inside the main
     * launch, leaving the section and error parts unchanged.
     */
    private fun updateHeaderState(fullProfile: FullProfile, hasContactsPermission: Boolean) {
        coroutineHelper.launchOnMain {
            val state = coroutineHelper.ioContext {
                drawerHeaderStateCreator.createState(fullProfile, hasContactsPermission)
            }
            uiState = uiState.copy(headerState = state)
        }
    }

    /**
     * Skipped while logged out, so the initial section states remain; otherwise the sections are
     * rebuilt for the given activity class and stored.
     */
    fun reloadContent(currentActivityClass: Class<*>) {
        if (!loginStatus.isLoggedIn()) return
        coroutineHelper.launchOnMain {
            val list = coroutineHelper.ioContext {
                drawerSectionStatesCreator.createStates(currentActivityClass)
            }
            uiState = uiState.copy(sectionStates = list)
        }
    }

    /**
     * A header click behaves exactly like the ACCOUNT row, including the offline check.
     */
    fun handleDrawerHeaderClick() = handleDrawerItemClick(DrawerItem.ACCOUNT)

    fun handleErrorDismiss() = clearError()

    /**
     * The mapper must know every row that is shown; an unmapped row throws IllegalStateException
     * instead of being ignored.
     */
    fun handleDrawerRowClick(row: DrawerRowState) {
        val item = drawerItemMapper.drawerRowStateToDrawerItem(row)
            ?: throw IllegalStateException("No DrawerItem that matches DrawerRowState - $row")

        handleDrawerItemClick(item)
    }

    /**
     * The offline gate runs first: while offline, any item with isOnlineOnly only shows the
     * network error dialog, and no navigation happens.
     */
    private fun handleDrawerItemClick(drawerItem: DrawerItem) {
        if (isOffline() && drawerItem.isOnlineOnly) {
            displayNetworkRequiredError()
            return
        }

        // Items not listed here fall into the empty else branch and do nothing.
        when (drawerItem) {
            DrawerItem.IDENTITY_AND_PAYMENTS,
            DrawerItem.SECURITY_AUDIT,
            DrawerItem.SETTINGS,
            DrawerItem.ACCOUNT,
            DrawerItem.HELP,
            DrawerItem.IMPORT_PASSWORDS,
            DrawerItem.REFERRAL_UNSUPPORTED_COUNTRY -> launchActivityForDrawerItem(drawerItem)

            DrawerItem.DELETED -> handleDeletedItemSelected()

            DrawerItem.UNLIMITED_PLAN -> launchUnlimitedPlanPayment()
            DrawerItem.FAMILY_PLAN -> launchFamilyPlanPayment()
            DrawerItem.STORAGE_PLAN -> launchStoragePlanPayment()
            DrawerItem.PROTECT_YOUR_BUSINESS -> launchProtectYourBusinessPayment()

            DrawerItem.REFERRAL_SUPPORTED_COUNTRY -> {
                sendNavEvent(KeeperDrawerContentNavEvent.LaunchReferral)
            }

            DrawerItem.LOGOUT -> logout()

            else -> {}
        }
    }

    /**
     * Not being logged in counts as offline, so online-only items also show the network error in
     * that case.
     */
    private fun isOffline(): Boolean = keyManager.isOfflineMode || !loginStatus.isLoggedIn()

    /**
     * Returns early while an earlier logout job is active; otherwise it marks the login status as
     * logging out before any work starts.
     */
    private fun logout() {
        val activeLogoutJob = logoutJob
        if (activeLogoutJob?.isActive == true) return

        loginStatus.setLoggingOut(true)

        // On failure still return to the login screen
        val handler = CoroutineExceptionHandler { _, _ ->
            launchActivity(LoginActivityReference.ACTIVITY_CLASS)
        }

        // The analytics batch is processed before the login activity event is sent, so navigation
        // waits for it; if processing throws, the handler above still navigates.
        logoutJob = coroutineHelper.launchOnMain(handler) {
            coroutineHelper.ioContext { analyticsBatchProcessor.process() }
            launchActivity(LoginActivityReference.ACTIVITY_CLASS)
        }
    }

    /**
     * The checks run in order: expired free trial, then expired family, then expired unlimited,
     * and the first match shows its upsell. For example, an account where both expiredFamily and
     * expiredUnlimited are true gets the family upsell. The deleted-items screen opens only when
     * no check applies.
     */
    private fun handleDeletedItemSelected() {
        if (accountPlan.expiredFreeTrial()) {
            launchExpiredFreeTrialUpsell()
            return
        }
        if (accountPlan.expiredFamily()) {
            launchExpiredFamilyUpsell()
            return
        }
        if (accountPlan.expiredUnlimited()) {
            launchExpiredUnlimitedUpsell()
            return
        }

        launchActivityForDrawerItem(DrawerItem.DELETED)
    }

    private fun launchExpiredFreeTrialUpsell() {
        launchDeletedRecordsPaidFeatureUpsell(
            1, PlgDialogType.TURN_ON_KEEPER_UNLIMITED_ACCESS_AND_RESTORE_DELETED_ITEMS)
    }

    private fun launchExpiredFamilyUpsell() {
        launchDeletedRecordsPaidFeatureUpsell(
            6, PlgDialogType.TURN_ON_KEEPER_FAMILY_ACCESS_AND_RESTORE_DELETED_ITEMS)
    }

    private fun launchExpiredUnlimitedUpsell() {
        launchDeletedRecordsPaidFeatureUpsell(
            4, PlgDialogType.TURN_ON_KEEPER_UNLIMITED_ACCESS_AND_RESTORE_DELETED_ITEMS)
    }

    /**
     * All three expired-plan upsells share the purchase id trash_bin and differ only in payment
     * mode and dialog type; for example, an expired family plan sends mode 6 with the family
     * restore dialog.
     */
    private fun launchDeletedRecordsPaidFeatureUpsell(paymentMode: Int, plgDialogType: PlgDialogType) {
        val id = AppInitiatedPurchase.Id.trash_bin

        sendNavEvent(KeeperDrawerContentNavEvent.LaunchPlgPayment(id, paymentMode, plgDialogType))
    }

    /**
     * Items routed here must supply activityClassProvider; a null provider or a null result throws
     * IllegalStateException.
     */
    private fun launchActivityForDrawerItem(drawerItem: DrawerItem) {
        val activityClass = drawerItem.activityClassProvider?.invoke()
            ?: throw IllegalStateException("Drawer item '$drawerItem' doesn't have an activity associated with it")

        launchActivity(activityClass)
    }

    /**
     * Goes through sendNavEvent, so it has the same UI-thread requirement.
     */
    internal fun launchActivity(activityClass: Class<*>) {
        sendNavEvent(KeeperDrawerContentNavEvent.LaunchActivity(activityClass))
    }

    private fun launchUnlimitedPlanPayment() {
        launchPlgPayment(AppInitiatedPurchase.Id.menu_unlimited, 2, PlgDialogType.GET_BACKED_UP)
    }

    private fun launchFamilyPlanPayment() {
        launchPlgPayment(AppInitiatedPurchase.Id.menu_family, 6, getPlgDialogTypeForFamilyPayment())
    }

    /**
     * Picks the dialog by the current storage plan: no file plan gives the 10 GB turn-on dialog, a
     * 10 GB plan gives the 50 GB upgrade, and anything else gives the 100 GB upgrade. Payment mode
     * 3 is used in every case.
     */
    private fun launchStoragePlanPayment() {
        val type = when {
            accountPlan.hasNoFilePlan() -> PlgDialogType.TURN_ON_FILE_STORAGE_TEN_GB
            accountPlan.has10Gb() -> PlgDialogType.UPGRADE_FILE_STORAGE_FIFTY_GB
            else -> PlgDialogType.UPGRADE_FILE_STORAGE_HUNDRED_GB
        }

        launchPlgPayment(AppInitiatedPurchase.Id.menu_storage, 3, type)
    }

    private fun launchProtectYourBusinessPayment() {
        launchPlgPayment(AppInitiatedPurchase.Id.alert, 2, PlgDialogType.KEEPER_BUSINESS_STARTER)
    }

    private fun launchPlgPayment(purchaseId: AppInitiatedPurchase.Id, paymentMode: Int, dialogType: PlgDialogType) {
        sendNavEvent(KeeperDrawerContentNavEvent.LaunchPlgPayment(purchaseId, paymentMode, dialogType))
    }

    /**
     * require throws IllegalArgumentException when called off the UI thread; the direct value
     * assignment below relies on this.
     */
    private fun sendNavEvent(navEvent: KeeperDrawerContentNavEvent) {
        require(coreUtilsFacade.isUiThread())
        _navEvents.value = ViewEvent(navEvent)
    }

    private fun displayNetworkRequiredError() {
        displayError(resourceProvider.getString(R.string.Wi_FiOrDCRequired))
    }

    /**
     * The title and button text come from string resources; the dialog stays in uiState until
     * handleErrorDismiss clears it.
     */
    private fun displayError(message: String) {
        uiState = uiState.copy(
            errorDialogState = ErrorTypeDialogState(
                resourceProvider.getString(R.string.Error),
                message,
                resourceProvider.getString(R.string.OK),
            )
        )
    }

    private fun clearError() {
        uiState = uiState.copy(errorDialogState = null)
    }

    /**
     * Called from the uiState initializer during construction, so both creators must already be
     * usable at that point.
     */
    private fun createInitialUiState() = DrawerContentState(
        headerState = drawerHeaderStateCreator.createInitialState(),
        sectionStates = drawerSectionStatesCreator.createInitialStates()
    )

    /**
     * With no helper, onFailure runs synchronously. Otherwise any earlier subscription is disposed
     * first, so only the latest request delivers a result. retrieve is subscribed on the IO
     * scheduler, and both callbacks run on the Android main thread.
     */
    private fun retrieveProfile(onProfile: (FullProfile) -> Unit, onFailure: () -> Unit) {
        val profileHelper = getProfileHelper()

        if (profileHelper == null) {
            onFailure()
            return
        }

        profileDisposable?.dispose()
        profileDisposable = profileHelper.retrieve()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ profile ->
                onProfile.invoke(profile)
            }, {
                onFailure.invoke()
            })
    }

    /**
     * Only the profile subscription is disposed here; coroutine work was launched through the
     * helper built on viewModelScope.
     */
    override fun onCleared() {
        super.onCleared()
        profileDisposable?.dispose()
    }

    companion object {
        internal val TAG: String = KeeperDrawerContentViewModel::class.java.simpleName
    }

    /**
     * An expired family plan gets the family-basic turn-on dialog; any other plan gets the
     * protect-your-family dialog.
     */
    fun getPlgDialogTypeForFamilyPayment():PlgDialogType {
        return if (accountPlan.expiredFamily()) {
            PlgDialogType.TURN_ON_KEEPER_FAMILY_BASIC
        } else {
            PlgDialogType.PROTECT_YOUR_FAMILY
        }
    }
}
