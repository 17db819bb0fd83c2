/*
 * Saves the given screen state, passing the record count along, and returns what persistRecord
 * reports.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditScreenState

@Suppress("unused")
private suspend fun RecordEditViewModel.isRecordSaved(uiState: RecordEditScreenState, recordCount: Int) =
    persistRecord(uiState, recordCount)
