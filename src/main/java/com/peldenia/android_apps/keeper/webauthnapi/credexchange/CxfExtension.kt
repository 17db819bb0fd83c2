package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable

// --- CxfExtension sealed interface (with custom polymorphic serializer) ---

@Serializable(with = CxfExtensionSerializer::class)
sealed interface CxfExtension
