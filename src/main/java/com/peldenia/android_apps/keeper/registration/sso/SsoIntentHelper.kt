/*
 * Marks an Intent with a boolean extra so a later check can tell whether its SSO redirect was
 * already handled; each helper does nothing on a null intent.
 */
package com.peldenia.android_apps.keeper.registration.sso

import android.content.Intent

class SsoIntentHelper {
    companion object {
        private const val SSO_REDIRECT_HANDLED_EXTRA = "sso_reg_redirect_handled"

        @JvmStatic
        fun setSsoRedirectIntentProcessingFlag(intent: Intent?) {
            intent?.putExtra(SSO_REDIRECT_HANDLED_EXTRA, true)
        }

        @JvmStatic
        fun clearSsoRedirectIntentProcessingFlag(intent: Intent?) {
            intent?.putExtra(SSO_REDIRECT_HANDLED_EXTRA, false)
        }

        @JvmStatic
        fun alreadyProcessedSsoRedirect(intent: Intent?): Boolean {
            // A missing extra or a null intent both read as false.
            return intent?.getBooleanExtra(SSO_REDIRECT_HANDLED_EXTRA, false) ?: false
        }
    }
}
