/*
 * Marker interface that adds no members, so implementers need only satisfy RecordDetailFieldState.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

interface TooltipDetailFieldState : RecordDetailFieldState
