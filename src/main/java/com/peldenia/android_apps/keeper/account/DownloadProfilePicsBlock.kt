/*
 * Walks each successful regional switch-list result and, for every account in it, either downloads
 * and caches the profile picture or invalidates the cached one.
 */
package com.peldenia.android_apps.keeper.account

import com.peldenia.android_apps.keeper.accountapi.switchaccount.RegionalSwitchAccountApiHelper

/** Only one download pass runs at a time, guarded by a compare-and-set flag. */
internal suspend fun AccountListUiHelper.downloadProfilePicsBlock(
    results: List<RegionalSwitchAccountApiHelper.RegionalSwitchAccountListUnauthenticatedResult.Success>,
) {
    // compareAndSet is atomic, so among concurrent callers only the one that flips false to true
    // goes on.
    if (!loadingFlagUpdate.compareAndSet(false, true)) {
        return
    }

    // Each account is cached under the TLD of the regional result it came from.
    results.forEach { successResult ->
        successResult.switchListResponse.elementsList.forEach { accountInfo ->
            if (!accountInfo.profilePicUrl.isNullOrBlank()) {
                profilePicHelper.downloadAndCache(
                    username = accountInfo.username,
                    tld = successResult.tld,
                    profilePicUrl = accountInfo.profilePicUrl,
                )
            } else {
                // Null, empty or whitespace-only URLs drop that username's cached picture.
                profilePicHelper.invalidateCachedPicture(accountInfo.username)
            }
        }
    }
}
