/*
 * Marker interface that adds no members, so implementers need only satisfy RecordEditFieldState.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

interface TooltipEditFieldState : RecordEditFieldState
