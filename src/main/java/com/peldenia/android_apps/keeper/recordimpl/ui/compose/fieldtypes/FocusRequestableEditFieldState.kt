package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

/**
 * Common interface for any [RecordEditFieldState] which should be able to request focus.
 */
interface FocusRequestableEditFieldState : RecordEditFieldState
