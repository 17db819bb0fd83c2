/*
 * Fetches and caches profile pictures for every account in the given regional switch-list results.
 * A flag on the helper makes this run once per helper, and the results are walked region by
 * region, then item by item.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import com.peldenia.android_apps.keeper.accountapi.switchaccount.RegionalSwitchAccountApiHelper.RegionalSwitchAccountListUnauthenticatedResult

/**
 * Downloads the profile pictures of all listed accounts, at most once per helper.
 * Accounts without a picture URL get their cached picture cleared.
 */
internal suspend fun AutofillSearchAccountListUiHelper.downloadProfilePics(
    results: List<RegionalSwitchAccountListUnauthenticatedResult.Success>,
) {
    // compareAndSet atomically flips the flag from false to true, so any later or concurrent call
    // sees true and returns without downloading.
    if (!profilePicDownloadFlag.compareAndSet(false, true)) {
        AutofillSearchAccountListUiHelper.logger.debug { "downloadProfilePics skipped — already ran" }
        return
    }

    results.forEach { result ->
        val switchListResponse = result.switchListResponse
        val regionTld = result.tld
        switchListResponse.elementsList.forEach { switchListItem ->
            val url = switchListItem.profilePicUrl
            // A null or blank URL clears that username's cached picture instead; return@forEach
            // skips only this item, not the rest of the list.
            if (url.isNullOrBlank()) {
                profilePicHelper.invalidateCachedPicture(switchListItem.username)
                return@forEach
            }
            // Each download is keyed by the username plus the TLD of the regional result the item
            // came from.
            profilePicHelper.downloadAndCache(
                username = switchListItem.username,
                tld = regionTld,
                downloadUrl = url,
            )
            AutofillSearchAccountListUiHelper.logger.debug { "Downloading profile picture" }
        }
    }
}
