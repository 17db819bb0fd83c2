/*
 * Holds authenticator selection options as plain strings; unless passed, requireResidentKey is
 * false and userVerification is "preferred".
 */
package com.peldenia.android_apps.keeper.passkeyimpl.webauthndata

data class KeeperAuthenticatorSelectionCriteria(
    val authenticatorAttachment: String,
    val residentKey: String,
    val requireResidentKey: Boolean = false,
    val userVerification: String = "preferred"
)
