/*
 * Builds the login screen's account list from the accounts on the device and the switch-account
 * lists fetched per region, and sends the result out in stages through a Flow. getAccountListData
 * maps each username to a TLD and fetches the current user's region and the other regions in
 * parallel. It emits the raw current-region results first, then the current account, then every
 * other account. Accounts found in a fetched switch list take their name and session badge from
 * the server; local accounts absent from every list fall back to their username and a no-session
 * badge. Profile pictures download in the background, and the flow finishes only after that job
 * ends.
 */
package com.peldenia.android_apps.keeper.login

import com.peldenia.android_apps.keeper.accountapi.switchaccount.RegionalSwitchAccountApiHelper.RegionalSwitchAccountListUnauthenticatedResult
import com.peldenia.android_apps.keeper.accountapi.switchaccount.SessionIconBadgeType
import com.peldenia.android_apps.keeper.accountapi.switchaccount.SwitchAccountProfilePicHelper
import com.peldenia.android_apps.keeper.accountapi.switchaccount.SwitchAccountSettingsHelper
import com.peldenia.android_apps.keeper.common.login.LocalAccountInfo
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.login.switchaccount.CachingRegionalSwitchAccountApiHelper
import com.peldenia.android_apps.keeper.loginapi.offlineaccess.AllowOfflineAccess
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.veltalix.proto.Authentication
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * Holds no per-call state except downloadInProgress, so one instance can serve repeated
 * getAccountListData calls.
 */
