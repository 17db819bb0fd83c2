package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

/**
 * Represents a UI State of a detail field that can toggle its value between being hidden and revealed.
 */
sealed interface MaskableDetailFieldState: RecordDetailFieldState
