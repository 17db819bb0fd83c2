package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

/**
 * Marker interface to indicate that the field is clearable.
 */
sealed interface ClearableEditFieldState : RecordEditFieldState
