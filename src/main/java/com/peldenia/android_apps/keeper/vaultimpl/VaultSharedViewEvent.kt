/*
 * Sealed vault view event whose single case carries a TOTP string to copy.
 */
package com.peldenia.android_apps.keeper.vaultimpl

internal sealed class VaultSharedViewEvent {
    data class CopyTotpToClipboard(val totp: String) : VaultSharedViewEvent()
}
