/*
 * Carries client extension inputs as a map from string keys to string values.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.webauthndata

data class KeeperAuthenticationExtensionsClientInputs(
    val clientExtensionInput: Map<String,String>
)
