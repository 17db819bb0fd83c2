/*
 * Input to a favicon lookup: a URL and whether download restrictions apply.
 */
package com.peldenia.android_apps.keeper.favicon

data class FaviconParams(
    val url: String,
    val enforceDownloadRestrictions: Boolean = true
)
