/*
 * Builds the record detail screen state by handing the view model's record, folder, edit flag and
 * display type to its state creator, along with the given uid.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.RecordDetailScreenState

/**
 * Every value is read from the view model at call time, so the state reflects whatever record and
 * folder it holds then.
 */
internal suspend fun RecordDetailViewModel.createScreenState(uid: String): RecordDetailScreenState {
    return stateCreator.createDetailScreenState(
        recordFrom = record,
        uid = uid,
        checkInNumber = checkDuplicateAllowedFrom,
        legacyRecordCallback = checkStandardRecordType,
        folderRecordIn = folder,
        folderIsEditable = editAllowed,
        displayType = displayType
    )
}
