/*
 * Creates the intent for the two-factor settings activity and manages one boolean extra asking it
 * to open the security key setup screen. Set stores true, the check reads it with a false default,
 * and clear removes it, so later checks on the same intent read false.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import android.content.Context
import android.content.Intent
import com.peldenia.android_apps.keeper.common.reference.Reference

class TwoFactorSettingsActivityReference: Reference() {
    companion object {
        @JvmField
        val ACTIVITY_CLASS: Class<*> = Class.forName("com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsActivity")
        private const val SHOW_SECURITY_KEY_SETUP_SCREEN = "show_security_key_setup_screen"

        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, ACTIVITY_CLASS)

        fun setShouldLaunchSecurityKeyScreen(intent: Intent) {
            intent.putExtra(SHOW_SECURITY_KEY_SETUP_SCREEN, true)
        }

        @JvmStatic
        fun shouldLaunchSecurityKeyScreen(intent: Intent): Boolean {
            return intent.getBooleanExtra(SHOW_SECURITY_KEY_SETUP_SCREEN, false)
        }

        @JvmStatic
        fun clearShouldLaunchSecurityKeyScreen(intent: Intent) {
            intent.removeExtra(SHOW_SECURITY_KEY_SETUP_SCREEN)
        }
    }
}
