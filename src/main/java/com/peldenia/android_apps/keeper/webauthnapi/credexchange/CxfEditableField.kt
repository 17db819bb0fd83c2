/*
 * Serializable field with required fieldType and value, while id, label and extensions default to
 * null or empty.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable

@Serializable
data class CxfEditableField(
    val id: String? = null,
    val fieldType: String,
    val value: String,
    val label: String? = null,
    val extensions: List<CxfExtension> = emptyList()
)
