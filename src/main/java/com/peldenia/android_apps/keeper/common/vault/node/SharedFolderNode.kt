/*
 * Shared folder node that takes its title and uid from the SharedFolderVo and its color from that
 * Vo's JSON through FolderNode.
 */
package com.peldenia.android_apps.keeper.common.vault.node

import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.utils.TargetSearchTokens
import com.peldenia.android_apps.keeper.utils.TokenAccumulator

data class SharedFolderNode(
    override val data: SharedFolderVo,
    override val parentUid: String?,
) : FolderNode(data.data) {
    override val title: String
        get() = data.name
    override val uid: String
        get() = data.uid
    override val nodeType: NodeType
        get() = NodeType.FOLDER

    /**
     * Only the shared folder's name is matched; its children are not searched here.
     */
    override fun containsSearch(search: TargetSearchTokens): Boolean = TokenAccumulator(search).accumulate(title).isMutualSubset

    override fun copyNode(): VaultNode = copy()
}
