/*
 * Immutable Duo screen state in which every field defaults to off: no toast, no backup codes and
 * no progress.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.duo

import com.peldenia.android_apps.keeper.twofactorimpl.channel.duo.TwoFactorDuoViewEvent.DisplayBackupCodes

data class TwoFactorDuoUiState(
    val toastMessage: String? = null,
    val backupCodes: DisplayBackupCodes? = null,
    val showProgress: Boolean = false,
)
