package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields

/**
 * The text shown beside the check icon.
 */
data class RecordDetailCheckboxFieldState(
    val text: String,
)
