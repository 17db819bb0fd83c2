package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * CXF Unknown Extension
 *
 * Represents unrecognized extensions with the full raw JSON preserved for
 * lossless pass-through during export/import.
 */
@Serializable(with = CxfUnknownExtensionSerializer::class)
data class CxfUnknownExtension(
    val name: String,
    val rawJson: JsonObject
) : CxfExtension {
    override val type: String get() = name
}
