/*
 * Marks a sealed subset of RecordDetailFieldState, so a when over it can cover every
 * implementation.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

sealed interface RootDetailFieldState : RecordDetailFieldState
