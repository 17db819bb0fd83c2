/*
 * Backs an account screen. It reads the cached account summary once to seed the free-trial flag.
 * Then `refreshData` starts three independent coroutines that load on the IO context and publish
 * into Compose state fields on the main thread. A successful summary download rebuilds the
 * account-type, expiration and file-storage section states; a failed one posts a network-error
 * event. Button visibility combines summary fields with `EmergencyCheck` flags, while clicks and
 * errors reach the UI as `ViewEvent`s on one LiveData. It also removes local users, clears the
 * session and logs out.
 */
package com.peldenia.android_apps.keeper.account

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade
import com.peldenia.android_apps.keeper.common.account.RemoveUserFromDeviceHelper
import com.peldenia.android_apps.keeper.common.account.UserAccountNameHelper
import com.peldenia.android_apps.keeper.common.account.personalinfo.ProfileHelper
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck
import com.peldenia.android_apps.keeper.common.database.DatabaseFacade
import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.restrictions.AccountSummaryDownloader
import com.peldenia.android_apps.keeper.common.restrictions.AccountSummaryDownloaderResult
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.Utils
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.common.util.encryption.AppClientKey
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.identityandpaymentsapi.ProfilePicture
import com.veltalix.proto.AccountSummary

/**
 * The constructor defaults let callers omit the database, account-type and coroutine-context
 * dependencies; a null `profileHelper` simply leaves the profile picture at its empty value.
 */
