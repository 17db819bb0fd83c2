/*
 * UI events for the generator screen; the only one carries a password to copy to the clipboard.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation

sealed class PasswordGeneratorUiEvent {
    data class CopyToClipboard(val password: String) : PasswordGeneratorUiEvent()
}
