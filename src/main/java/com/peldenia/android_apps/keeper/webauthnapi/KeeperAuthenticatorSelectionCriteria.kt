/*
 * Groups four authenticator selection settings into one value; as a data class, instances compare
 * by content.
 */
package com.peldenia.android_apps.keeper.webauthnapi

data class KeeperAuthenticatorSelectionCriteria(
    val authenticatorAttachment: String,
    val residentKey: String,
    val requireResidentKey: Boolean,
    val userVerification: String
)
