/*
 * Serializable FIDO2 extension data where every field is optional and defaults to null when
 * absent.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable

@Serializable
data class CxfFido2Extensions(
    val hmacCredentials: CxfFido2HmacCredentials? = null,
    val credBlob: String? = null,
    val largeBlob: CxfFido2LargeBlob? = null,
    val payments: Boolean? = null
)
