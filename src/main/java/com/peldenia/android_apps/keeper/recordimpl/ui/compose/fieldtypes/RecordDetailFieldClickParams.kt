/*
 * Pairs a clickable detail field with whether the click was long.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

data class RecordDetailFieldClickParams(
    val fieldState: ClickableDetailFieldState,
    val longClick: Boolean
)
