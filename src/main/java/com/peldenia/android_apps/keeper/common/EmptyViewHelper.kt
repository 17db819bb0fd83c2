/*
 * Decides which empty state a list screen shows, and whether settings count as missing, from the
 * account plan and the local user held by the login status.
 */
package com.peldenia.android_apps.keeper.common

import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.login.LoginStatus

class EmptyViewHelper(
    private val accountPlan: AccountPlan,
    private val loginStatus: LoginStatus
) {

    /**
     * Settings are missing when the plan is not syncable. They are also missing when the plan is
     * syncable but the local user, its settings or its continuation token is null.
     */
    fun isSettingsMissing(): Boolean {
        return when {
            isPlanSyncable() -> {
                loginStatus.localUser?.userSettings?.continuationToken == null
            }
            else -> true
        }
    }

    /**
     * Results take priority: with results the answer is always EMPTY_NONE. Otherwise, searching
     * gives EMPTY_SEARCH for TWO_FACTOR, VAULT and FAVORITES, and NONE gives EMPTY_NONE. Example:
     * VAULT, not searching, inFolder true and no results gives EMPTY_FOLDER.
     */
    fun resolveViewType(
        useCase: EmptyViewUseCase,
        isSearching: Boolean,
        inFolder: Boolean,
        hasResults: Boolean
    ): EmptyViewType = if (hasResults) {
        EmptyViewType.EMPTY_NONE
    } else when (useCase) {
        EmptyViewUseCase.TWO_FACTOR ->
            if (isSearching) EmptyViewType.EMPTY_SEARCH else EmptyViewType.EMPTY_TOTP

        EmptyViewUseCase.VAULT ->
            if (isSearching) {
                EmptyViewType.EMPTY_SEARCH
            } else {
                if (inFolder) EmptyViewType.EMPTY_FOLDER else EmptyViewType.EMPTY_VAULT
            }

        EmptyViewUseCase.FAVORITES ->
            if (isSearching) EmptyViewType.EMPTY_SEARCH else EmptyViewType.EMPTY_FAVORITES

        EmptyViewUseCase.NONE ->
            EmptyViewType.EMPTY_NONE
    }

    /**
     * Checks only the legacy flag, so a legacy plan that is a global business plan or mid-upgrade
     * still reports a restriction.
     */
    fun hasSyncRestriction(): Boolean = accountPlan.isLegacyPlan()

    private fun isPlanSyncable(): Boolean {
        val isLegacyPlan = accountPlan.isLegacyPlan()
        val isGlobalBusinessPlan = accountPlan.isGlobalBusinessPlan()
        val isUpgradeInProgress = accountPlan.isUpgradeInProgress()
        // A non-legacy plan, a global business plan or an upgrade in progress makes the plan syncable.
        return !isLegacyPlan || isGlobalBusinessPlan || isUpgradeInProgress
    }
}
