/*
 * Marks a sealed subset of RecordEditFieldState, so a when over it can cover every implementation.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

sealed interface RootEditFieldState : RecordEditFieldState
