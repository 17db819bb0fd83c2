/*
 * Holds the separator options offered to the user together with the current choice.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

data class PassphraseSeparatorState(
    val separators: List<PassphraseSeparatorSwitch>,
    val selectedSeparator: PassphraseSeparatorSwitch
)
