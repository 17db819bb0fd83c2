package com.peldenia.android_apps.keeper.recordimpl.edit.ui

internal fun flushDeletionsForSave(model: RecordEditViewModel) {
    // Exactly one flush runs, chosen by the edited record's version rather than the original's.
    if (model.editableRecord.isV3()) {
        model.flushV3Deletions()
    } else {
        model.flushV2Deletions()
    }
}
