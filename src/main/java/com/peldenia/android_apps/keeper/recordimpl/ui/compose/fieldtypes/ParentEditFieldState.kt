/*
 * Extends RecordEditFieldState with a list of child RecordEditFieldState values, so one field can
 * hold others.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

interface ParentEditFieldState : RecordEditFieldState {
    val children: List<RecordEditFieldState>
}
