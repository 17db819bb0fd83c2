/*
 * Serializable root of a decoded CXF import: format version, exporter identity and display name, a
 * timestamp and the exported accounts.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable

@Serializable
public data class CxfCredentialImport(
    val version: CxfVersion,
    val exporterRpId: String,
    val exporterDisplayName: String,
    val timestamp: Long,
    val accounts: List<CxfAccount>,
)
