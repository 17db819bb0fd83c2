package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable

/**
 * A CREDENTIAL CAN HAVE ONE OR MORE TYPES
 */
@Serializable(with = CxfCredentialSerializer::class)
sealed interface CxfCredential {
    /** The CXF "type" discriminator of this credential. */
    val type: CxfCredentialType
}
