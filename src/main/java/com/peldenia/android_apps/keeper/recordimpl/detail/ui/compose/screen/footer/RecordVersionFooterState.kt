package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.footer

/**
 * The last-modified text of the shown version, already formatted by the state creator.
 */
data class RecordVersionFooterState(
    val lastModified: String
)
