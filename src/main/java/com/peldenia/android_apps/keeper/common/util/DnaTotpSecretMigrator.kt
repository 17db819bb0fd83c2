/*
 * Reads and writes the TOTP shared secret in WearTotpSecretStorage, keyed by the stored
 * email_address setting. It also moves any secret left in the legacy totpSharedSecret setting into
 * that storage. Settings and storage are resolved anew on each call from the application context.
 * Both methods do nothing useful when the key setting is blank.
 */
package com.peldenia.android_apps.keeper.common.util

import android.content.Context
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.peldenia.android_apps.keeper.twofactorapi.di.WearTotpSecretStorageProvider
import com.peldenia.android_apps.keeper.twofactorapi.wear2fa.WearTotpSecretStorage

class DnaTotpSecretMigrator(context: Context) {

    /**
     * The application context is kept, so the instance does not hold on to an activity.
     */
    private val appContext = context.applicationContext

    fun getTotpSecret(): String {
        val secretStorage = getSecretStorage()
        val settings = getSettings()

        val authHash = settings.getString("email_address", "")
        // Without a key there is nothing to look up, so an empty string is returned.
        if (authHash.isBlank()) {
            return ""
        }

        // Check if migration is pending
        return secretStorage.getSecret(authHash).takeUnless { it.isNullOrBlank() }
            ?: settings
                .getString("totpSharedSecret", "")
                .also { legacySecret ->
                    if (legacySecret.isNotBlank() && secretStorage.saveSecret(authHash, legacySecret)) {
                        // The legacy value is cleared only after saveSecret reports success; if
                        // saving fails, the value stays for a later attempt and is still returned
                        // this time.
                        settings.save(
                            "totpSharedSecret",
                            "",
                            SettingsInterface.Options.PLAINTEXT
                        )
                    }
                }
    }

    fun saveTotpSecret(
        totpSecretKey: String?,
    ) {
        val secretStorage = getSecretStorage()
        val authHash = getSettings().getString("email_address", "")
        if (authHash.isBlank()) {
            return
        }

        // A null or blank key deletes the stored secret instead of saving an empty one.
        if (totpSecretKey.isNullOrBlank()) {
            secretStorage.deleteSecret(authHash)
        } else {
            secretStorage.saveSecret(authHash, totpSecretKey)
        }
    }

    private fun getSettings(): SettingsInterface = SettingsProvider(appContext).getSettings()

    private fun getSecretStorage(): WearTotpSecretStorage =
        WearTotpSecretStorageProvider(appContext).resolveSecretStorage()
}
