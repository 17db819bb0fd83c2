/*
 * Pairs each passphrase separator character with its display text and looks entries up by
 * character.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

enum class PassphraseSeparator(val symbol: Char, val display: String) {
    Hyphen('-', "-"),
    Period('.', "."),
    Underscore('_', "_"),
    Exclamation('!', "!"),
    QuestionMark('?', "?"),
    Space(' ', "\u2423");

    companion object {
        /**
         * Returns null when no entry's symbol matches.
         */
        fun fromSymbol(symbol: Char): PassphraseSeparator? {
            return entries.find { it.symbol == symbol }
        }
    }
}
