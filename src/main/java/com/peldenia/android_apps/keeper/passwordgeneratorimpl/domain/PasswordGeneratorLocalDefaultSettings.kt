/*
 * Holds the generator defaults as flags and sizes, with the passphrase separator as one Char that
 * the proto stores as its code.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.domain

data class PasswordGeneratorLocalDefaultSettings(
    val passwordLength: Int,
    val upperCaseOn: Boolean,
    val lowerCaseOn: Boolean,
    val digitsOn: Boolean,
    val specialOn: Boolean,
    val specialChars: String,
    val passphraseLength: Int,
    val passphraseCapitalizeOn: Boolean,
    val passphraseNumberOn: Boolean,
    val passphraseSeparator: Char
)
