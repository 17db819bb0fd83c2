package com.peldenia.android_apps.keeper.webauthnapi

/**
 * The relying party's client extension inputs, each value kept in its string form (for example
 * the "prf" object as JSON text).
 */
data class KeeperAuthenticationExtensionsClientInputs(
    val inputs: Map<String, String>
)
