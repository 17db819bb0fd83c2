/*
 * Serializable record of one exchanged item: id, title and credentials must be present when
 * decoding, while every other field falls back to its default when absent.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable

/**
 * Each credential and extension element goes through its own custom serializer, not a generated
 * one.
 */
@Serializable
data class CxfItem(
    val id: String,
    val creationAt: Long? = null,
    val modifiedAt: Long? = null,
    val title: String,
    val subtitle: String? = null,
    val favorite: Boolean = false,
    val scope: CxfCredentialScope? = null,
    val credentials: List<@Serializable(with = CxfCredentialSerializer::class) CxfCredential>,
    val tags: List<String> = emptyList(),
    val extensions: List<@Serializable(with = CxfExtensionSerializer::class) CxfExtension> = emptyList()
)
