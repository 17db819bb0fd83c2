package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose

/**
 * UI state for the legacy record toggle dialog.
 * Only tracks the pending toggle direction.
 */
data class LegacyRecordToggleDialogState(
    val pendingChecked: Boolean
)
