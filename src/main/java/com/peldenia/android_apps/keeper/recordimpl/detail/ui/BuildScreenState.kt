package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.RecordDetailScreenState

// Builds the UI state for the record detail screen.
// It delegates state creation to the stateCreator, passing the current record and the view model's flags.
internal fun RecordDetailViewModel.buildScreenState(recordUid: String): RecordDetailScreenState {
    // All flags and the folder-write check are recomputed on every build, so each new state
    // reflects the view model's current values.
    return stateCreator.create(
        record = record,
        recordUid = recordUid,
        isRecordTypeEditable = isRecordTypeEditableAction(),
        isTemplateRestricted = isTemplateRestricted(),
        canWriteInTargetFolders = checkFolderAccess(folderParams),
        folderParams = folderParams,
        isCannotEditRecord = isCannotEditRecord(),
        type = displayType,
    )
}
