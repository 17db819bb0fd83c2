package com.peldenia.android_apps.keeper.registration

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.peldenia.android_apps.keeper.common.reference.activity.RegistrationActivityReference.InitialScreen
import com.peldenia.android_apps.keeper.registration.RegistrationStateSaver.Companion.ENTERPRISE_VERIFICATION_CODE
import com.peldenia.android_apps.keeper.registration.RegistrationStateSaver.Companion.INITIAL_SCREEN
import com.peldenia.android_apps.keeper.registration.RegistrationStateSaver.Companion.REGISTRATION_SCREEN
import com.peldenia.android_apps.keeper.registration.RegistrationStateSaver.Companion.SHORTCUT_ACTION
import com.peldenia.android_apps.keeper.registration.RegistrationStateSaver.Companion.USER_EXISTS
import com.peldenia.android_apps.keeper.registration.RegistrationStateSaver.Companion.VERIFY_ACCOUNT_PARAMS
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation.RegistrationVerifyAccountParams

/**
 * Reads what RegistrationStateSaver wrote. A key that is absent, or holds an unknown name, reads as null.
 */
class RegistrationStateParser(private val savedInstanceState: Bundle) {
    val registrationScreen: RegistrationActivity.RegistrationScreen?
        get() = savedInstanceState.getString(REGISTRATION_SCREEN)
            ?.let { name -> RegistrationActivity.RegistrationScreen.values().firstOrNull { it.name == name } }

    val initialScreen: InitialScreen?
        get() = savedInstanceState.getString(INITIAL_SCREEN)
            ?.let { name -> InitialScreen.values().firstOrNull { it.name == name } }

    val enterpriseVerificationCode: String?
        get() = savedInstanceState.getString(ENTERPRISE_VERIFICATION_CODE)

    val userExists: Boolean?
        get() = if (savedInstanceState.containsKey(USER_EXISTS)) savedInstanceState.getBoolean(USER_EXISTS) else null

    val shortcutAction: String?
        get() = savedInstanceState.getString(SHORTCUT_ACTION)

    val registrationVerifyAccountParams: RegistrationVerifyAccountParams?
        get() = BundleCompat.getParcelable(savedInstanceState, VERIFY_ACCOUNT_PARAMS, RegistrationVerifyAccountParams::class.java)
}
