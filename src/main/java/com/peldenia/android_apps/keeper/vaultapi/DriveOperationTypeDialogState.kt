/*
 * Carries the item count for the dialog that picks a DriveDeleteOperationType.
 */
package com.peldenia.android_apps.keeper.vaultapi

data class DriveOperationTypeDialogState(
    val itemCount: Int
)