class LoginAccountListUiHelper(
    private val allowOfflineAccess: AllowOfflineAccess,
    private val settingsProvider: SettingsProvider,
    private val switchAccountProfilePicHelper: SwitchAccountProfilePicHelper,
    private val contextProvider: CoroutineContextProvider,
    private val switchAccountSettingsHelper: SwitchAccountSettingsHelper,
    private val regionalSwitchAccountApiHelper: CachingRegionalSwitchAccountApiHelper
) {

    companion object {
        const val MAX_PARALLEL_REQUESTS = 8
        private val TAG = LoginAccountListUiHelper::class.java.simpleName
    }

    /**
     * Shared by every flow collected from this instance; compareAndSet in downloadProfilePics
     * keeps the gate correct even when two collections overlap.
     */
    private val downloadInProgress = AtomicBoolean(false)

    /**
     * The flow is cold, so each collection repeats every fetch. If nothing throws, it emits three
     * updates in a fixed order. It requires currentUserEmail to have a TLD in the settings-derived
     * map and an exactly matching entry in localAccounts; otherwise it throws.
     */
    fun getAccountListData(
        currentUserEmail: String,
        localAccounts: List<LocalAccountInfo>,
        usernameToSettingsMap: Map<String, SettingsInterface>,
        biometricsEnabled: Boolean
    ): Flow<AccountListDataUpdate> = flow {
        // coroutineScope lets the async jobs below run inside the flow builder and cancels them if
        // any step fails. Every emit stays in this coroutine, not inside an async block, as Flow
        // requires.
        coroutineScope {
            val usernameToTldMap = withContext(contextProvider.io()) {
                switchAccountSettingsHelper.getUsernameToTldMap(usernameToSettingsMap)
            }

            // Fails the flow with IllegalStateException when the current user has no TLD.
            val currentTld = usernameToTldMap[currentUserEmail]
                ?: error("no TLD found for current user $currentUserEmail")

            val currentRegionDeferred = async(contextProvider.io()) {
                fetchSwitchListsForTlds(setOf(currentTld))
            }

            // Removing currentTld keeps the current region from being fetched twice. For a→US,
            // b→EU, c→US with current user a, this set is {EU}. With a single region it is empty,
            // and the fetch is skipped.
            val otherRegionsDeferred = async(contextProvider.io()) {
                fetchSwitchListsForTlds(collectTldValues(usernameToTldMap) - currentTld)
            }

            val currentRegionListResults = currentRegionDeferred.await()

            // This is emitted before waiting on the other regions, so the collector gets the
            // current region's results as early as possible.
            emit(AccountListDataUpdate.ProvideToCompletableDeferred(currentRegionListResults))

            val otherRegionResults = otherRegionsDeferred.await()

            val otherRegionsSuccesses = RegionalSwitchAccountListUnauthenticatedResult
                .filterSuccesses(otherRegionResults)

            // Failed regional results are dropped; only successes feed the list and the picture
            // download.
            val allRegionsSuccesses = RegionalSwitchAccountListUnauthenticatedResult
                .filterSuccesses(currentRegionListResults) + otherRegionsSuccesses

            // Starts the picture download alongside the list building; it is awaited only at the
            // end.
            val downloadProfilePicsDeferred = async { downloadProfilePics(allRegionsSuccesses) }

            val allResponses = allRegionsSuccesses.map { it.switchListResponseCopy }

            // Elements from all regions are concatenated as they are, with no deduplication at
            // this step.
            val allUniqueSwitchAccounts = allResponses.flatMap { it.elementsList }

            // Keys are lowercased and the lookup lowercases currentUserEmail to match. A miss
            // yields null, and the current account then uses default values.
            val currentUserElement = allUniqueSwitchAccounts
                .groupBy { it.username.lowercase() }[currentUserEmail.lowercase()]?.firstOrNull()

            // first throws NoSuchElementException when no local account matches; the comparison is
            // case-sensitive.
            val currentLocalAccountInfo = localAccounts
                .first { it.username == currentUserEmail }

            val currentUserKeeperAccountInfo = buildCurrentAccountInfo(
                currentUserEmail,
                currentUserElement,
                currentLocalAccountInfo,
                biometricsEnabled,
                usernameToSettingsMap
            )

            emit(AccountListDataUpdate.UpdateCurrentAccountOnDevice(currentUserKeeperAccountInfo))

            // Holds switch-list accounts other than the current user that also exist on the
            // device.
            val currentRegionAccounts = buildCurrentRegionAccounts(
                currentUserEmail,
                localAccounts,
                allUniqueSwitchAccounts,
                biometricsEnabled,
                usernameToSettingsMap
            )

            // Any local account whose username is in this set is left out of the other-region
            // list, so each one appears at most once across both lists.
            val usernamesInSwitchList = allUniqueSwitchAccounts.map { it.username }.toSet()
            val otherRegionAccounts = buildOtherRegionAccounts(
                currentUserEmail,
                localAccounts,
                usernamesInSwitchList,
                biometricsEnabled,
                usernameToSettingsMap
            )

            val allKeeperAccountInfos = currentRegionAccounts + otherRegionAccounts

            emit(AccountListDataUpdate.UpdateKeeperAccountList(allKeeperAccountInfos))

            // Keeps the flow open until the picture job finishes; cancelling the collector also
            // cancels the download.
            downloadProfilePicsDeferred.await()
        }
    }

    /**
     * With a null element, the display name is the email, authRequired defaults to true
     * (no-session badge), and the picture comes from the cache.
     */
    fun buildCurrentAccountInfo(
        currentUserEmail: String,
        switchListElement: Authentication.SwitchListElement?,
        localAccountInfo: LocalAccountInfo,
        biometricsEnabled: Boolean,
        usernameToSettingsMap: Map<String, SettingsInterface>
    ): LoginScreenKeeperAccountInfo {
        val fullName = getFullNameOrDefault(switchListElement?.fullName) { currentUserEmail }
        val offlineLoginAllowed = isOfflineLoginAllowed(localAccountInfo.isSso, biometricsEnabled, localAccountInfo.username)
        val authRequired = switchListElement?.authRequired ?: true
        val profilePicUrl = switchListElement?.profilePicUrl

        // A server entry with no usable URL clears any stale cached picture for that username.
        if (switchListElement != null && (profilePicUrl.isNullOrBlank())) {
            switchAccountProfilePicHelper.invalidateCachedPicture(switchListElement.username)
        }

        // A null URL falls back to the cached picture path of the local account.
        val profilePicPath = profilePicUrl ?: switchAccountProfilePicHelper.getCachedPicPath(localAccountInfo.username)

        return LoginScreenKeeperAccountInfo(
            username = currentUserEmail,
            displayName = fullName,
            requiresOfflineLogin = offlineLoginAllowed,
            iconStatus = if (authRequired) SessionIconBadgeType.NoActiveSession else SessionIconBadgeType.ActiveSession,
            isCurrentUser = true,
            localAccountInfo = localAccountInfo,
            lastAuthMillis = getLastSuccessfulAuthMillis(currentUserEmail, usernameToSettingsMap),
            profilePicPath = profilePicPath
        )
    }

    private fun matchesAccountUsername(currentUserEmail: String, account: LocalAccountInfo) =
        account.username == currentUserEmail

    private fun matchesElementUsername(currentUserEmail: String, element: Authentication.SwitchListElement) =
        element.username == currentUserEmail

    private fun isUsernameInSet(usernamesInSwitchList: Set<String>, account: LocalAccountInfo) =
        usernamesInSwitchList.contains(account.username)

    /**
     * Output follows the order of the switch list. Elements for the current user, or with no
     * matching local account, are skipped.
     */
    fun buildCurrentRegionAccounts(
        currentUserEmail: String,
        allAccountsOnDevice: List<LocalAccountInfo>,
        switchListElements: List<Authentication.SwitchListElement>,
        biometricsEnabled: Boolean,
        usernameToSettingsMap: Map<String, SettingsInterface>
    ): List<LoginScreenKeeperAccountInfo> {
        // If a username repeats, associateBy keeps the last account with it.
        val localAccountsByUsername: Map<String, LocalAccountInfo> =
            allAccountsOnDevice.associateBy { it.username }

        return switchListElements
            .asSequence()
            .filterNot { matchesElementUsername(currentUserEmail, it) }
            .mapNotNull {
                buildSwitchAccountInfo(localAccountsByUsername, this, biometricsEnabled, usernameToSettingsMap, it)
            }
            .toList()
    }

    // Local accounts other than the current user that appear in no switch list
    fun buildOtherRegionAccounts(
        currentUserEmail: String,
        allAccountsOnDevice: List<LocalAccountInfo>,
        usernamesInSwitchList: Set<String>,
        biometricsEnabled: Boolean,
        usernameToSettingsMap: Map<String, SettingsInterface>
    ): List<LoginScreenKeeperAccountInfo> {
        // Output keeps the device's account order.
        return allAccountsOnDevice
            .asSequence()
            .filterNot { matchesAccountUsername(currentUserEmail, it) }
            .filterNot { isUsernameInSet(usernamesInSwitchList, it) }
            .map { buildLocalAccountInfo(this, biometricsEnabled, usernameToSettingsMap, it) }
            .toList()
    }

    /**
     * Downloads profile pictures for all switch list accounts in the background.
     * Only the first call on this instance performs the download.
     */
    private suspend fun downloadProfilePics(responses: List<RegionalSwitchAccountListUnauthenticatedResult.Success>) = coroutineScope {
        // The surrounding coroutineScope waits for this job, so the suspend call returns only
        // after every download attempt is done.
        async(contextProvider.io()) {

            // Only the caller that flips the flag from false to true enters; later calls skip the
            // whole loop.
            if (downloadInProgress.compareAndSet(false, true)) {
                responses.forEach { entry ->

                    val (switchListResponse, tld: TLD) = entry

                    for (element in switchListResponse.elementsList) {
                        val profilePicUrl = element.profilePicUrl
                        // A null URL clears the cached picture instead of downloading one.
                        if (profilePicUrl == null) {
                            switchAccountProfilePicHelper.invalidateCachedPicture(element.username)

                        } else {
                            switchAccountProfilePicHelper.downloadAndCache(
                                element.username,
                                tld,
                                profilePicUrl
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an entry with no server data: the display name is the username, the badge is no
     * active session, it is never the current user, and the picture is the cached path. The
     * arguments are positional, so their order must match the constructor's.
     */
    private fun buildLocalAccountInfo(
        loginAccountListUiHelper: LoginAccountListUiHelper,
        biometricsEnabled: Boolean,
        usernameToSettingsMap: Map<String, SettingsInterface>,
        accountInfo: LocalAccountInfo
    ): LoginScreenKeeperAccountInfo {
        val offlineLoginAllowed = loginAccountListUiHelper.isOfflineLoginAllowed(
            accountInfo.isSso,
            biometricsEnabled,
            accountInfo.username
        )

        return LoginScreenKeeperAccountInfo(
            accountInfo.username,
            accountInfo.username,
            offlineLoginAllowed,
            SessionIconBadgeType.NoActiveSession,
            false,
            accountInfo,
            loginAccountListUiHelper.getLastSuccessfulAuthMillis(accountInfo.username, usernameToSettingsMap),
            loginAccountListUiHelper.switchAccountProfilePicHelper.getCachedPicPath(accountInfo.username)
        )
    }

    private fun buildSwitchAccountInfo(
        localAccountsByUsername: Map<String, LocalAccountInfo>,
        loginAccountListUiHelper: LoginAccountListUiHelper,
        biometricsEnabled: Boolean,
        usernameToSettingsMap: Map<String, SettingsInterface>,
        element: Authentication.SwitchListElement
    ): LoginScreenKeeperAccountInfo? {
        // An element with no matching local account yields null, and mapNotNull drops it.
        val localAccount = localAccountsByUsername[element.username] ?: return null
        val offlineLoginAllowed = loginAccountListUiHelper.isOfflineLoginAllowed(
            localAccount.isSso, biometricsEnabled, localAccount.username
        )

        val profilePicUrl = element.profilePicUrl

        if(profilePicUrl.isNullOrBlank()) {
            loginAccountListUiHelper.switchAccountProfilePicHelper.invalidateCachedPicture(element.username)
        }

        val iconStatus = if (element.authRequired) {
            SessionIconBadgeType.NoActiveSession
        } else {
            SessionIconBadgeType.ActiveSession
        }

        // A null or blank name falls back to the username, as for the current user.
        val displayName = getFullNameOrDefault(element.fullName) { localAccount.username }

        // Unlike local-only entries, profilePicPath here holds the server URL, not a cached path.
        return LoginScreenKeeperAccountInfo(
            username = localAccount.username,
            displayName = displayName,
            requiresOfflineLogin = offlineLoginAllowed,
            iconStatus = iconStatus,
            isCurrentUser = false,
            localAccountInfo = localAccount,
            lastAuthMillis = loginAccountListUiHelper.getLastSuccessfulAuthMillis(localAccount.username, usernameToSettingsMap),
            profilePicPath = profilePicUrl
        )
    }

    /**
     * An empty set returns at once without calling the regional helper.
     */
    private suspend fun fetchSwitchListsForTlds(tlds: Set<TLD>): List<RegionalSwitchAccountListUnauthenticatedResult> {
        return if (tlds.isEmpty()) {
            emptyList()
        } else {
            regionalSwitchAccountApiHelper.getSwitchAccounts(tlds)
        }
    }

    private fun collectTldValues(usernameToTldMap: Map<String, TLD>): Set<TLD> {
        return usernameToTldMap.values.toSet()
    }

    /**
     * A per-user policy comes first: if offline access is denied, the result is false. Otherwise,
     * SSO accounts need biometrics and other accounts are always allowed. For example, SSO without
     * biometrics gives false, and a non-SSO account gives true.
     */
    private fun isOfflineLoginAllowed(
        isSso: Boolean,
        hasBiometricLogin: Boolean,
        username: String
    ): Boolean {
        if (!allowOfflineAccess.isOfflineAccessAllowed(username)) {
            return false
        }
        return if (isSso) hasBiometricLogin else true
    }

    private fun getFullNameOrDefault(fullName: String?, default: () -> String): String {
        // A null, empty or whitespace-only name, such as "  ", uses the lazily computed default.
        return fullName?.takeIf { it.isNotBlank() } ?: default()
    }

    private fun getLastSuccessfulAuthMillis(
        username: String,
        usernameToSettingsMap: Map<String, SettingsInterface>
    ): Long {
        // Looks in the passed map first, then asks the provider. It returns 0 when neither has
        // settings, and also when the stored value is missing.
        val settings = usernameToSettingsMap[username] ?: settingsProvider.getSettings(username) ?: return 0L
        return settings.getLong("last_successful_server_authentication_millis", 0)
    }
}
