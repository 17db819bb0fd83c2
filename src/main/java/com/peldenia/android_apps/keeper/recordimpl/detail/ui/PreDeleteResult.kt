package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.common.vault.DeleteHelper
import com.peldenia.android_apps.keeper.common.vault.DriveDeleteTarget
import com.peldenia.android_apps.keeper.vaultapi.DriveDeleteOperationType

// Runs the pre-delete step for the given target and operation type through deleteHelper.
internal fun RecordDetailViewModel.preDeleteResult(
    driveDeleteTarget: DriveDeleteTarget,
    deleteOperationType: DriveDeleteOperationType,
): DeleteHelper.PreDeleteResult {
    // The result is returned unchanged; this function adds no checks of its own before or after
    // the pre-delete step.
    return deleteHelper.preDelete(driveDeleteTarget, deleteOperationType)
}
