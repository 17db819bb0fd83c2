/*
 * Pairs one passphrase separator with whether it may currently be chosen.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

data class PassphraseSeparatorSwitch(
    val passphraseSeparator: PassphraseSeparator,
    val allowed: Boolean
)
