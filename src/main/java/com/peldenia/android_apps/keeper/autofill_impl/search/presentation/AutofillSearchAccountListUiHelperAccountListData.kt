/*
 * Gathers account data for the autofill search screen and emits it as a series of updates to a
 * flow collector. The flow is: the current device account, then any regional failures, then the
 * merged switch-list elements, then the account list, then a profile-picture update. The profile
 * load runs on the dispatcher while the current account's info is prepared. All regional
 * switch-list requests are started before any is awaited, so they overlap.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import com.peldenia.android_apps.keeper.accountapi.switchaccount.RegionalSwitchAccountApiHelper
import com.peldenia.android_apps.keeper.common.login.LocalAccountInfo
import com.veltalix.proto.Authentication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun AutofillSearchAccountListUiHelper.collectAccountListData(
    coroutineScope: CoroutineScope,
    user: String,
    accounts: List<LocalAccountInfo>,
    personalAndEnterpriseAutofillFeature: Boolean,
    userTldToHostSuffix: Map<String, String>,
    collector: FlowCollector<AutofillAccountListDataUpdate>
) {
    val usernameToTldModelMap = withContext(dispatchers.dispatcherContext()) {
        buildUsernameToTldMap(userTldToHostSuffix)
    }
    val profileAsync = coroutineScope.async(dispatchers.dispatcherContext()) {
        loadFullProfile()
    }
    // first throws NoSuchElementException when no local account matches user, which aborts the
    // whole collection before anything is emitted.
    val currentAccount = accounts.first { it.username == user }
    // This first emission suspends until the profile load started above completes.
    collector.emit(
        AutofillAccountListDataUpdate.UpdateCurrentAccountOnDevice(
            buildKeeperAccountInfo(
                user = user,
                accountInfo = currentAccount,
                isVaultAlreadyOpen = personalAndEnterpriseAutofillFeature,
                userTldToHostSuffix = userTldToHostSuffix,
                isInternational = featureFlags.isFeatureEnabled(),
                profile = profileAsync.await()
            )
        )
    )

    // Throws IllegalStateException when the map built from userTldToHostSuffix has no entry for
    // the current user.
    val user_tld = usernameToTldModelMap[user] ?: error("no TLD found for current user $user")

    val currentAccountSwitchAccountListResult = requestSwitchAccountList()
    // Removes the current user's TLD so its region is requested only once, through
    // requestSwitchAccountList.
    val otherTlds = tlds(usernameToTldModelMap) - user_tld
    val otherAccountSwitchAccountListResult = fetchPendingSwitchLists(otherTlds)
    val firstRegionSwitchAccountListResult = listOf(
        authenticatedResultFor(
            currentAccountSwitchAccountListResult.await(),
            user_tld
        )
    )

    val otherRegionSwitchAccountListResult = otherAccountSwitchAccountListResult.awaitAll().toList()

    // Failures from the current region come first, then the other regions; with two regions
    // failing, errors holds two entries.
    val errors = RegionalSwitchAccountApiHelper.RegionalSwitchAccountListUnauthenticatedResult.filterFailures(
        firstRegionSwitchAccountListResult
    ) + RegionalSwitchAccountApiHelper.RegionalSwitchAccountListUnauthenticatedResult.filterFailures(
        otherRegionSwitchAccountListResult
    )
    // An Error update does not stop processing, so any successful regions are still emitted below.
    if (errors.isNotEmpty()) {
        collector.emit(AutofillAccountListDataUpdate.Error(errors))
    }

    val successes = RegionalSwitchAccountApiHelper.RegionalSwitchAccountListUnauthenticatedResult.filterSuccesses(
        firstRegionSwitchAccountListResult
    ) + RegionalSwitchAccountApiHelper.RegionalSwitchAccountListUnauthenticatedResult.filterSuccesses(
        otherRegionSwitchAccountListResult
    )

    // Elements are flattened region by region, keeping the order of successes.
    val switchListElements = mutableListOf<Authentication.SwitchListElement>()
    successes.forEach { authenticatedResult ->
        switchListElements.addAll(authenticatedResult.switchListResponseCopy.elementsList)
    }
    // Always emitted, even as an empty list when every region failed.
    collector.emit(AutofillAccountListDataUpdate.UpdateSwitchListElement(switchListElements))

    // With no successes the element list is empty, so only locally known extra accounts are listed
    // and no profile pictures are fetched.
    if (successes.isEmpty()) {
        val switchListSet = switchListElements.toSwitchSet()
        val extraAccounts = buildExtraAccounts(
            user = user,
            accounts = accounts,
            switchListSet = switchListSet,
            personalFeatureEnabled = personalAndEnterpriseAutofillFeature,
            userTldToHostSuffix = userTldToHostSuffix
        )
        collector.emit(
            AutofillAccountListDataUpdate.UpdateKeeperAccountList(
                buildKeeperAccountList(extraAccounts)
            )
        )
        return
    }

    // Started before the account lists are built, so the image fetches overlap that work; awaited
    // only after the list is emitted.
    val jobForAccountImageFetches = fetchProfilePics(successes)

    val switchAccounts = mutableListOf<AutofillSearchKeeperAccountInfo>()
    successes.forEach { authenticatedResult ->
        val accountList = authenticatedResult.switchListResponseCopy.elementsList
        val switchObfuscatedUserIdToTld = buildSwitchAccounts(
            user = user,
            accounts = accounts,
            switchAccounts = accountList,
            personalFeatureEnabled = personalAndEnterpriseAutofillFeature,
            userTldToHostSuffix = userTldToHostSuffix
        )
        switchAccounts.addAll(switchObfuscatedUserIdToTld)
    }
    val switchListSet = switchListElements.toSwitchSet()
    val extraAccounts = buildExtraAccounts(
        user = user,
        accounts = accounts,
        switchListSet = switchListSet,
        personalFeatureEnabled = personalAndEnterpriseAutofillFeature,
        userTldToHostSuffix = userTldToHostSuffix
    )
    // Switch-list accounts come before the extra local accounts in the emitted list.
    val keeperAccounts = buildKeeperAccountList(switchAccounts + extraAccounts)
    collector.emit(AutofillAccountListDataUpdate.UpdateKeeperAccountList(keeperAccounts))

    jobForAccountImageFetches.await()

    // Emitted only after every image fetch finishes, as the last update.
    collector.emit(AutofillAccountListDataUpdate.ProfilePicUpdate(successes))
}
