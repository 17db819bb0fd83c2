package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable

/**
 * ```ts
 *  {
 *      "algorithm": string,
 *      "credWithUV": string,
 *      "credWithoutUV": string,
 *  }
 * ```
 */
@Serializable
data class CxfFido2HmacCredentials(
    val algorithm: String,
    val credWithUV: String,
    val credWithoutUV: String
) {
}
