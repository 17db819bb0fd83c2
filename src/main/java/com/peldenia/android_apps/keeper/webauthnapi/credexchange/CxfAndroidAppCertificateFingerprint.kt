/*
 * Serializable holder for a certificate fingerprint and its hash algorithm name.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable

@Serializable
data class CxfAndroidAppCertificateFingerprint(
    val fingerprint: String,
    val hashAlg: String,
)
