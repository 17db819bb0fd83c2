package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable

/**
 * Used to map a collection to items
 *
 * Constructor:
 *
 * - id: A cross client identifier that the importing parties can use to refer to the same collection across multiple synchronizations. This is not the FIDO credential id.
 * - title: Name of the collection
 * - subtitle: Descriptive text
 * - items: The items (credentials) belonging to this collection
 * - subCollections: A linked collection to this collection.
 * - extensions: Additional vendor specific data mapped to this collection
 */
@Serializable
data class CxfCollection(
    val id: String,
    val creationAt: Long? = null,
    val modifiedAt: Long? = null,
    val title: String,
    val subtitle: String? = null,
    val items: List<CxfLinkedItem>,
    val subCollections: List<CxfCollection> = emptyList(),
    val extensions: List<CxfExtension> = emptyList()
)
