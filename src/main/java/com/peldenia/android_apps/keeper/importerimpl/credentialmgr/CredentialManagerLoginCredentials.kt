/*
 * Holds the credentials imported for one login: a passkey, basic auth, TOTP or generated password,
 * each optional.
 */
package com.peldenia.android_apps.keeper.importerimpl.credentialmgr

import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfBasicAuthCredential
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfGeneratedPasswordCredential
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfPasskeyCredential
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfTotpCredential

data class CredentialManagerLoginCredentials(
    val passkey: CxfPasskeyCredential? = null,
    val basicAuth: CxfBasicAuthCredential? = null,
    val totp: CxfTotpCredential? = null,
    val generatedPassword: CxfGeneratedPasswordCredential? = null,
) {
    init {
        // The init block throws IllegalArgumentException when all four credentials are null, so
        // every instance carries at least one.
        require(passkey != null || basicAuth != null || totp != null || generatedPassword != null)
    }
}
