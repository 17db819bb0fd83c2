/*
 * Serializable model of where a credential applies: web URLs and Android app identifiers.
 */
package com.peldenia.android_apps.keeper.webauthnapi.credexchange

import kotlinx.serialization.Serializable

@Serializable
public data class CxfCredentialScope(
    val urls: List<String>,
    val androidApps: List<CxfAndroidAppId>,
)
