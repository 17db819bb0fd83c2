/*
 * Serializable app identity needing only bundleId; certificate and name decode as null when
 * missing.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable

@Serializable
data class CxfAndroidAppId(
    val bundleId: String,
    val certificate: CxfAndroidAppCertificateFingerprint? = null,
    val name: String? = null,
)
