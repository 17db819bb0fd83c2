package com.peldenia.android_apps.keeper.registration

import android.os.Bundle
import com.peldenia.android_apps.keeper.common.reference.activity.RegistrationActivityReference.InitialScreen
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation.RegistrationVerifyAccountParams

/**
 * Writes RegistrationActivity's screen state into the saved-instance bundle; RegistrationStateParser
 * reads it back. A null value leaves its key out.
 */
class RegistrationStateSaver(private val outState: Bundle) {
    fun saveEnterpriseVerificationCode(code: String?) {
        code?.let { outState.putString(ENTERPRISE_VERIFICATION_CODE, it) }
    }

    fun saveRegistrationScreen(screen: RegistrationActivity.RegistrationScreen) {
        outState.putString(REGISTRATION_SCREEN, screen.name)
    }

    fun saveUserExists(userExists: Boolean) {
        outState.putBoolean(USER_EXISTS, userExists)
    }

    fun saveShortcutAction(action: String?) {
        action?.let { outState.putString(SHORTCUT_ACTION, it) }
    }

    fun saveInitialScreen(initialScreen: InitialScreen?) {
        initialScreen?.let { outState.putString(INITIAL_SCREEN, it.name) }
    }

    fun saveRegistrationVerifyAccountParams(params: RegistrationVerifyAccountParams?) {
        params?.let { outState.putParcelable(VERIFY_ACCOUNT_PARAMS, it) }
    }

    companion object {
        internal const val ENTERPRISE_VERIFICATION_CODE = "enterprise_verification_code"
        internal const val REGISTRATION_SCREEN = "registration_screen"
        internal const val USER_EXISTS = "user_exists"
        internal const val SHORTCUT_ACTION = "shortcut_action"
        internal const val INITIAL_SCREEN = "initial_screen"
        internal const val VERIFY_ACCOUNT_PARAMS = "registration_verify_account_params"
    }
}
