/*
 * Builds the account list that the autofill search screen shows, and decides how to switch to a
 * chosen account. getAccountListData emits its list in up to three stages. The first holds only
 * the current user. The second is the sorted list that merges switch-list entries from every known
 * region with the remaining on-device accounts. The last adds profile pictures found through the
 * switch lists. A shared busy flag stops a second load from emitting anything until resetBusy is
 * called. getSwitchAccountToAction then uses the current and target regions to pick a login
 * screen, an authenticated switch or an unauthenticated switch.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import android.graphics.Bitmap
import com.peldenia.android_apps.keeper.accountapi.AccountIconUtils
import com.peldenia.android_apps.keeper.accountapi.ProfileUseCase
import com.peldenia.android_apps.keeper.accountapi.SortAccountList
import com.peldenia.android_apps.keeper.accountapi.switchaccount.RegionalSwitchAccountApiHelper
import com.peldenia.android_apps.keeper.accountapi.switchaccount.RegionalSwitchAccountApiHelper.RegionalSwitchAccountListUnauthenticatedResult
import com.peldenia.android_apps.keeper.accountapi.switchaccount.SessionIconBadgeType
import com.peldenia.android_apps.keeper.accountapi.switchaccount.SwitchAccountProfilePicHelper
import com.peldenia.android_apps.keeper.accountapi.switchaccount.SwitchAccountSettingsHelper
import com.peldenia.android_apps.keeper.common.login.LocalAccountInfo
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile
import com.peldenia.android_apps.keeper.identityandpaymentsapi.ProfilePicture
import com.peldenia.android_apps.keeper.loginapi.offlineaccess.AllowOfflineAccess
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountFromAuthenticatedApi
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountListAuthenticatedApi
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountListAuthenticatedApi.SwitchAccountListAuthenticatedResult
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.veltalix.proto.Authentication
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * Holds no account data between calls; its only mutable state is the busy flag, so one instance
 * serves repeated loads as long as resetBusy is called between them.
 */
