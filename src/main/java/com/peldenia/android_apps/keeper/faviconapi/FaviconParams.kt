/*
 * Input to FaviconRepository: the page URL, and whether the failure history may block the download
 * (on by default).
 */
package com.peldenia.android_apps.keeper.faviconapi

data class FaviconParams(
    val url: String,
    val enforceDownloadRestrictions: Boolean = true,
)
