/*
 * Sealed set of vault events for opening a node and reporting action-mode changes.
 */
package com.peldenia.android_apps.keeper.vaultimpl

import com.peldenia.android_apps.keeper.common.vault.node.VaultNode

internal sealed class VaultSharedActivityViewEvent {
    /**
     * Pairs the node with its folder context; topFolderUid may be null.
     */
    data class OpenVaultNode(
        val node: VaultNode,
        val inFolder: Boolean,
        val isNodeValidParent: Boolean,
        val topFolderUid: String?
    ) : VaultSharedActivityViewEvent()
    data class ActionModeChanged(val inActionMode: Boolean) : VaultSharedActivityViewEvent()
}
