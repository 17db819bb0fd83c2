/*
 * Defines what every vault node exposes: its payload, node type, title, uid and parent link, a
 * search check and a copy.
 */
package com.peldenia.android_apps.keeper.common.vault.node

import com.peldenia.android_apps.keeper.utils.TargetSearchTokens

interface VaultNodeData<T> {
    val data: T
    val nodeType: NodeType
    val title: String
    val parentUid: String?
    val uid: String

    fun containsSearch(search: TargetSearchTokens): Boolean
    fun copyNode(): VaultNode
}
