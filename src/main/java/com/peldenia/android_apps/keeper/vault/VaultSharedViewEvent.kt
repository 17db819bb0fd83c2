/*
 * Shared vault view events; the only one carries a TOTP code to put on the clipboard.
 */
package com.peldenia.android_apps.keeper.vault

sealed class VaultSharedViewEvent {
    data class CopyTotpToClipboard(val totp: String) : VaultSharedViewEvent()
}
