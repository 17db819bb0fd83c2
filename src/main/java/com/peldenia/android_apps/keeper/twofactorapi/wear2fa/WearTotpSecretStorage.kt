package com.peldenia.android_apps.keeper.twofactorapi.wear2fa

/**
 * Secrets are stored per username. getSecret returns a non-null String, so implementations must
 * decide what to return for an unknown user.
 */
interface WearTotpSecretStorage {
    /**
     * Save the TOTP secret for the given user
     *
     * @param username The username for which the secret is to be saved
     * @param totpSecretKey The TOTP secret to be saved
     * @return true if the secret is saved, false otherwise
     */
    fun saveSecret(username: String, totpSecretKey: String): Boolean

    /**
     * Get the TOTP secret for a given user
     *
     * @param username The username for which the secret is to be fetched
     * @return The TOTP secret for the given user
     */
    fun getSecret(username: String): String?

    /**
     * Delete the TOTP secret for a given user
     *
     * @param username The username for which the secret is to be deleted
     */
    fun deleteSecret(username: String)
}
