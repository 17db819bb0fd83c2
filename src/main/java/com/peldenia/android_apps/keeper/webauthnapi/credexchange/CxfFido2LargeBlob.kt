package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable

/**
 * ```ts
 *  uncompressedSize: number;
 *  data: string;
 * ```
 */
@Serializable
data class CxfFido2LargeBlob(
    val uncompressedSize: Long,
    val data: String
) {
}
