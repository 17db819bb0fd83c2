/*
 * Builds the default option lists for the generator's special characters and passphrase
 * separators, each as a top-level read-only list created once and shared by every reader. Each
 * special-character entry pairs one PasswordSpecialChar with two boolean flags, and each separator
 * entry pairs one PassphraseSeparator with a single flag. Every entry here passes true for all of
 * its flags, so the entries differ only in which option they name. Iteration order matches the
 * order written below.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

/**
 * Holds 27 entries, one per PasswordSpecialChar value listed, each with both boolean arguments set
 * to true. Because listOf returns a read-only List, changing an entry's flags means building a new
 * list rather than editing this one.
 */
val specialCharStates = listOf(
    PasswordSpecialCharState(PasswordSpecialChar.Exclamation, true, true),
    PasswordSpecialCharState(PasswordSpecialChar.AtSign, true, true),
    PasswordSpecialCharState(PasswordSpecialChar.NumberSign, true, true),
    PasswordSpecialCharState(PasswordSpecialChar.DollarSign, true, true),
    PasswordSpecialCharState(PasswordSpecialChar.PercentSign, true, true),
    PasswordSpecialCharState(PasswordSpecialChar.Caret, true, true),
    PasswordSpecialCharState(PasswordSpecialChar.QuestionMark, true, true),
    PasswordSpecialCharState(PasswordSpecialChar.Parenthesis, true, true),
    PasswordSpecialCharState(PasswordSpecialChar.Semicolon, true, true),
    PasswordSpecialCharState(PasswordSpecialChar.Apostrophe, true, true),
    PasswordSpecialCharState(PasswordSpecialChar.Comma, true, true),
    PasswordSpecialCharState(PasswordSpecialChar.Period, true, true),
    PasswordSpecialCharState(PasswordSpecialChar.EqualSign, true, true),
    PasswordSpecialCharState(PasswordSpecialChar.PlusSign, true, true),
    PasswordSpecialCharState(PasswordSpecialChar.Brackets, true, true),
    PasswordSpecialCharState(PasswordSpecialChar.AngleBrackets, true, true),
    PasswordSpecialCharState(PasswordSpecialChar.CurlyBraces, true, true),
    PasswordSpecialCharState(PasswordSpecialChar.Dash, true, true),
    PasswordSpecialCharState(PasswordSpecialChar.Underscore, true, true),
    PasswordSpecialCharState(PasswordSpecialChar.Slashes, true, true),
    PasswordSpecialCharState(PasswordSpecialChar.Asterisk, true, true),
    PasswordSpecialCharState(PasswordSpecialChar.Ampersand, true, true),
    PasswordSpecialCharState(PasswordSpecialChar.Colon, true, true),
    PasswordSpecialCharState(PasswordSpecialChar.Quote, true, true),
    PasswordSpecialCharState(PasswordSpecialChar.BackTick, true, true),
    PasswordSpecialCharState(PasswordSpecialChar.Tilde, true, true),
    PasswordSpecialCharState(PasswordSpecialChar.Pipe, true, true),
)

/**
 * Holds six entries, one per PassphraseSeparator value listed, each created with its flag set to
 * true. Like the list above, it is read-only, so a toggled state has to live in a new list.
 */
val passphraseSeparatorSwitches = listOf(
    PassphraseSeparatorSwitch(PassphraseSeparator.Hyphen, true),
    PassphraseSeparatorSwitch(PassphraseSeparator.Period, true),
    PassphraseSeparatorSwitch(PassphraseSeparator.Underscore, true),
    PassphraseSeparatorSwitch(PassphraseSeparator.Exclamation, true),
    PassphraseSeparatorSwitch(PassphraseSeparator.QuestionMark, true),
    PassphraseSeparatorSwitch(PassphraseSeparator.Space, true)
)
