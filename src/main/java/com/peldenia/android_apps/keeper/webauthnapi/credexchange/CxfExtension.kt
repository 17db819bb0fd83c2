package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable

// --- CxfExtension sealed interface (with custom polymorphic serializer) ---

@Serializable(with = CxfExtensionSerializer::class)
sealed interface CxfExtension {
    /** The CXF extension "name"; unknown extensions keep theirs. */
    val type: String
}
