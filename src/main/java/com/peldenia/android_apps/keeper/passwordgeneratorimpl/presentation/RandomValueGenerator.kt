/*
 * Builds random passwords, PINs and passphrases from generator settings and pairs each with a
 * strength rating. For a password, the UI choices become a PasswordConfig, which is merged into
 * the given config when that config has a usable domain, and the strength meter rates the
 * resulting string. Passphrases are rated from their word list, and PINs get a fixed NONE rating.
 * All three return as GeneratedValue subclasses, so callers read value and rating the same way.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfig
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordGenerator
import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordRating
import com.peldenia.android_apps.keeper.passwordconfigapi.ZxcvbnPasswordStrengthMeter
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.domain.PassphraseGenerator
import com.peldenia.android_apps.keeper.passwordgeneratorimpl.domain.PinGenerator
import kotlin.math.max

class RandomValueGenerator(
    private val passwordGenerator: PasswordGenerator,
    private val pinGenerator: PinGenerator,
    private val passphraseGenerator: PassphraseGenerator,
    private val passwordStrengthMeter: ZxcvbnPasswordStrengthMeter
) {

    fun generatePassword(
        passwordConfig: PasswordConfig,
        length: Int,
        passwordSpecialChars: List<PasswordSpecialCharState>,
        useLowercase: Boolean,
        useUppercase: Boolean,
        useNumbers: Boolean,
        useSpecialChars: Boolean,
    ): GeneratedValue.Password {
        // Only enabled special-character entries count, and their characters are flattened and
        // deduplicated; entries holding - _ and - . give the string "-_.".
        val specialChars = passwordSpecialChars.filter { it.enabled }
            .flatMap { it.specialChar.chars }
            .distinct()
            .joinToString("")

        // True only when the switch is on and the joined set has a non-whitespace character; a set
        // holding just a space is blank, so the check is false.
        val passwordSpecialCharsCheck = useSpecialChars && specialChars.isNotBlank()


        val updatedPasswordConfig =
            if (passwordConfig.hasUsableDomain()) {
                // With a usable domain, the UI can only add to the config. Length takes the larger
                // value (config 16 and UI 12 give 16), each class flag is ORed, and the special
                // set is replaced only when the check above is true; properties not named here
                // keep their config values.
                passwordConfig.copy(
                    length = max(passwordConfig.length, length),
                    useLowerCase = passwordConfig.useLowerCase || useLowercase,
                    useUpperCase = passwordConfig.useUpperCase || useUppercase,
                    useDigits = passwordConfig.useDigits || useNumbers,
                    useSpecial = passwordConfig.useSpecial || passwordSpecialCharsCheck,
                    special = if (passwordSpecialCharsCheck) specialChars else passwordConfig.special
                )
            } else {
                // Without a usable domain, the UI settings alone define the config.
                PasswordConfig(
                    length = length,
                    useLowerCase = useLowercase,
                    useUpperCase = useUppercase,
                    useDigits = useNumbers,
                    useSpecial = passwordSpecialCharsCheck,
                    special = specialChars,
                )
            }

        val newGeneratedPassword = passwordGenerator.generate(updatedPasswordConfig)
        return GeneratedValue.Password(
            password = newGeneratedPassword,
            passwordRating = ratePassword(newGeneratedPassword)
        )
    }

    fun generatePin(length: Int) =
        GeneratedValue.Pin(
            pin = pinGenerator.generate(length)
        )


    fun generatePassphrase(
        length: Int,
        capitalize: Boolean,
        includeNumbers: Boolean,
        separator: CharSequence
    ): GeneratedValue.Passphrase {
        // Arguments go by position, so their order must follow PassphraseParams, which differs
        // from this method's parameter order.
        val passphraseParams = PassphraseGenerator.PassphraseParams(
            length, separator, capitalize, includeNumbers
        )
        val generatedPassphrase = passphraseGenerator.generate(passphraseParams)
        // The meter gets the word list, not asString, so the separator is not passed to it.
        return GeneratedValue.Passphrase(
            passphrase = generatedPassphrase.asString,
            passwordRating = ratePassphrase(generatedPassphrase.words)
        )
    }

    private fun ratePassword(newGeneratedPassword: String) =
        passwordStrengthMeter.rate(newGeneratedPassword)

    private fun ratePassphrase(words: List<String>) =
        passwordStrengthMeter.passphraseRating(words)


    sealed class GeneratedValue {
        abstract val value: String
        abstract val rating: PasswordRating

        data class Password(
            val password: String,
            val passwordRating: PasswordRating
        ) : GeneratedValue() {
            override val value: String get() = password
            override val rating: PasswordRating get() = passwordRating
        }

        data class Pin(
            val pin: String
        ) : GeneratedValue() {
            override val value: String get() = pin
            /**
             * generatePin never calls the strength meter, so a PIN always reports NONE.
             */
            override val rating: PasswordRating get() = PasswordRating.NONE
        }

        data class Passphrase(
            val passphrase: String,
            val passwordRating: PasswordRating
        ) : GeneratedValue() {
            override val value: String get() = passphrase
            override val rating: PasswordRating get() = passwordRating
        }
    }


}
