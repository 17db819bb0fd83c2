/*
 * Extends RecordDetailFieldState with a list of child RecordDetailFieldState values, so one field
 * can hold others.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

interface ParentDetailFieldState : RecordDetailFieldState {
    val children: List<RecordDetailFieldState>
}
