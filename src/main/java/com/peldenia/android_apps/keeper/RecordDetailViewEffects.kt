/*
 * Lists one-off record detail view effects; the only one carries a TOTP string to copy to the
 * clipboard.
 */
package com.peldenia.android_apps.keeper

sealed class RecordDetailViewEffects {
    data class CopyTotpToClipboard(val totp: String) : RecordDetailViewEffects()
}
