/*
 * Holds a shared folder's name and uid, and is also the type of the onConfirm argument in
 * showLeaveSharedFolderDialog.
 */
package com.peldenia.android_apps.keeper.vaultapi

data class LeaveSharedFolderDialogState(
    val name: String,
    val uid: String
)
