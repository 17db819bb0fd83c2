/*
 * Wraps a record folder tag as a vault tree node of folder type with no parent. The folder name
 * serves as both title and uid, so two folders with the same name get the same uid.
 */
package com.peldenia.android_apps.keeper.common.vault.node

import com.peldenia.android_apps.keeper.common.record.RecordFolderTag
import com.peldenia.android_apps.keeper.utils.TargetSearchTokens
import com.peldenia.android_apps.keeper.utils.TokenAccumulator

data class RecordFolderNode(override val data: RecordFolderTag) : VaultNode() {
    override val title: String
        get() = data.folderName
    override val uid: String
        get() = data.folderName
    override val parentUid: String?
        get() = null
    override val nodeType: NodeType
        get() = NodeType.FOLDER

    /**
     * Matches the title only.
     */
    override fun containsSearch(search: TargetSearchTokens): Boolean =
        TokenAccumulator(search).accumulate(title).isMutualSubset

    /**
     * This is the data-class copy, so the new node refers to the same RecordFolderTag instance.
     */
    override fun copyNode() = copy()
}
