/*
 * Pairs one special character option with its enabled and allowed flags.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

data class PasswordSpecialCharState(
    val specialChar: PasswordSpecialChar,
    val enabled: Boolean,
    val allowed: Boolean,
)
