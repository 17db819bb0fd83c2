package com.peldenia.android_apps.keeper.faviconapi

/**
 * The data that Coil hands to KeeperFaviconFetcher: the favicon url and its download restrictions.
 */
data class FaviconFetcherData(val params: FaviconParams)
