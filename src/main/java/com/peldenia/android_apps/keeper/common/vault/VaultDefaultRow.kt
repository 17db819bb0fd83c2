package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.row.DefaultRow
import com.peldenia.android_apps.keeper.common.vault.node.RecordNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderRecordNode
import com.peldenia.android_apps.keeper.common.vault.node.UserFolderNode
import com.peldenia.android_apps.keeper.layout.ViewHolderDelegate

/**
 * The vault list's rows, which need no context: the same plain rows as [DefaultRow], with the
 * vault's own view types for records.
 */
class VaultDefaultRow {
    class RecordRow : DefaultRow.NodeRow<RecordNode>(VaultNodeRowViewType.VAULT_RECORD_ROW, R.drawable.ic_description_black_24dp)

    class UserFolderRow : DefaultRow.NodeRow<UserFolderNode>(VaultNodeRowViewType.DEFAULT_USER_FOLDER_ROW, R.drawable.ic_folder_white_24dp)

    class SharedFolderRow : DefaultRow.NodeRow<SharedFolderNode>(VaultNodeRowViewType.DEFAULT_SHARED_FOLDER_ROW, R.drawable.ic_shared_folder_black_24dp)

    class SharedFolderRecordRow :
        DefaultRow.NodeRow<SharedFolderRecordNode>(VaultNodeRowViewType.VAULT_SHARED_FOLDER_RECORD_ROW, R.drawable.ic_description_black_24dp)

    class SharedFolderFolderRow :
        DefaultRow.NodeRow<SharedFolderFolderNode>(VaultNodeRowViewType.DEFAULT_SHARED_FOLDER_FOLDER_ROW, R.drawable.ic_folder_white_24dp)

    class EmptyRow : ViewHolderDelegate<Any> by DefaultRow.EmptyRow(null)
}
