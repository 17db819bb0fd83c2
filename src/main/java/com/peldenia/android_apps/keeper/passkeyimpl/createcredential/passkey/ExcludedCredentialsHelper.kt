package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import com.peldenia.android_apps.keeper.webauthnapi.KeeperPublicKeyCredentialDescriptor

/**
 * Checks whether a credential listed in excludeCredentials already exists.
 */
interface ExcludedCredentialsHelper {
    /**
     * Returns true when a credential with one of the listed ids already exists.
     */
    suspend fun doesMatchingCredentialExist(excludeCredentials: List<KeeperPublicKeyCredentialDescriptor>): Boolean
}
