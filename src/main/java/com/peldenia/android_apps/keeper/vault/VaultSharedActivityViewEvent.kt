/*
 * Models the events a vault view can raise: opening a vault node, or entering or leaving action
 * mode.
 */
package com.peldenia.android_apps.keeper.vault

import com.peldenia.android_apps.keeper.common.vault.node.VaultNode

/**
 * Sealed, so an exhaustive when must handle both events.
 */
sealed class VaultSharedActivityViewEvent {
    data class OpenVaultNode(
        val node: VaultNode, val inFolder: Boolean,
        val isNodeValidParent: Boolean
    ) : VaultSharedActivityViewEvent()

    data class ActionModeChanged(val inActionMode: Boolean) : VaultSharedActivityViewEvent()
}
