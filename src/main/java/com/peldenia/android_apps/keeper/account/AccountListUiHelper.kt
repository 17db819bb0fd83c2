/*
 * Builds the data for the account-switcher screen from accounts stored on the device and from
 * switch lists fetched for each region, and decides what happens when the user picks another
 * account. getAccountListData is a flow that emits in stages: the current account, an optional
 * early list of other device accounts, any regional errors, the raw switch-list elements, the
 * merged and sorted account list, and finally a profile picture signal. The current region's list
 * comes from the authenticated API and every other region's list comes from the regional helper.
 * Both are folded into one result type so that failures and successes are filtered together.
 * getUpdateAccountListWithProfilePics and getSwitchAccountToViewEvent take as input the kinds of
 * data the flow emits: account rows, success results and switch-list elements.
 */
package com.peldenia.android_apps.keeper.account

import android.graphics.Bitmap

import com.peldenia.android_apps.keeper.accountapi.AccountIconUtils
import com.peldenia.android_apps.keeper.accountapi.ProfileUseCase
import com.peldenia.android_apps.keeper.accountapi.SortAccountList
import com.peldenia.android_apps.keeper.accountapi.switchaccount.RegionalSwitchAccountApiHelper
import com.peldenia.android_apps.keeper.accountapi.switchaccount.RegionalSwitchAccountApiHelper.RegionalSwitchAccountListUnauthenticatedResult
import com.peldenia.android_apps.keeper.accountapi.switchaccount.SessionIconBadgeType
import com.peldenia.android_apps.keeper.accountapi.switchaccount.SwitchAccountProfilePicHelper
import com.peldenia.android_apps.keeper.accountapi.switchaccount.SwitchAccountSettingsHelper
import com.peldenia.android_apps.keeper.common.account.UserAccountNameHelper
import com.peldenia.android_apps.keeper.common.api.HostProviderFacade
import com.peldenia.android_apps.keeper.common.login.LocalAccountInfo
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.loginapi.LoginFromSessionToken
import com.peldenia.android_apps.keeper.loginapi.offlineaccess.AllowOfflineAccess
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountFromAuthenticatedApi
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountFromUnauthenticatedApi
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountListAuthenticatedApi
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountListAuthenticatedApi.SwitchAccountListAuthenticatedResult
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.peldenia.android_apps.keeper.utils.extensions.decodeToBytes
import com.veltalix.proto.Authentication

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Combines the injected helpers for icons, names, offline eligibility, TLD lookup, pictures,
 * sorting and the switch APIs; the public methods otherwise work only from their arguments.
 */
