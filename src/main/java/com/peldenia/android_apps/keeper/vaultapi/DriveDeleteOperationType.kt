package com.peldenia.android_apps.keeper.vaultapi

/**
 * How drive items are deleted: only taken out of the current folder, or moved to the owner's
 * deleted items.
 */
enum class DriveDeleteOperationType {
    RemoveFromFolder,
    MoveToOwnerDeletedItems,
}
