package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable

/** One exported account of a CXF credential import: its items and the collections that group them. */
@Serializable
data class CxfAccount(
    val id: String,
    val username: String = "",
    val email: String = "",
    val fullName: String? = null,
    val collections: List<CxfCollection> = emptyList(),
    val items: List<CxfItem> = emptyList(),
    val extensions: List<@Serializable(with = CxfExtensionSerializer::class) CxfExtension> = emptyList()
)
