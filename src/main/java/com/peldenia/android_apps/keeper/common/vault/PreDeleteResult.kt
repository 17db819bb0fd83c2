/*
 * Runs the delete helper's pre-delete step for a drive delete target and operation type, and
 * returns its PreDeleteResult unchanged.
 */
package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.common.vault.DeleteHelper
import com.peldenia.android_apps.keeper.common.vault.DriveDeleteTarget
import com.peldenia.android_apps.keeper.vaultapi.DriveDeleteOperationType

internal suspend fun VaultViewModel.preDeleteResult(
    target: DriveDeleteTarget,
    operationType: DriveDeleteOperationType
): DeleteHelper.PreDeleteResult {
    return deleteHelper.preDelete(
        target = target,
        operationType = operationType
    )
}
