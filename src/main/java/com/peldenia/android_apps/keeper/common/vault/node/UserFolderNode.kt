/*
 * Presents a user folder as a vault tree node. The uid and parent come from the folder value, the
 * title comes from the inherited folder helper, and search matches against the folder title alone.
 */
package com.peldenia.android_apps.keeper.common.vault.node

import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.utils.TargetSearchTokens
import com.peldenia.android_apps.keeper.utils.TokenAccumulator

data class UserFolderNode(override val data: UserFolderVo) : FolderNode(data.data) {

    override val title: String get() = subfolderDataHelper.getFolderName()
    override val uid: String get() = data.folderUid
    override val parentUid: String? get() = data.parentUid

    override fun containsSearch(search: TargetSearchTokens): Boolean = TokenAccumulator(search)
        .accumulate(title)
        .isMutualSubset

    override fun copyNode(): VaultNode = copy()
}
