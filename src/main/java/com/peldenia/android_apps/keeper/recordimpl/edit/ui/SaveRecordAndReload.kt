/*
 * Typed records are saved through saveRecordToFolder, and untyped ones through
 * handleNewRecordSave.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

@Suppress("unused")
private suspend fun RecordEditViewModel.saveRecordAndReload() {
    if (editableRecord.isTyped) {
        saveRecordToFolder()
    } else {
        handleNewRecordSave()
    }
}
