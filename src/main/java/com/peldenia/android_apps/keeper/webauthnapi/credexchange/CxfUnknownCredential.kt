package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * CXF Unknown Credential
 *
 * Represents unrecognized credential types with the full raw JSON preserved for
 * lossless pass-through during export/import.
 */
@Serializable(with = CxfUnknownCredentialSerializer::class)
data class CxfUnknownCredential(
    override val type: CxfCredentialType,
    val rawJson: JsonObject
) : CxfCredential