internal class AutofillSearchAccountListUiHelper(
    private val allowOfflineAccess: AllowOfflineAccess,
    private val settingsProvider: SettingsProvider,
    private val switchAccountProfilePicHelper: SwitchAccountProfilePicHelper,
    private val contextProvider: CoroutineContextProvider,
    private val switchAccountSettingsHelper: SwitchAccountSettingsHelper,
    private val regionalSwitchAccountApiHelper: RegionalSwitchAccountApiHelper,
    private val switchAccountListAuthenticatedApi: SwitchAccountListAuthenticatedApi,
    private val accountIconUtils: AccountIconUtils,
    private val keyManager: KeyManager,
    private val profileHelper: ProfileHelperProvider,
    private val sortAccountList: SortAccountList,
) {
    // Guards against starting a second account list load, cleared by resetBusy()
    private val busy = AtomicBoolean(false)

    /**
     * Returns a cold flow, so nothing is requested until it is collected. The busy flag is set
     * here but never cleared on completion or failure, so a later collection emits nothing until
     * resetBusy runs.
     */
    @Suppress("LongParameterList")
    fun getAccountListData(
        currentUserEmail: String,
        allAccountsOnDevice: List<LocalAccountInfo>,
        usernameToSettingsMap: Map<String, SettingsInterface>,
        isBiometricLoginEnabled: Boolean,
    ): Flow<AutofillAccountListDataUpdate> {
        return flow {
            coroutineScope {
                // A concurrent or repeated collection finds busy already true and completes the
                // flow with no emissions at all.
                if (!busy.compareAndSet(false, true)) return@coroutineScope

                // Throws NoSuchElementException if the current user is not among the device
                // accounts; there is no fallback.
                val currentUserLocalAccountInfo = allAccountsOnDevice
                    .first { it.username == currentUserEmail }

                // The isOfflineMode argument is true exactly when the device holds one account,
                // which gives the current user the NoActiveSession badge.
                val currentUserLocalAccount =
                    getCurrentUserLoginLocalAccount(
                        currentUserEmail,
                        currentUserLocalAccountInfo,
                        isBiometricLoginEnabled,
                        usernameToSettingsMap,
                        allAccountsOnDevice.size == 1,
                        profileHelper.userAuthenticatedInstance.getFullProfile(currentUserEmail),
                    )

                // The first emission shows the current user before any network request, so the
                // screen has content while the switch lists load.
                emit(
                    AutofillAccountListDataUpdate.AutofillSearchKeeperAccountInfoList(
                        listOf(currentUserLocalAccount),
                    ),
                )

                // Only the TLD half of the region pair is used for the current user.
                val currentUserTld = switchAccountSettingsHelper.regionForUsername(currentUserEmail).first
                // Collects the distinct regions of all known usernames and drops the current one.
                // For example, a map {a→US, b→EU, c→US} with a current region of US leaves {EU}.
                val otherRegionTlds = switchAccountSettingsHelper.getUsernameToRegionMap()
                    .toTldSet() - currentUserTld

                // Request the switch lists of all regions in parallel
                val currentRegionSwitchListAsync = getSwitchListForCurrentRegion()
                // An empty region set gives an empty list of deferreds, and awaitAll on it returns
                // an empty list.
                val otherRegionsSwitchListsAsync = getSwitchListForOtherRegions(otherRegionTlds)

                // The other regions' results come before the current region's result in this list.
                // Failed regions are dropped here without being reported, so a failing region only
                // loses its entries.
                val allRegionalSwitchAccountListSuccessResults =
                    (
                        otherRegionsSwitchListsAsync.awaitAll().flatten() +
                            currentRegionSwitchListAsync.await().toUnauthenticatedResult(currentUserTld)
                        ).filterIsInstance<RegionalSwitchAccountListUnauthenticatedResult.Success>()

                val allSwitchListElements = allRegionalSwitchAccountListSuccessResults
                    .flatMap { it.switchListResponse.elementsList }

                // Accounts that appear both on the device and in a switch list, excluding the
                // current user, with a session badge taken from the server.
                val allKeeperAccountsSwitchList =
                    getAccountInfoForAccountsInSwitchList(
                        currentUserEmail,
                        allAccountsOnDevice,
                        allSwitchListElements,
                        isBiometricLoginEnabled,
                        usernameToSettingsMap,
                    )

                // Device accounts that are absent from every switch list. Together with the step
                // above and the current user, each on-device username is covered by exactly one of
                // the three groups.
                val allKeeperLocalAccounts =
                    getAccountInfoForLocalAccountsNotInSwitchList(
                        currentUserEmail,
                        allAccountsOnDevice,
                        allSwitchListElements.toUsernameSet(),
                        isBiometricLoginEnabled,
                        usernameToSettingsMap,
                    )

                // The current user goes first here, but the final order comes from sort, not from
                // this concatenation.
                val allKeeperAccounts =
                    listOf(currentUserLocalAccount) + allKeeperAccountsSwitchList + allKeeperLocalAccounts

                // When awaited, this returns after downloadProfilePicsDeferred has returned. That
                // function's coroutineScope waits for its async child, so the cached picture loads
                // are finished by the time the await below completes.
                val deferredProfilePic = async { downloadProfilePicsDeferred(allKeeperAccounts) }

                val sortedElements = sort(allKeeperAccounts)
                // The second emission is the full sorted list, still without any newly loaded
                // pictures.
                emit(
                    AutofillAccountListDataUpdate.AutofillSearchKeeperAccountInfoList(
                        sortedElements,
                    ),
                )

                deferredProfilePic.await()

                // A null result means no account gained a picture, and the already-emitted sorted
                // list is sent again.
                val elementsWithProfilePics = getUpdateAccountListWithProfilePics(
                    sortedElements,
                    allRegionalSwitchAccountListSuccessResults,
                ) ?: sortedElements

                // Only this last emission passes true as the second argument, which marks it as
                // the final update of the load.
                emit(
                    AutofillAccountListDataUpdate.AutofillSearchKeeperAccountInfoList(
                        elementsWithProfilePics,
                        true,
                    ),
                )
            }
        }
    }

    /**
     * The profile picture is decoded on the default dispatcher only when both the profile and its
     * picture differ from their EMPTY instances. Otherwise createProfile gets a null bitmap. The
     * entry is marked as the current user and uses the email as both the identifier and the name.
     */
    private suspend fun getCurrentUserLoginLocalAccount(
        currentUserEmail: String,
        localAccountInfo: LocalAccountInfo,
        biometricLoginEnabled: Boolean,
        usernameToSettingsMap: Map<String, SettingsInterface>,
        isOfflineMode: Boolean,
        userInfo: FullProfile,
    ): AutofillSearchKeeperAccountInfo {
        val isSso = localAccountInfo.isSso
        val offline = isAvailableOffline(isSso, biometricLoginEnabled, localAccountInfo.username)

        var profileIcon: Bitmap? = null
        val isDefaultInstance = userInfo == FullProfile.EMPTY
        if (!isDefaultInstance) {
            val profilePicture = userInfo.profilePicture
            if (profilePicture != ProfilePicture.EMPTY) {
                profileIcon = withContext(contextProvider.default) {
                    profilePicture.toBitmap()
                }
            }
        }

        val profileUseCase = accountIconUtils.createProfile(profileIcon, currentUserEmail)

        val iconBadgeType = when {
            isOfflineMode -> SessionIconBadgeType.NoActiveSession
            else -> SessionIconBadgeType.ActiveSession
        }

        return AutofillSearchKeeperAccountInfo(
            currentUserEmail,
            currentUserEmail,
            offline,
            iconBadgeType,
            profileUseCase,
            true,
            lastSuccessfulAuthMillis(currentUserEmail, usernameToSettingsMap),
        )
    }

    /**
     * The entry from the caller's settings map takes priority over the settings provider. When
     * there are no settings for the username, or the key is missing, the result is 0L. For
     * example, a user missing from the map whose provider lookup returns null gets 0.
     */
    private fun lastSuccessfulAuthMillis(
        username: String,
        usernameToSettingsMap: Map<String, SettingsInterface>,
    ): Long = (usernameToSettingsMap[username] ?: settingsProvider.getSettingsForUsername(username))?.getLong(
        "last_successful_server_authentication_millis",
        0L,
    ) ?: 0L

    /**
     * The resulting cases are: policy denies access gives false, whatever the other inputs; policy
     * allows and the account is not SSO gives true; policy allows and the account is SSO gives the
     * biometric flag.
     */
    private fun isAvailableOffline(
        isSSOMasterPassword: Boolean,
        isBiometricLoginEnabled: Boolean,
        accountName: String,
    ): Boolean {
        val isOfflineAccessAllowed = allowOfflineAccess.isOfflineAccessAllowed(accountName)

        // Offline access policy takes precedence over SSO
        if (!isOfflineAccessAllowed) return false

        // Non-SSO accounts are available offline
        if (!isSSOMasterPassword) return true

        // SSO accounts only with biometric login
        return (isSSOMasterPassword && isBiometricLoginEnabled)
    }

    /**
     * Walks the deduplicated switch-list elements in order and builds an entry only for usernames
     * that also exist on the device. Server-only accounts are skipped.
     */
    @Suppress("NestedBlockDepth")
    private suspend fun getAccountInfoForAccountsInSwitchList(
        currentUserEmail: String,
        allAccountsOnDevice: List<LocalAccountInfo>,
        switchListElements: List<Authentication.SwitchListElement>,
        biometricLoginEnabled: Boolean,
        usernameToSettingsMap: Map<String, SettingsInterface>,
    ): List<AutofillSearchKeeperAccountInfo> {
        val unfilteredLocalAccounts = allAccountsOnDevice
            .associateBy { it.username }

        // distinctBy keeps the first element for each username. Because the other regions' results
        // were placed first, their element wins over the current region's element for a duplicated
        // username.
        val switchListElementsWithoutCurrentUser = switchListElements
            .filter { it.username != currentUserEmail }
            .distinctBy { it.username }

        return buildList {
            for (switchListElement in switchListElementsWithoutCurrentUser) {
                val correspondingLocalAccount = unfilteredLocalAccounts[switchListElement.username]
                    ?: continue

                val isAvailableOffline = isAvailableOffline(
                    correspondingLocalAccount.isSso,
                    biometricLoginEnabled,
                    correspondingLocalAccount.username,
                )
                val profilePicUrl = switchListElement.profilePicUrl
                val noProfilePic = profilePicUrl.isNullOrBlank()
                // A blank URL means the server has no picture, so any cached picture for that user
                // is dropped and the account falls back to whatever icon createProfile builds
                // without a bitmap.
                if (noProfilePic) {
                    switchAccountProfilePicHelper.invalidateCachedPicture(switchListElement.username)
                }
                val profileIcon: Bitmap? = if (profilePicUrl.isNullOrBlank()) {
                    null
                } else {
                    loadProfilePic(switchListElement.username, profilePicUrl)
                }
                val profileUseCase = accountIconUtils.createProfile(
                    profileIcon,
                    correspondingLocalAccount.username,
                )
                // authRequired false means the server still holds a usable session for this
                // account.
                val iconBadgeType = when {
                    !switchListElement.authRequired -> SessionIconBadgeType.ActiveSession
                    else -> SessionIconBadgeType.NoActiveSession
                }
                // The server's full name is used as the display name, falling back to the username
                // when the name is empty.
                val cachedFullName = switchListElement.fullName.ifEmpty { correspondingLocalAccount.username }

                add(
                    AutofillSearchKeeperAccountInfo(
                        correspondingLocalAccount.username,
                        cachedFullName,
                        isAvailableOffline,
                        iconBadgeType,
                        profileUseCase,
                        false,
                        lastSuccessfulAuthMillis(
                            correspondingLocalAccount.username,
                            usernameToSettingsMap,
                        ),
                    ),
                )
            }
        }
    }

    /**
     * These accounts have no server data, so they always get the NoActiveSession badge. Their
     * pictures come only from the local cache path, and their name is the username.
     */
    private suspend fun getAccountInfoForLocalAccountsNotInSwitchList(
        currentUserEmail: String,
        allAccountsOnDevice: List<LocalAccountInfo>,
        usernamesInSwitchList: Set<String>,
        biometricLoginEnabled: Boolean,
        usernameToSettingsMap: Map<String, SettingsInterface>,
    ): List<AutofillSearchKeeperAccountInfo> {
        val localAccountsWithoutCurrentUser = allAccountsOnDevice
            .filter { it.username != currentUserEmail }

        val localAccountsFilteredForSwitchList = localAccountsWithoutCurrentUser
            .filter { !usernamesInSwitchList.contains(it.username) }

        return localAccountsFilteredForSwitchList.map { localAccountInfo ->
            val isAvailableOffline = isAvailableOffline(
                localAccountInfo.isSso,
                biometricLoginEnabled,
                localAccountInfo.username,
            )

            val cachedProfilePicPath = switchAccountProfilePicHelper
                .getCachedPicPath(localAccountInfo.username)
            val cachedProfilePic = if (cachedProfilePicPath.isNullOrBlank()) {
                null
            } else {
                loadProfilePic(localAccountInfo.username, cachedProfilePicPath)
            }
            val profileUseCase =
                accountIconUtils.createProfile(cachedProfilePic, localAccountInfo.username)

            AutofillSearchKeeperAccountInfo(
                localAccountInfo.username,
                localAccountInfo.username,
                isAvailableOffline,
                SessionIconBadgeType.NoActiveSession,
                profileUseCase,
                false,
                lastSuccessfulAuthMillis(localAccountInfo.username, usernameToSettingsMap),
            )
        }
    }

    /**
     * Sorting works on lightweight SortableAccount copies built from isCurrentUser, the
     * active-session flag, the last access time and the email. The result is mapped back to the
     * full entries by email. The actual ordering rule lives in SortAccountList.
     */
    private suspend fun sort(
        accounts: List<AutofillSearchKeeperAccountInfo>,
    ): List<AutofillSearchKeeperAccountInfo> {
        // If two entries share an email, only the last one is kept in this map, so both sorted
        // positions would map to that one entry.
        val accountsByEmail = accounts.associateBy { it.email }

        val sortableAccounts = accounts.map { account ->
            SortAccountList.SortableAccount(
                account.isCurrentUser,
                account.sessionIconBadgeType == SessionIconBadgeType.ActiveSession,
                account.lastAccessTime,
                account.email,
            )
        }

        // Sorting runs on the default dispatcher; the error branch below is reached only if the
        // sorter returns an email that was not in its input.
        return withContext(contextProvider.default) {
            val sortedAccounts = sortAccountList.sort(sortableAccounts)
            buildList {
                for (sortedAccount: SortAccountList.SortableAccount in sortedAccounts) {
                    val mappedAccount: AutofillSearchKeeperAccountInfo =
                        accountsByEmail[sortedAccount.email]
                            ?: error("Account not found in map: ${sortedAccount.email}")

                    add(mappedAccount)
                }
            }
        }
    }

    private fun List<Authentication.SwitchListElement>.toUsernameSet(): Set<String> =
        this.map { it.username }.toSet()

    /**
     * Moves the helper's picture load onto the IO dispatcher. A null return means no bitmap was
     * obtained, and callers treat that as "no picture".
     */
    private suspend fun loadProfilePic(username: String, profilePicUrl: String): Bitmap? {
        return withContext(contextProvider.io) {
            switchAccountProfilePicHelper.loadProfilePic(username, profilePicUrl)
        }
    }

    /**
     * Decision order: same user gives null; not in the switch list or authRequired gives the login
     * screen; either region unknown gives the login screen; same region gives an authenticated
     * switch; different regions give an unauthenticated switch, or the login screen if its params
     * cannot be built. For example, current US, target EU, target listed without authRequired:
     * regional params are created for EU.
     */
    suspend fun getSwitchAccountToAction(
        currentUserEmail: String,
        currentTld: TLD?,
        switchToEmail: String,
        switchToTld: TLD?,
        latestSwitchListElements: List<Authentication.SwitchListElement>,
    ): AutofillSearchAction? {
        if (switchToEmail == currentUserEmail) {
            // Already the current user, nothing to do
            return null
        }
        // Looks up the clicked account only in the caller's latest switch-list elements; the first
        // element with a matching username is used.
        val switchListItemClickedResponse = latestSwitchListElements
            .find { it.username == switchToEmail }

        if (switchListItemClickedResponse == null || switchListItemClickedResponse.authRequired) {
            // Not in the switch list or its session needs authentication, so a fresh login is needed
            return AutofillSearchAction.LaunchLoginScreen(switchToEmail)
        }

        if (switchToTld == null) {
            // new account region is null, bail with a fresh login
            return AutofillSearchAction.LaunchLoginScreen(switchToEmail)
        }

        if (currentTld == null) {
            // old account region is null, bail with a fresh login
            return AutofillSearchAction.LaunchLoginScreen(switchToEmail)
        }

        if (switchToTld == currentTld) {
            // Same region, so we can use authenticated switch account call
            val switchAccountFromAuthenticatedParams =
                SwitchAccountFromAuthenticatedApi.SwitchAccountFromAuthenticatedParams(
                    switchToEmail,
                )
            return AutofillSearchAction.SwitchAccountFromAuthenticated(switchAccountFromAuthenticatedParams)
        }

        // The regional parameters are built on the IO dispatcher; a null helper result, or null
        // nested params, falls through to the elvis return.
        val switchAccountUnauthenticatedParams =
            withContext(contextProvider.io) {
                val regionalSwitchAccountParams = regionalSwitchAccountApiHelper.createFromParams(
                    switchToEmail,
                    switchToTld,
                )

                // Creation of the params may fail, which falls back to a fresh login
                regionalSwitchAccountParams?.switchAccountFromUnauthenticatedParams
            } ?: return AutofillSearchAction.LaunchLoginScreen(switchToEmail)

        // The target TLD travels with the params so the unauthenticated switch is sent to the
        // target account's region.
        return AutofillSearchAction.SwitchAccountUnauthenticatedTo(switchToTld, switchAccountUnauthenticatedParams)
    }

    /**
     * Keeps only the distinct regions; the usernames are discarded.
     */
    private fun Map<String, TLD>.toTldSet(): Set<TLD> =
        this.map { it.value }.toSet()

    /**
     * Asks the authenticated endpoint for the current region's switch list, with enterprise set
     * and caching bypassed so the server is queried rather than a cached copy.
     */
    private suspend fun getSwitchListForCurrentRegion(): Deferred<SwitchAccountListAuthenticatedResult> =
        coroutineScope {
            async(contextProvider.io) {
                val switchAccountListAuthenticatedParams =
                    SwitchAccountListAuthenticatedApi.SwitchAccountListAuthenticatedParams(
                        enterprise = true,
                        byPassCachingEnabled = true,
                    )
                switchAccountListAuthenticatedApi.getSwitchAccountList(
                    switchAccountListAuthenticatedParams,
                )
            }
        }

    /**
     * Starts one IO coroutine per region. Each returns that region's result collection, which the
     * caller flattens.
     */
    private suspend fun getSwitchListForOtherRegions(
        currentUserSiblingRegions: Set<TLD>,
    ) = coroutineScope {
        currentUserSiblingRegions.map { tld ->
            async(contextProvider.io) {
                regionalSwitchAccountApiHelper.requestRegionalSwitchList(tld)
            }
        }
    }

    /**
     * Returns the list in its given order, with a loaded picture swapped into each eligible entry,
     * or null when no picture was loaded. The current user and accounts that already have an image
     * or team profile are left unchanged.
     */
    suspend fun getUpdateAccountListWithProfilePics(
        currentKeeperAccountList: List<AutofillSearchKeeperAccountInfo>,
        allSwitchAccountListSuccessResults: List<RegionalSwitchAccountListUnauthenticatedResult.Success>,
    ): List<AutofillSearchKeeperAccountInfo>? {
        // associateBy keeps the last element for a repeated username, so here the current region's
        // element, placed last by the caller, wins on duplicates.
        val allSwitchAccountListElementsByUsername =
            allSwitchAccountListSuccessResults.asSequence().map {
                it.switchListResponse
            }.flatMap {
                it.elementsList
            }.associateBy {
                it.username
            }

        // Only report a new list if at least one profile picture was loaded
        var hasUpdatedProfilePic = false

        val updatedAutofillSearchKeeperAccountInfoList = currentKeeperAccountList.map { accountInfo ->
            if (accountInfo.isCurrentUser ||
                accountInfo.profileUseCase is ProfileUseCase.ImageProfile ||
                accountInfo.profileUseCase is ProfileUseCase.TeamProfile
            ) {
                return@map accountInfo
            }

            // Accounts that are not in any successful switch list keep their existing profile.
            val matchingSwitchListElement = allSwitchAccountListElementsByUsername[accountInfo.email]
                ?: return@map accountInfo
            // A failed load leaves the entry as it was and does not count as an update.
            val profilePic =
                loadProfilePic(matchingSwitchListElement.username, matchingSwitchListElement.profilePicUrl)
                    ?: return@map accountInfo

            hasUpdatedProfilePic = true
            accountInfo.copy(
                profileUseCase = ProfileUseCase.ImageProfile(
                    profilePic,
                ),
            )
        }

        return if (hasUpdatedProfilePic) {
            updatedAutofillSearchKeeperAccountInfoList
        } else {
            null
        }
    }

    /**
     * Must be called after a load ends before getAccountListData can emit again; it does not
     * cancel a load in progress.
     */
    fun resetBusy() {
        busy.set(false)
    }

    /**
     * Loads the cached picture of every non-current account on the IO dispatcher and discards the
     * bitmaps. This only warms the helper before getUpdateAccountListWithProfilePics reads
     * pictures. Accounts with a blank cache path are skipped.
     */
    private suspend fun downloadProfilePicsDeferred(
        allKeeperAccounts: List<AutofillSearchKeeperAccountInfo>,
    ): Deferred<Unit> = coroutineScope {
        async(contextProvider.io) {
            allKeeperAccounts.filterNot { it.isCurrentUser }.forEach { account ->
                val cachedProfilePicPath = switchAccountProfilePicHelper.getCachedPicPath(account.email)
                if (!cachedProfilePicPath.isNullOrBlank()) {
                    switchAccountProfilePicHelper.loadProfilePic(account.email, cachedProfilePicPath)
                }
            }
        }
    }

    /**
     * Converts the current region's authenticated result into the regional result type, tagged
     * with the current TLD, so it can be merged with the other regions' results; the exception or
     * response is carried over unchanged.
     */
    private fun SwitchAccountListAuthenticatedResult.toUnauthenticatedResult(
        currentUserTld: TLD,
    ): RegionalSwitchAccountListUnauthenticatedResult {
        return when (this) {
            is SwitchAccountListAuthenticatedResult.Failure ->
                RegionalSwitchAccountListUnauthenticatedResult.Failure(
                    exception,
                    currentUserTld,
                )

            is SwitchAccountListAuthenticatedResult.Success ->
                RegionalSwitchAccountListUnauthenticatedResult.Success(
                    switchListResponse,
                    currentUserTld,
                )
        }
    }

    companion object {
        private val TAG = AutofillSearchAccountListUiHelper::class.java.simpleName
    }
}
