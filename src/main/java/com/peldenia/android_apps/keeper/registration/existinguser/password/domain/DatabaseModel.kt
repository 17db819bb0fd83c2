/*
 * Saves a username as plaintext in Settings under the key "email_address".
 */
package com.peldenia.android_apps.keeper.registration.existinguser.password.domain

import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.settings.SettingsInterface

class DatabaseModel(private val settings: Settings) {

    fun saveUsername(username: String?) {
        // A null username throws NullPointerException at the !! before anything is saved.
        settings.save("email_address", username!!, SettingsInterface.Options.PLAINTEXT)
    }
}
