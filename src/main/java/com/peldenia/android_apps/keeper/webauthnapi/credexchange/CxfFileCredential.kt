package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 *  ```ts
 *  {
 *      "id": string,
 *      "name": string,
 *      "decryptedSize": number,
 *      "integrityHash": string,
 *  }
 * ```
 */
@Serializable
data class CxfFileCredential(
    val id: String,
    val name: String,
    val decryptedSize: Long,
    val integrityHash: String
): CxfCredential {
    // Fixed credential type; not part of the serialized form
    @Transient
    override val type: CxfCredentialType = CxfCredentialType.fileType
}
