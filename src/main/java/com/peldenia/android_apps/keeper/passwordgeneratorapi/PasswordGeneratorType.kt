/*
 * Models a closed set of field kinds that is Parcelable, so a value can travel in Android bundles
 * and intents; only the password field carries options choosing passwords, passphrases or both.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorapi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class PasswordGeneratorType : Parcelable {
    @Parcelize
    data class PasswordField(
        val options: PasswordFieldOptions
    ) : PasswordGeneratorType()

    enum class PasswordFieldOptions {
        PasswordOnly,
        PassphraseOnly,
        PasswordAndPassphrase;

        /**
         * PasswordAndPassphrase answers true to both checks; each single option answers true only
         * for its own mode.
         */
        fun isPasswordAllowed(): Boolean = when (this) {
            PasswordOnly,
            PasswordAndPassphrase -> true
            PassphraseOnly -> false
        }

        fun isPassphraseAllowed(): Boolean = when (this) {
            PassphraseOnly,
            PasswordAndPassphrase -> true
            PasswordOnly -> false
        }
    }

    @Parcelize
    data object PinField : PasswordGeneratorType()

    @Parcelize
    data object SecurityQAField : PasswordGeneratorType()
}
