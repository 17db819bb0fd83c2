package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

/**
 * The record-info sheet shows the record's uid.
 */
data class RecordInfoDialogState(
    val uid: String,
)
