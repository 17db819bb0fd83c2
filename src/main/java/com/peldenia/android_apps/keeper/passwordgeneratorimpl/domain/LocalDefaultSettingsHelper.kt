/*
 * Converts password generator defaults between the data class, a protobuf message kept as bytes in
 * the settings store, and the shared password config. load and save are inverses over the same
 * settings key, while toSettings builds defaults from a config without touching storage.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.domain

import com.peldenia.android_apps.keeper.passwordconfigapi.PasswordConfig
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.veltalix.proto.PasswordGeneratorProto

// Local default settings, kept in the settings store as a serialized proto
internal class LocalDefaultSettingsHelper(
    private val settings: SettingsInterface
) {
    /**
     * Returns null when nothing has been saved, which shows up as an empty byte array. Non-empty
     * bytes that are not a valid message make parseFrom throw.
     */
    fun load(): PasswordGeneratorLocalDefaultSettings? {
        val data = settings.getByteArray(KEY_PASSWORD_GENERATOR_DEFAULT_SETTINGS)
        if (data.isEmpty()) {
            return null
        }
        val defaultSettings = PasswordGeneratorProto.DefaultSettings.parseFrom(data)

        // The separator is stored as its integer character code, so any single Char survives a
        // save and load round trip.
        return PasswordGeneratorLocalDefaultSettings(
            passwordLength = defaultSettings.passwordLength,
            upperCaseOn = defaultSettings.upperCaseOn,
            lowerCaseOn = defaultSettings.lowerCaseOn,
            digitsOn = defaultSettings.digitsOn,
            specialOn = defaultSettings.specialCharsOn,
            specialChars = defaultSettings.specialChars,
            passphraseLength = defaultSettings.passphraseLength,
            passphraseCapitalizeOn = defaultSettings.passphraseCapitalizeOn,
            passphraseNumberOn = defaultSettings.passphraseNumberOn,
            passphraseSeparator = defaultSettings.passphraseSeparatorChar.toChar(),
        )
    }

    fun save(config: PasswordGeneratorLocalDefaultSettings): Boolean {
        val conf = PasswordGeneratorProto.DefaultSettings.newBuilder()
            .setPasswordLength(config.passwordLength)
            .setUpperCaseOn(config.upperCaseOn)
            .setLowerCaseOn(config.lowerCaseOn)
            .setDigitsOn(config.digitsOn)
            .setSpecialCharsOn(config.specialOn)
            .setSpecialChars(config.specialChars)
            .setPassphraseLength(config.passphraseLength)
            .setPassphraseCapitalizeOn(config.passphraseCapitalizeOn)
            .setPassphraseNumberOn(config.passphraseNumberOn)
            .setPassphraseSeparatorChar(config.passphraseSeparator.code)
            .build()

        // The whole message is written at once and replaces any earlier defaults under the same
        // key. The result is whatever the settings store's save returns.
        val data = conf.toByteArray()
        return settings.save(KEY_PASSWORD_GENERATOR_DEFAULT_SETTINGS, data)
    }

    fun toSettings(config: PasswordConfig): PasswordGeneratorLocalDefaultSettings {
        // The configured separator is used unless it is empty or contains the default one
        val separatorChars = config.passphraseSeparator.toSet()
        // Examples: "_" gives '_', "ab" gives 'a', "" gives '-', and "_-" gives '-' because it
        // contains the default.
        val separator = if (!separatorChars.contains(DEFAULT_PASSPHRASE_SEPARATOR)
            && separatorChars.isNotEmpty()
        ) {
            config.passphraseSeparator.first()
        } else {
            DEFAULT_PASSPHRASE_SEPARATOR
        }

        // Per-class minimums collapse to on/off flags, so a useDigitsMin of 1 or 2 both give
        // digitsOn true and 0 gives false. The exact counts are lost.
        return PasswordGeneratorLocalDefaultSettings(
            passwordLength = config.length,
            upperCaseOn = config.useUpperCaseMin > 0,
            lowerCaseOn = config.useLowerCaseMin > 0,
            digitsOn = config.useDigitsMin > 0,
            specialOn = config.useSpecialMin > 0,
            specialChars = config.special,
            passphraseLength = config.passphraseLength,
            passphraseCapitalizeOn = config.passphraseCapitalize,
            passphraseNumberOn = config.passphraseNumber,
            passphraseSeparator = separator,
        )
    }

    companion object {
        private const val KEY_PASSWORD_GENERATOR_DEFAULT_SETTINGS = "password_generator_default_settings"
        private const val DEFAULT_PASSPHRASE_SEPARATOR = '-'
    }
}
