/*
 * Folder inside a shared folder, built from a SharedFolderFolderVo whose JSON backs the FolderNode
 * helper; the title comes from the helper's folder name.
 */
package com.peldenia.android_apps.keeper.common.vault.node

import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.utils.TargetSearchTokens
import com.peldenia.android_apps.keeper.utils.TokenAccumulator

data class SharedFolderFolderNode(
    override val data: SharedFolderFolderVo
) : FolderNode(data.data) {
    override val title: String
        get() = subfolderDataHelper.getFolderName()
    override val uid: String
        get() = data.folderUid
    override val parentUid: String?
        get() = if(data.parentUid.isNullOrBlank()) data.sharedFolderUid else data.parentUid

    /**
     * Matches on the title alone; children are not searched.
     */
    override fun containsSearch(search: TargetSearchTokens): Boolean = TokenAccumulator(search).accumulate(title).isMutualSubset

    override fun copyNode(): VaultNode = this.copy()
}
