/*
 * Lists the special-character options, each tied to the characters it adds. `buildCharMap` inverts
 * this into a lookup from each character back to its option.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

enum class PasswordSpecialChar(val chars: List<Char>) {
    Exclamation(listOf('!')),
    AtSign(listOf('@')),
    NumberSign(listOf('#')),
    DollarSign(listOf('$')),
    PercentSign(listOf('%')),
    Caret(listOf('^')),
    QuestionMark(listOf('?')),
    /**
     * Paired symbols form one option, so both characters are turned on or off together.
     */
    Parenthesis(listOf('(', ')')),
    Semicolon(listOf(';')),
    Apostrophe(listOf('\'')),
    Comma(listOf(',')),
    Period(listOf('.')),
    EqualSign(listOf('=')),
    PlusSign(listOf('+')),
    Brackets(listOf('[', ']')),
    AngleBrackets(listOf('<', '>')),
    CurlyBraces(listOf('{', '}')),
    Dash(listOf('-')),
    Underscore(listOf('_')),
    /**
     * Covers both `/` and the backslash, which must be escaped in a Kotlin char literal.
     */
    Slashes(listOf('/', '\\')),
    Asterisk(listOf('*')),
    Ampersand(listOf('&')),
    Colon(listOf(':')),
    Quote(listOf('"')),
    BackTick(listOf('`')),
    Tilde(listOf('~')),
    Pipe(listOf('|')),
    ;

    companion object {
        /**
         * Builds a new map on every call. It has 32 keys, because no character appears in two
         * entries. For example, both `(` and `)` map to `Parenthesis`.
         */
        fun buildCharMap(): Map<Char, PasswordSpecialChar> {
            val result = mutableMapOf<Char, PasswordSpecialChar>()
            PasswordSpecialChar.entries.forEach { specialChar ->
                specialChar.chars.forEach { char ->
                    result[char] = specialChar
                }
            }
            return result
        }
    }
}
