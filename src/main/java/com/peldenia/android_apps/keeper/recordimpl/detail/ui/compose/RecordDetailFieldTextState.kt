/*
 * Pairs a field's raw text with the properties that choose how it is shown.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose

data class RecordDetailFieldTextState(
    val text: String,
    val textProperties: RecordDetailTextProperties
)
