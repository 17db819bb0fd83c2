package com.peldenia.android_apps.keeper.common.bi

import android.content.Context
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.settings.SettingsInterface

/**
 * This class is responsible for processing emergency check response.
 */
class EmergencyCheckProcessor(private val settings: Settings) {

    companion object {
        private val TAG = EmergencyCheckProcessor::class.java.simpleName

        /**
         * Create `EmergencyCheckProcessor` instance.
         *
         * @param context context
         * @return return configured instance of EmergencyCheckProcessor
         */
        @JvmStatic
        fun create(context: Context): EmergencyCheckProcessor {
            // The application context keeps the database handle from holding on to an activity.
            return EmergencyCheckProcessor(
                Settings(Database.getDB(context.applicationContext), EncrypterFactory)
            )
        }
    }

    /**
     * Saves the settings received with the emergency check and resets the install referrer.
     *
     * @param emergencyCheck emergency check settings
     */
    fun process(emergencyCheck: EmergencyCheck) {
        // This only ever sets the flag to true. A false value leaves an earlier true in place.
        if (emergencyCheck.referralIconAnimation) {
            settings.save("show_referral_icon_animation", true)
        }

        // The referrer is cleared on every call, whatever the check contains.
        resetRefererUrlToDefaultValue()
    }

    /**
     * Resets the install referrer url to its default value.
     */
    private fun resetRefererUrlToDefaultValue() {
        // Stored as an empty plaintext value rather than removed.
        settings.save(
            "install_referrer",
            "",
            SettingsInterface.Options.PLAINTEXT
        )
    }

    /**
     * Persist response from server as json string.
     *
     * @param response server response
     */
    fun saveEmergencyCheckResponse(response: String) {
        // The raw response is kept unencrypted and replaces the previous one.
        settings.save("last_emergency_check", response, SettingsInterface.Options.PLAINTEXT)
    }
}
