/*
 * Holds the four character sets that password generation draws from, each replaceable through the
 * constructor.
 */
package com.peldenia.android_apps.keeper.common.password

class CharacterPools(
        val digits: String = "0123456789",
        val upperCase: String = "ABCDEFGHIJKLMNOPQRSTUVWXYZ",
        val lowerCase: String = "abcdefghijklmnopqrstuvwxyz",
        val symbols: String = "!@#\$%()+;<>=?[]{}^.,"
)
