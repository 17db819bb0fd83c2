package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

/**
 * Marker interface to indicate that the field's end icon is clickable.
 */
sealed interface ClickableEndIconDetailFieldState : RecordDetailFieldState
