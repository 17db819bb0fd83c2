package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

/**
 * The texts of the version-info sheet's rows.
 */
data class RecordVersionInfoDialogState(
    val version: String,
    val lastModified: String,
    val activity: String,
)
