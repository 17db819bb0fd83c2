/*
 * A sealed sub-interface of RecordEditFieldState, so every implementation must sit in this same
 * module and package.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

sealed interface ErrableEditFieldState : RecordEditFieldState
