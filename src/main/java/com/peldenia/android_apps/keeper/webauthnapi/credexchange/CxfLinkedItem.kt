/*
 * Reference target: item is required, and an omitted account decodes as null.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable

@Serializable
data class CxfLinkedItem(
    val item: String,
    val account: String? = null
)