class AccountFragmentViewModel(
    private val emergencyCheck: EmergencyCheck,
    private val localAccountHelper: LocalAccountHelper,
    private val userAccountNameHelper: UserAccountNameHelper,
    private val profileHelper: ProfileHelper?,
    private val accountPlan: AccountPlan,
    private val accountSummaryDownloader: AccountSummaryDownloader,
    private val dataCache: DataCache,
    private val databaseFacade: DatabaseFacade = DatabaseFacade(),
    accountTypeFacade: AccountTypeFacade = AccountTypeFacade(),
    contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider
) : ViewModel() {

    /**
     * Seeded from whatever summary is already cached, so the flag has a value before any download;
     * `getAccountSummary` overwrites it on success.
     */
    private var _isFreeTrial: Boolean = isFreeTrialInitialValue()
    val isFreeTrial: Boolean get() = _isFreeTrial

    /**
     * Evaluated once at construction and never refreshed afterwards.
     */
    val isEnterpriseAccount = accountTypeFacade.isEnterpriseAccount()

    private val _viewEvents = MutableLiveData<ViewEvent<AccountViewEvent>>()
    val viewEvents: LiveData<ViewEvent<AccountViewEvent>> = _viewEvents

    /**
     * These Compose state holders trigger recomposition when reassigned; the private setters keep
     * the view model the only writer.
     */
    var currentUserEmail by mutableStateOf("")
        private set

    var nonCurrentUserEmails by mutableStateOf(emptyList<String>())
        private set

    var profilePicture by mutableStateOf(ProfilePicture.EMPTY)
        private set

    /**
     * These placeholder sections stay in place until a summary download succeeds; a failed
     * download leaves them unchanged.
     */
    var accountTypeSectionData by mutableStateOf(
        AccountTypeSectionState(
            productName = "",
            isShowAccountUpgrade = false,
            isShowManageUsers = false,
            fpMaxUsersCount = 0
        )
    )
        private set
    var expirationDateSectionData by mutableStateOf(
        ExpirationDateSectionState(
            expirationDate = "",
            isShowAccountRenew = false
        )
    )
        private set

    var fileStorageSectionData by mutableStateOf(
        FileStorageSectionState(
            planType = 0,
            isFilePlanTypeNone = false,
            filesRemaining = 0,
            isShowFileUpgradeWithFilePlanTypeNone = false,
            fileUsagePercent = 0,
            isShowFileUpgradeToExistingFilePlan = false,
            isShowFileRenewToExistingFilePlan = false,
            filePlanDescription = "",
            storageRenewalDate = ""
        )
    )
        private set

    /**
     * Coroutines are launched in `viewModelScope`, so the work is tied to this view model's
     * lifetime.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    /**
     * The three loads are launched without waiting on each other and each writes only its own
     * state. Calling this again starts new loads without cancelling any earlier ones.
     */
    fun refreshData() {
        getAccountData()
        getAccountSummary()
        loadProfilePicture()
    }

    /**
     * An absent cache entry yields false. A present entry must hold `AccountSummaryElements`,
     * otherwise the cast throws, and product type id 1 is the value the code counts as free trial.
     */
    private fun isFreeTrialInitialValue(): Boolean {
        val accountSummary: DataCache.CacheItem = dataCache.get(DataCache.Key.AccountSummary)
        var isFreeTrialValue = false
        if (accountSummary.isPresent) {
            val summary = accountSummary.item as AccountSummary.AccountSummaryElements
            isFreeTrialValue = summary.license.productTypeId == 1
        }
        return isFreeTrialValue
    }

    /**
     * `blockingFirst` blocks the IO thread until the helper's stream emits; the picture is then
     * assigned back on the main dispatcher.
     */
    private fun loadProfilePicture() {
        coroutineHelper.launchOnMain {
            profileHelper?.let { helper ->
                profilePicture = coroutineHelper.ioContext {
                    helper.retrieve().blockingFirst().picture()
                }
            }
        }

    }

    /**
     * The email is read first so the local-account list can be built around it.
     */
    private fun getAccountData() {
        coroutineHelper.launchOnMain {
            val currentUsername = coroutineHelper.ioContext {
                databaseFacade.getStringSetting("email_address")
            }
            currentUserEmail = currentUsername
            nonCurrentUserEmails = coroutineHelper.ioContext {
                // The current user is filtered out and then inserted at index 0, so it appears
                // exactly once and first. For example, locals [a, b, c] with current b give [b, a,
                // c]; the field therefore always starts with the current user.
                val localAccounts: MutableList<String> = ArrayList(localAccountHelper.localAccounts
                    .map { it.username }.filter {
                        it != currentUsername
                    })
                localAccounts.add(0, currentUsername)
                localAccounts
            }
        }
    }

    /**
     * The download and cache write run on IO, and the result is handled on main so LiveData can be
     * set with `value` directly.
     */
    private fun getAccountSummary() {
        coroutineHelper.launchOnMain {
            val result = coroutineHelper.ioContext {
                accountSummaryDownloader.downloadAndCacheSync()
            }
            when (result) {
                is AccountSummaryDownloaderResult.Success -> {
                    val accountSummary = result.accountSummaryElements
                    // The free-trial flag is updated before the sections are rebuilt.
                    _isFreeTrial = accountSummary.license.productTypeId == 1
                    updateAccountTypeSection(accountSummary)
                    updateExpirationDateSection(accountSummary)
                    updateFileStorageSection(accountSummary)
                }
                is AccountSummaryDownloaderResult.Failure -> {
                    // The raw error JSON is handed to the UI unchanged.
                    _viewEvents.value = ViewEvent(AccountViewEvent.ShowNetworkError(result.errorJson))
                }
            }
        }
    }

    /**
     * The upgrade and manage-users buttons are mutually exclusive. Product ids 1 and 2 can only
     * show upgrade, and 7 can only show manage users. Any other id shows neither, and the group's
     * user count is passed through as the maximum user count.
     */
    private fun updateAccountTypeSection(accountSummary: AccountSummary.AccountSummaryElements) {
        val productName = accountSummary.license.productTypeName
        val productId = accountSummary.license.productTypeId
        val isGroupsAdmin = accountSummary.group.admin
        val numberOfUsers = accountSummary.group.administrator.numberOfUsers
        var isShowUpgradeButton = false
        var isShowManageUsersButton = false
        if ((productId == 2 || productId == 1) && isShowAccountUpgrade()) {
            isShowUpgradeButton = true
        } else if (productId == 7 && isShowManageUsers(isGroupsAdmin)) {
            isShowManageUsersButton = true
        }
        accountTypeSectionData = AccountTypeSectionState(
            productName,
            isShowUpgradeButton,
            isShowManageUsersButton,
            numberOfUsers
        )
    }

    private fun updateExpirationDateSection(accountSummary: AccountSummary.AccountSummaryElements) {
        val expirationDate = accountSummary.license.expirationDate
        val productId = accountSummary.license.productTypeId
        val isAppStoreSubscription = accountSummary.license.hasAutoRenewableAppstoreSubscription
        val secondsUntilExpiration = accountSummary.license.secondsUntilExpiration
        var isShowRenewButton = false
        // Renewal is only considered for product ids 4 and 7; every other product keeps the button
        // hidden.
        if (productId == 4 || productId == 7) {
            isShowRenewButton =
                isShowAccountRenew(isAppStoreSubscription, secondsUntilExpiration)
        }
        expirationDateSectionData = ExpirationDateSectionState(
            expirationDate,
            isShowRenewButton
        )
    }

    /**
     * Builds the storage section from the license and group fields plus `EmergencyCheck` state.
     */
    private fun updateFileStorageSection(accountSummary: AccountSummary.AccountSummaryElements) {
        val isGroupsAdmin = accountSummary.group.admin
        val secondsUntilStorageExpiration =
            accountSummary.license.secondsUntilStorageExpiration
        val filePlanType = accountSummary.license.filePlanType
        val isNoFilePlan = filePlanType == 0
        val remainingUploads = accountSummary.license.uploadsRemaining
        val bytesUsed = accountSummary.license.bytesUsed
        val bytesTotal = accountSummary.license.bytesTotal
        var fileUsedPercentage = 0.0
        // A zero or negative total leaves usage at 0% instead of dividing by it.
        if (bytesTotal > 0) {
            fileUsedPercentage = bytesUsed / bytesTotal.toDouble()
        }
        // The percentage is truncated, not rounded: 25,000 of 100,000 bytes gives 0.25, which
        // becomes 25, and 0.999 gives 99.
        val usedStoragePercent = (fileUsedPercentage * 100).toInt()
        val productId = accountSummary.license.productTypeId
        val isShowUpgradeToExistingFilePlan =
            isShowFileUpgradeToExistingFilePlan(productId, isGroupsAdmin, bytesTotal)

        val isShowRenewToExistingFilePlan = isShowFileRenewToExistingFilePlan(
            productId,
            isGroupsAdmin,
            filePlanType,
            secondsUntilStorageExpiration
        )
        val filePlanSize = Utils.getFilePlanSizeStringFromType(filePlanType)
        val storageExpirationDate = accountSummary.license.storageExpirationDate
        // This flag ignores the summary entirely and depends only on `EmergencyCheck`.
        val isShowUpgradeWithFilePlanTypeNone = isShowFileUpgradeWithFilePlanTypeNone()
        fileStorageSectionData = FileStorageSectionState(
            planType = filePlanType,
            isFilePlanTypeNone = isNoFilePlan,
            filesRemaining = remainingUploads,
            isShowFileUpgradeWithFilePlanTypeNone = isShowUpgradeWithFilePlanTypeNone,
            fileUsagePercent = usedStoragePercent,
            isShowFileUpgradeToExistingFilePlan = isShowUpgradeToExistingFilePlan,
            isShowFileRenewToExistingFilePlan = isShowRenewToExistingFilePlan,
            filePlanDescription = filePlanSize,
            storageRenewalDate = storageExpirationDate
        )
    }

    /**
     * The click handlers only post events; the observer decides what each one opens.
     */
    fun onAccountRenewButtonClick() {
        _viewEvents.value = ViewEvent(AccountViewEvent.RenewAccount)
    }

    fun onAccountUpgradeClick() {
        _viewEvents.value = ViewEvent(AccountViewEvent.UpgradeAccount)
    }

    fun onFilePlanUpgradeClick() {
        _viewEvents.value = ViewEvent(AccountViewEvent.UpgradeFilePlan)
    }

    fun onFilePlanRenewClick() {
        _viewEvents.value = ViewEvent(AccountViewEvent.RenewFilePlan)
    }

    fun showTrialSwitchAccountError() {
        _viewEvents.value = ViewEvent(AccountViewEvent.ShowTrialSwitchAccountError)
    }

    /**
     * The button shows only when the device is not flagged unauthorized and no auto-renewing
     * app-store subscription exists. The subscription must also be inactive or have reached zero
     * or fewer seconds left. For example, an active subscription with 0 seconds left and no
     * auto-renew shows the button.
     */
    private fun isShowAccountRenew(autoAccountRenew: Boolean, secondUntilExpiration: Long): Boolean {
        return !emergencyCheck.isUnauthorizedDevice &&
                (!emergencyCheck.isSubscriptionActive || secondUntilExpiration <= 0 )
                && !autoAccountRenew
    }

    /**
     * At least one of the three flags must be set, and the base plan list must also be non-null
     * and non-empty; otherwise the result is false.
     */
    private fun isShowAccountUpgrade(): Boolean {
        val basePlans = emergencyCheck.basePlans
        val basePlansNotEmpty = basePlans != null && basePlans.isNotEmpty();
        return if (emergencyCheck.isUnauthorizedDevice ||
            emergencyCheck.isSubscriptionActive ||
            emergencyCheck.isFreeTrial
        ) basePlansNotEmpty else false
    }

    /**
     * Product id 3 qualifies only for group admins, and nothing shows until the check data is
     * downloaded.
     */
    private fun isShowFileUpgradeToExistingFilePlan(
        baseProductId: Int,
        isGroupsAdmin: Boolean,
        bytesTotal: Long
    ): Boolean {
        var isShowUpgradeToExistingFilePlan = false
        if ((baseProductId != 3 || isGroupsAdmin) && emergencyCheck.isDownloaded) {
            // An upgrade needs available file plans, an active non-trial subscription and a
            // current total below the 100 GB cap.
            isShowUpgradeToExistingFilePlan =
                (emergencyCheck.filePlans.isNotEmpty() && emergencyCheck.isSubscriptionActive)
                        && !emergencyCheck.isFreeTrial && bytesTotal < MAX_ALLOWED_STORAGE_SIZE
            // An inactive file plan overrides everything above and hides the upgrade.
            if (!emergencyCheck.isFilePlanActive) {
                isShowUpgradeToExistingFilePlan = false
            }
        }
        return isShowUpgradeToExistingFilePlan
    }


    /**
     * This uses the same product-3 and download gate as the upgrade check.
     */
    private fun isShowFileRenewToExistingFilePlan(
        baseProductId: Int,
        isGroupsAdmin: Boolean,
        fileTypePlan: Int,
        secondsUntilStorageExpiration: Long
    ): Boolean {
        var isShowRenewToExistingFilePlan = false
        if ((baseProductId != 3 || isGroupsAdmin) && emergencyCheck.isDownloaded) {
            // Renewal is excluded for product 7 with file plan type 2 and for file plan type 0.
            // Storage counts as expired only at strictly negative seconds, unlike the `<= 0` test
            // for account renewal.
            isShowRenewToExistingFilePlan = (baseProductId != 7 || fileTypePlan != 2)
                    && fileTypePlan != 0
                    && emergencyCheck.isSubscriptionActive
                    && !emergencyCheck.isFreeTrial &&
                    (!emergencyCheck.isFilePlanActive || secondsUntilStorageExpiration < 0)
        }
        return isShowRenewToExistingFilePlan
    }

    /**
     * A non-trial active subscription qualifies directly; otherwise a non-empty base plan list is
     * enough.
     */
    private fun isShowManageUsers(isGroupsAdmin: Boolean): Boolean {
        var isBasePlan = emergencyCheck.isSubscriptionActive && !emergencyCheck.isFreeTrial
        if (!isBasePlan) {
            val basePlans = emergencyCheck.basePlans
            isBasePlan = basePlans != null && basePlans.isNotEmpty()
        }
        // The negated clause equals "unauthorized device, active subscription or free trial", so
        // an account with none of these never qualifies. Group admin status is required last.
        isBasePlan = isBasePlan && !(!emergencyCheck.isUnauthorizedDevice
                && !emergencyCheck.isSubscriptionActive && !emergencyCheck.isFreeTrial)
        return isBasePlan && isGroupsAdmin
    }

    /**
     * User removal runs on IO; if `newInstance` returns null nothing is removed, but the follow-up
     * below still runs.
     */
    fun cleanupUserData(context: Context, selected: String, currentUser: String) {
        coroutineHelper.launchOnMain {
            coroutineHelper.ioContext {
                RemoveUserFromDeviceHelper.newInstance(context)
                    ?.removeUserFromDevice(selected, currentUser)
            }
            // Removing the current user finishes all activities; removing anyone else just reloads
            // the email list.
            if (selected == currentUser) {
                Utils.finishAllWithoutExiting(context.applicationContext)
            } else {
                getAccountData()
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread, clearing the account name, the data cache, the
     * client key and the authentication parameters in that order.
     */
    fun clearCurrentSession(activity: Activity) {
        LoginStatus.INSTANCE.setAccountName(activity, "")
        DataCache.Instance.clearAll()
        AppClientKey.getInstance().clear()
        AppAuthenticationParams.INSTANCE.selfDestruct()
    }

    /**
     * The logout call comes before the activities are finished.
     */
    fun logout(context: Context) {
        LoginStatus.INSTANCE.logout(context)
        Utils.finishAllWithoutExiting(context)
    }

    /**
     * Base plan id 3 is excluded. The flag also needs an active file plan, an active subscription
     * and no free trial.
     */
    private fun isShowFileUpgradeWithFilePlanTypeNone(): Boolean {
        return (!emergencyCheck.isFreeTrial
                && emergencyCheck.basePlan.id != 3 && emergencyCheck.isFilePlanActive
                && emergencyCheck.isSubscriptionActive);
    }

    fun getUserAccountName(hasContactsPermission: Boolean): String {
        return userAccountNameHelper.getUserAccountName(hasContactsPermission)
    }

    /**
     * True if either the free trial or the unlimited plan has expired.
     */
    fun isExpiredTrialOrUnlimited(): Boolean {
        return accountPlan.expiredFreeTrial() || accountPlan.expiredUnlimited()
    }

    fun isExpiredFamily(): Boolean {
        return accountPlan.expiredFamily()
    }

    companion object {
        const val TAG = "AccountFragmentViewModel"
        /**
         * The cap is 10^11 bytes, i.e. decimal gigabytes, and is compared against the license's
         * `bytesTotal`.
         */
        private const val MAX_ALLOWED_STORAGE_SIZE = 100000000000L // 100GB in bytes
        private val PROJECTION = arrayOf("display_name", "display_name_source")
    }
}
