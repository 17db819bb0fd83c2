/*
 * Outcome of one asset-link check for a domain, package and fingerprint, including check time,
 * permission, max age and error codes.
 */
package com.peldenia.android_apps.keeper.digitalassetlinksapi

import androidx.annotation.Keep

@Keep
data class DigitalAssetLinkResult(
    val domain: String,
    val packageName: String,
    val fingerprint: String,
    val timeChecked: Long,
    val linked: Boolean,
    val permission: DigitalAssetLinksRepository.Permission,
    val maxAge: Double,
    val errorCodes: List<String>
)
