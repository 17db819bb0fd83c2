/*
 * Chooses which file deletions run before a save, based on the record kind.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

internal fun flushDeletionsForSave(model: RecordEditViewModel) {
    // Typed records take the V3 deletion path and all others take V2.
    if (model.editableRecord.isTypedRecord()) {
        model.deleteV3Files()
    } else {
        model.deleteV2Files()
    }
}
