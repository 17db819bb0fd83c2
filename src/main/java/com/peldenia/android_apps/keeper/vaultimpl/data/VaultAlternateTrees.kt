/*
 * Pairs the vault filter trees with a separate record-type tree.
 */
package com.peldenia.android_apps.keeper.vaultimpl.data

import com.peldenia.android_apps.keeper.common.vault.node.RootNode

class VaultAlternateTrees(
    val filterTrees: VaultFilterTrees,
    val recordTypeTree: RootNode
)
