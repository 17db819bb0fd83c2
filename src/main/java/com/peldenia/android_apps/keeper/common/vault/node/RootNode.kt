/*
 * Top of the vault tree: it has no parent, an empty title and uid, and never matches a search.
 */
package com.peldenia.android_apps.keeper.common.vault.node

import com.peldenia.android_apps.keeper.utils.TargetSearchTokens

class RootNode : VaultNode() {
    override val parentUid: String?
        get() = null
    override val title: String
        get() = ""
    override val uid: String
        get() = ""
    /**
     * Each read creates a new Any, so two reads of data are never equal.
     */
    override val data: Any
        get() = Any()
    override val nodeType: NodeType
        get() = NodeType.ROOT

    override fun copyNode(): VaultNode = RootNode()

    override fun containsSearch(search: TargetSearchTokens): Boolean = false
}
