/*
 * Carries one FaviconParams value as a data class with generated equality.
 */
package com.peldenia.android_apps.keeper.favicon

data class FaviconFetcherData(val faviconParams: FaviconParams)