class AccountListUiHelper(
    private val accountIconUtils: AccountIconUtils,
    private val userAccountNameHelper: UserAccountNameHelper,
    private val allowOfflineAccess: AllowOfflineAccess,
    private val settingsProvider: SettingsProvider,
    private val switchAccountProfilePicHelper: SwitchAccountProfilePicHelper,
    private val sortAccountList: SortAccountList,
    private val contextProvider: CoroutineContextProvider,
    private val regionalSwitchAccountApiHelper: RegionalSwitchAccountApiHelper,
    private val appAuthenticationParams: AppAuthenticationParams,
    private val hostProvider: HostProviderFacade,
    private val switchAccountSettingsHelper: SwitchAccountSettingsHelper,
    private val switchAccountListAuthenticatedApi: SwitchAccountListAuthenticatedApi,
    private val keyManager: KeyManager
) {

    private val loadingFlag = AtomicBoolean(false)

    /**
     * usernameToSettingsMap supplies the TLD and last-auth time for each user, and it must contain
     * the current user, or the flow throws. The isOfflineAccessAllowed argument only gates the
     * early list below; the current account's entry reads offline access from allowOfflineAccess
     * instead.
     */
    fun getAccountListData(
        currentUserEmail: String,
        biometricsEnabled: Boolean,
        currentUserProfileUseCase: ProfileUseCase,
        allAccountsOnDevice: List<LocalAccountInfo>,
        usernameToSettingsMap: Map<String, SettingsInterface>,
        isOfflineAccessAllowed: Boolean,
    ): Flow<AccountListDataUpdate> = flow {

        val currentUserAccountInfo: AccountScreenKeeperAccountInfo = buildCurrentAccountInfo(
            usernameToSettingsMap,
            currentUserEmail,
            currentUserProfileUseCase,
            keyManager.isOfflineMode(),
            allowOfflineAccess.isOfflineAccessAllowed(),
        )
        emit(AccountListDataUpdate.UpdateCurrentAccountOnDevice(currentUserAccountInfo))

        // With one account on the device there is nothing to list besides the current one. Passing
        // an empty switch-list set includes every non-current device account here, each badged
        // NoActiveSession, before any network result exists.
        if (allAccountsOnDevice.size > 1 && !isOfflineAccessAllowed) {
            // note that we exclude the current account
            val accountsOnDeviceOtherThanCurrent: List<AccountScreenKeeperAccountInfo> =
                buildAccountInfos(
                    usernameToSettingsMap,
                    currentUserEmail,
                    allAccountsOnDevice,
                    emptySet(),
                    biometricsEnabled,
                )
            val allAccountsList: List<AccountScreenKeeperAccountInfo> = sortAccounts(accountsOnDeviceOtherThanCurrent)
            emit(AccountListDataUpdate.UpdateKeeperAccountList(allAccountsList))
        }


        // Each user in the settings map gets a TLD on the IO context, so several users can map to
        // the same TLD.
        val usernameToTldMap: Map<String, TLD> = withContext(contextProvider.getIo()) {
            usernameToSettingsMap.mapValues { (_, settings) -> switchAccountSettingsHelper.getTld(settings) }
        }

        // Throws IllegalStateException out of the flow when the current user has no TLD, which
        // ends collection before any switch-list request is made.
        val currentUserTld = usernameToTldMap[currentUserEmail]
            ?: error("missing TLD for current user $currentUserEmail")

        // The authenticated call returns its own result type, which toRegionalResult converts
        // before it is merged with the other regions.
        val switchListForCurrentTld = getSwitchListForCurrentRegion()

        // the current region is fetched separately with the authenticated API
        val otherTlds = collectTldSet(usernameToTldMap) - currentUserTld

        // Each remaining TLD gets its own request on the IO context, and these run concurrently.
        // For example, settings giving a→US, b→EU and c→US, with current user a, yield otherTlds
        // {EU}, so exactly one regional request is made.
        val switchListForOtherTlds = getSwitchListForOtherRegions(otherTlds)

        val currentTldResults = listOf(switchListForCurrentTld.await().toRegionalResult(currentUserTld))

        // A region whose helper returned null is dropped and yields neither an error nor a
        // success.
        val otherTldResults = switchListForOtherTlds.awaitAll().filterNotNull()

        val errors = RegionalSwitchAccountListUnauthenticatedResult.filterFailures(currentTldResults) +
                RegionalSwitchAccountListUnauthenticatedResult.filterFailures(otherTldResults)
        // Failures are emitted but do not stop the flow; any successful region still produces a
        // list below.
        if(errors.isNotEmpty()){
            emit(AccountListDataUpdate.Error(errors))
        }

        val allSwitchAccountListSuccessResults = RegionalSwitchAccountListUnauthenticatedResult.filterSuccesses(currentTldResults) +
                RegionalSwitchAccountListUnauthenticatedResult.filterSuccesses(otherTldResults)

        // Elements keep region order: the current TLD first, then the others in the order they
        // were awaited.
        val allSwitchListElements = allSwitchAccountListSuccessResults.flatMap { it.response.elementsList }

        // Emitted on every run that gets this far, as an empty list when no region succeeded.
        emit(AccountListDataUpdate.UpdateSwitchListElement(allSwitchListElements))

        // When every region failed or was dropped, the username set is empty, so all non-current
        // device accounts are listed from local data. The flow then returns without emitting
        // ProfilePicUpdate.
        if (allSwitchAccountListSuccessResults.isEmpty()) {
            val accountsOnDevice = buildAccountInfos(
                usernameToSettingsMap,
                currentUserEmail,
                allAccountsOnDevice,
                allSwitchListElements.toUsernameSet(),
                biometricsEnabled,
            )
            val sortedAccounts = sortAccounts(accountsOnDevice)
            emit(AccountListDataUpdate.UpdateKeeperAccountList(sortedAccounts))
            return@flow
        }

        // Each region's elements are turned into rows separately. Only elements that match an
        // account stored on the device become rows, and their pictures are loaded here.
        val switchListAccounts = allSwitchAccountListSuccessResults.flatMap {
            getAccountInfoForSwitchList(
                usernameToSettingsMap,
                currentUserEmail,
                allAccountsOnDevice,
                it.response.elementsList,
                biometricsEnabled,
            )
        }

        // accounts on the device that are not part of any switch list
        val accountsNotInSwitchList = buildAccountInfos(
            usernameToSettingsMap,
            currentUserEmail,
            allAccountsOnDevice,
            allSwitchListElements.toUsernameSet(),
            biometricsEnabled,
        )

        // Rows from the switch list carry server session badges, while the remaining rows come
        // from local data only; both kinds go through one sort.
        val sortedAccounts = sortAccounts(switchListAccounts + accountsNotInSwitchList)
        emit(AccountListDataUpdate.UpdateKeeperAccountList(sortedAccounts))

        // The pictures are downloaded after the list is shown, so the list does not wait for them.
        val profilePicsDownload = downloadProfilePicsDeferred(allSwitchAccountListSuccessResults)
        // ProfilePicUpdate follows only after every getProfilePic call for the success results has
        // returned.
        profilePicsDownload.await()

        emit(AccountListDataUpdate.ProfilePicUpdate(allSwitchAccountListSuccessResults))
    }

    /**
     * Returns a copy of the list with pictures filled in where one can be loaded. Returns null
     * when no row received a bitmap, so an unchanged list is never returned. Current-device rows
     * and rows that already hold an ImageProfile or TeamProfile are left untouched.
     */
    suspend fun getUpdateAccountListWithProfilePics(
        currentKeeperAccountList: List<AccountScreenKeeperAccountInfo>,
        allSwitchAccountListSuccessResults: List<RegionalSwitchAccountListUnauthenticatedResult.Success>
    ): List<AccountScreenKeeperAccountInfo>? {

        // Becomes true as soon as any single row receives a bitmap.
        var hasProfilePic  = false

        // Build lookup map: userEmail -> SwitchListElement
        val emailToUserMap = allSwitchAccountListSuccessResults
            .flatMap { it.response.elementsList }
            .associateBy { it.username }

        // Update entity list with profile pictures
        val fullUpdatedAccountList = currentKeeperAccountList.map { entity ->
            when {
                // The current account and accounts that already have an image are kept as-is
                entity.isCurrentAccountOnDevice ||
                        entity.profileUseCase is ProfileUseCase.ImageProfile ||
                        entity.profileUseCase is ProfileUseCase.TeamProfile ->
                    entity

                // Match and load bitmap
                else -> {
                    // associateBy keeps the last element for each username, so when two regions
                    // list the same user, the later region's URL is used. Rows with no matching
                    // element keep their profile.
                    val user = emailToUserMap[entity.username]
                    val bitmap = user
                        ?.let { loadProfilePic(it.username, it.profilePicUrl)  }

                    if (bitmap != null) {
                        hasProfilePic = true

                        entity.copy(
                            profileUseCase = ProfileUseCase.ImageProfile(bitmap)

                        )
                    } else {
                        entity
                    }
                }
            }
        }

        return if(hasProfilePic) fullUpdatedAccountList else null

    }

    /**
     * Turns one region's elements into rows. The current user is skipped, and so is any element
     * with no matching local account, so the result can be shorter than the input. For example,
     * elements a, b and x with current user a and local accounts a and b give a single row for b.
     */
    private suspend fun getAccountInfoForSwitchList(
        usernameToSettingsMap: Map<String, SettingsInterface>,
        currentUserEmail: String,
        allAccountsOnDevice: List<LocalAccountInfo>,
        switchListElements: List<Authentication.SwitchListElement>,
        biometricsEnabled: Boolean,
    ): List<AccountScreenKeeperAccountInfo> {

        // Map of known local accounts by username for quick lookup
        val localAccountsMap = allAccountsOnDevice.associateBy { it.username }

        val result = mutableListOf<AccountScreenKeeperAccountInfo>()

        // Iterate through switch list elements for display
        for (switchListElement in switchListElements.filter { it.username != currentUserEmail }) {
            val localAccountInfo = localAccountsMap[switchListElement.username] ?: continue

            val profilePicUrl = switchListElement.profilePicUrl
            // A null or blank URL clears any stored picture for that user through the helper, and
            // no download is attempted. The icon is then chosen from a null bitmap.
            if (profilePicUrl.isNullOrBlank()) {
                switchAccountProfilePicHelper.clearProfilePic(switchListElement.username)
            }

            val bitmap: Bitmap? = if (!profilePicUrl.isNullOrBlank()) {
                loadProfilePic(switchListElement.username, profilePicUrl)
            } else {
                null
            }


            val profileUseCase = accountIconUtils.getProfileUseCase(
                bitmap,
                switchListElement.username
            )

            val isAvailableOffline = isAvailableOffline(
                localAccountInfo.isSso,
                biometricsEnabled,
                localAccountInfo.username
            )

            // The server's authRequired flag picks the badge: true maps to NoActiveSession and
            // false to ActiveSession.
            val sessionIconBadgeType = if (switchListElement.authRequired) {
                SessionIconBadgeType.NoActiveSession
            } else {
                SessionIconBadgeType.ActiveSession
            }

            // An empty full name falls back to the username.
            val accountScreenKeeperAccountInfo = AccountScreenKeeperAccountInfo(
                username = localAccountInfo.username,
                fullName = switchListElement.fullName.ifEmpty { localAccountInfo.username },
                isAvailableOffline = isAvailableOffline,
                sessionIconBadgeType = sessionIconBadgeType,
                profileUseCase = profileUseCase,
                isCurrentAccountOnDevice = false,
                lastSuccessfulAuthMillis = getLastSuccessfulAuthMillis(localAccountInfo.username, usernameToSettingsMap)
            )

            result.add(accountScreenKeeperAccountInfo)
        }

        return result
    }

    /**
     * Keeps device order and drops the current user and anyone in usernamesInSwitchList; ordering
     * is left to sortAccounts.
     */
    private fun buildAccountInfos(
        usernameToSettingsMap: Map<String, SettingsInterface>,
        currentUserEmail: String,
        allAccountsOnDevice: List<LocalAccountInfo>,
        usernamesInSwitchList: Set<String>,
        biometricsEnabled: Boolean,
    ): List<AccountScreenKeeperAccountInfo> {

        return allAccountsOnDevice
            .filterNot { isSameUsername(currentUserEmail, it) }
            .filterNot { isInSwitchList(usernamesInSwitchList, it) }
            .map { toAccountInfo(biometricsEnabled, usernameToSettingsMap, it) }
    }

    /**
     * Rows built here have no server data. The username doubles as the full name, the badge is
     * always NoActiveSession, and the picture is requested with a null URL.
     */
    private fun toAccountInfo(
        biometricsAllowed: Boolean,
        usernameToSettingsMap: Map<String, SettingsInterface>,
        localAccountInfo: LocalAccountInfo,
    ): AccountScreenKeeperAccountInfo {

        val isAvailableOffline = isAvailableOffline(
            localAccountInfo.isSso,
            biometricsAllowed,
            localAccountInfo.username
        )

        val accountFullName = localAccountInfo.username

        val bitmap: Bitmap? = switchAccountProfilePicHelper.getProfilePic(localAccountInfo.username, null)

        val profileUseCase = accountIconUtils.getProfileUseCase(bitmap, localAccountInfo.username)
        return AccountScreenKeeperAccountInfo(
            localAccountInfo.username,
            accountFullName,
            isAvailableOffline,
            SessionIconBadgeType.NoActiveSession,
            profileUseCase,
            false,
            getLastSuccessfulAuthMillis(localAccountInfo.username, usernameToSettingsMap),
        )
    }

    private fun isSameUsername(username: String, localAccountInfo: LocalAccountInfo): Boolean {
        return localAccountInfo.username == username
    }

    private fun isInSwitchList(
        usernamesInSwitchList: Set<String>,
        localAccountInfo: LocalAccountInfo
    ): Boolean {
        // true when the account is already part of the switch list
        return usernamesInSwitchList.contains(localAccountInfo.username)
    }

    private fun collectTldSet(usernameToTldMap: Map<String, TLD>): Set<TLD> {
        return usernameToTldMap.values.toSet()
    }

    private fun List<Authentication.SwitchListElement>.toUsernameSet(): Set<String> {
        return map { it.username }.toSet()
    }

    /**
     * Offline access must first be allowed for this username. After that, SSO accounts qualify
     * only with biometric login, and other accounts always qualify. For example, isSso=true with
     * hasBiometricLogin=false gives false, and isSso=false gives true whenever access is allowed.
     */
    private fun isAvailableOffline(isSso: Boolean, hasBiometricLogin: Boolean, username: String): Boolean {
        if (!allowOfflineAccess.isOfflineAccessAllowed(username)) return false
        return if (isSso) hasBiometricLogin else true
    }

    /**
     * Builds the signed-in user's row from local data. It passes true as the current-account flag,
     * which getUpdateAccountListWithProfilePics uses to leave the row unchanged.
     */
    private fun buildCurrentAccountInfo(
        usernameToSettingsMap: Map<String, SettingsInterface>,
        currentUserEmail: String,
        currentUserProfileUseCase: ProfileUseCase,
        isOfflineMode: Boolean,
        isOfflineAccessAllowed: Boolean,
    ): AccountScreenKeeperAccountInfo {

        // An UndefinedProfile is replaced by an initials icon whose colour index and initials both
        // come from the email, so the current row never carries UndefinedProfile.
        val isOfflineAccess = if (currentUserProfileUseCase == ProfileUseCase.UndefinedProfile) {
            val colorIndex = accountIconUtils.colorIndexFor(currentUserEmail)
            val initials = accountIconUtils.initials(currentUserEmail)
            ProfileUseCase.InitialsProfile(colorIndex, initials)
        } else {
            currentUserProfileUseCase
        }
        // In offline mode the current session is shown as inactive.
        val sessionIconBadgeType =
            if (isOfflineMode) SessionIconBadgeType.NoActiveSession else SessionIconBadgeType.ActiveSession
        val accountFullName = userAccountNameHelper.getFullName()
        // The positional arguments follow the order of the named ones in
        // getAccountInfoForSwitchList: username, full name, offline availability, badge, profile,
        // current-account flag, then last auth time.
        return AccountScreenKeeperAccountInfo(
            currentUserEmail,
            accountFullName,
            isOfflineAccessAllowed,
            sessionIconBadgeType,
            isOfflineAccess,
            true,
            getLastSuccessfulAuthMillis(currentUserEmail, usernameToSettingsMap),
        )
    }

    private fun getLastSuccessfulAuthMillis(
        username: String,
        usernameToSettingsMap: Map<String, SettingsInterface>
    ): Long {

        // The passed map is checked first, and the settings provider is consulted only for users
        // missing from it. When neither has settings, 0 is returned.
        val usernameSetting = usernameToSettingsMap[username] ?: settingsProvider.getSettings(username)
        ?: return 0
        return usernameSetting.getLong("last_successful_server_authentication_millis")
    }

    // Function to load profile image asynchronously
    private suspend fun loadProfilePic(username: String, imageUrl: String?): Bitmap? = withContext(contextProvider.getIo()) {
       // Runs the picture helper on the IO context. getAccountInfoForSwitchList passes a URL it
       // has checked is not blank, while getUpdateAccountListWithProfilePics passes the element's
       // URL unchecked.
       return@withContext switchAccountProfilePicHelper.getProfilePic(username, imageUrl)
    }

    /**
     * Requests the picture for every element of every successful region on the IO context and
     * discards the returned bitmaps. coroutineScope waits for its async child, so the Deferred is
     * already complete when it is returned.
     */
    private suspend fun downloadProfilePicsDeferred(
        successResults: List<RegionalSwitchAccountListUnauthenticatedResult.Success>
    ): Deferred<Unit> = coroutineScope {
        async(contextProvider.getIo()) {
            successResults.flatMap { it.response.elementsList }.forEach { element ->
                switchAccountProfilePicHelper.getProfilePic(element.username, element.profilePicUrl)
            }
        }
    }

    /**
     * The sorter works on SortableAccount values, so each sorted entry is mapped back to its full
     * row by username. Sorting runs on the default dispatcher, and a username from the sorter that
     * is missing from the input throws.
     */
    private suspend fun sortAccounts(accounts: List<AccountScreenKeeperAccountInfo>): List<AccountScreenKeeperAccountInfo> {

        val accountsMap = accounts.associateBy { acct -> acct.username }
        val sortableAccounts = accounts.map {
            SortAccountList.SortableAccount(
                it.isCurrentAccountOnDevice,
                it.sessionIconBadgeType == SessionIconBadgeType.ActiveSession,
                it.fullName,
                it.username
            )
        }

        return withContext(contextProvider.getDefault()) {
            sortAccountList.sort(sortableAccounts)
                .map { sortable ->
                    accountsMap[sortable.username] ?: error("Account not found in map: ${sortable.username}")
                }
        }
    }

    /**
     * Returns null when the target is the current user. A direct switch happens only when the
     * server says no auth is needed and both TLDs are known; every other case opens the login
     * screen.
     */
    suspend fun getSwitchAccountToViewEvent(
        currentUserEmail: String,
        currentTld: TLD?,
        usernameToSwitchTo: String,
        tldToSwitchTo: TLD?,
        latestSwitchListElements: List<Authentication.SwitchListElement>
    ): AccountViewEvent? {

        // noop if switching to the same user don't do anything
        if (usernameToSwitchTo == currentUserEmail) {
            return null
        }

        // check if the user requires authentication
        val switchElement = latestSwitchListElements.firstOrNull { it.username == usernameToSwitchTo }
        // A missing element counts as needing auth, because null != false is true. So an unlisted
        // user and one with authRequired=true both open the login screen.
        val isAuthRequired = switchElement?.authRequired != false
        if (isAuthRequired) {
            return AccountViewEvent.LaunchLoginScreen(usernameToSwitchTo, createLoginFromSessionToken())
        }

        // don't switch unless we have a TLD
        if (tldToSwitchTo == null) {
            return AccountViewEvent.LaunchLoginScreen(usernameToSwitchTo, createLoginFromSessionToken())
        }

        // bail if for some reason we don't know the current user TLD
        if (currentTld == null) {
            return AccountViewEvent.LaunchLoginScreen(usernameToSwitchTo, createLoginFromSessionToken())
        }

        // same region switch
        if (tldToSwitchTo == currentTld) {
            // Within the same TLD, the authenticated API switches using only the target username.
            val params =
                SwitchAccountFromAuthenticatedApi.SwitchAccountFromAuthenticatedParams(usernameToSwitchTo)
            return AccountViewEvent.SwitchAccountFromAuthenticated(createLoginFromSessionToken(), params)
        }

        // different region switch, unauthenticated API
        val params: SwitchAccountFromUnauthenticatedApi.SwitchAccountFromUnauthenticatedParams? =
            withContext(contextProvider.getIo()) {
                // The parameter lookup for another region runs on IO. A null wrapper or null
                // params both lead to the login screen below.
                regionalSwitchAccountApiHelper.getSwitchAccountFromUnauthenticatedParams(usernameToSwitchTo, tldToSwitchTo)?.params
            }
        if (params == null) {
            return AccountViewEvent.LaunchLoginScreen(usernameToSwitchTo, createLoginFromSessionToken())
        }

        return AccountViewEvent.SwitchAccountUnauthenticatedTo(tldToSwitchTo, params)
    }

    /**
     * Tags the authenticated result with the current TLD, so it goes through the same
     * filterFailures and filterSuccesses calls as the other regions.
     */
    private fun SwitchAccountListAuthenticatedResult.toRegionalResult(
        currentTld: TLD
    ): RegionalSwitchAccountListUnauthenticatedResult {
        return when(this){
            is SwitchAccountListAuthenticatedResult.Failure -> RegionalSwitchAccountListUnauthenticatedResult.Failure(this.error, currentTld)
            is SwitchAccountListAuthenticatedResult.Success -> RegionalSwitchAccountListUnauthenticatedResult.Success(this.response, currentTld)
        }
    }


    private suspend fun getSwitchListForOtherRegions(tlds: Set<TLD>): List<Deferred<RegionalSwitchAccountListUnauthenticatedResult?>> = coroutineScope {
        tlds.map { tld ->
            async(contextProvider.getIo()) {
                regionalSwitchAccountApiHelper.getSwitchListForRegion(tld)
            }
        }
    }

    /**
     * Uses the same coroutineScope pattern as the other regions, returning once the authenticated
     * request completes.
     */
    private suspend fun getSwitchListForCurrentRegion(): Deferred<SwitchAccountListAuthenticatedResult> = coroutineScope {
        async(contextProvider.getIo()) {
            switchAccountListAuthenticatedApi.getSwitchList()
        }
    }

    /**
     * Builds a login from the stored session token, or returns null when no token is stored.
     */
    private fun createLoginFromSessionToken(): LoginFromSessionToken? {
        val appToken = appAuthenticationParams.getSessionToken()
        if (appToken.isBlank()) {
            return null
        }
        // A token that is not blank can still decode to no bytes, which also yields null. Callers
        // pass that null straight into their events, and the host is read from the host provider
        // on each call.
        val tokenBytes = appToken.decodeToBytes()
        if (tokenBytes.isEmpty()) return null
        return LoginFromSessionToken(tokenBytes, hostProvider.getHostProvider().getHost())
    }

    companion object {
        private val TAG = AccountListUiHelper::class.java.simpleName
    }
}
