/*
 * Sealed subtype of ErrableEditFieldState; direct implementations must share this package and
 * module.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

sealed interface RequirableEditFieldState: ErrableEditFieldState
