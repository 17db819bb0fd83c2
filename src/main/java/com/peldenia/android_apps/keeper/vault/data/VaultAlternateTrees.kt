/*
 * Bundles the vault's filter trees with one more root node, recordTypeTree.
 */
package com.peldenia.android_apps.keeper.vault.data

import com.peldenia.android_apps.keeper.common.vault.node.RootNode

class VaultAlternateTrees(
    val filterTrees: VaultFilterTrees,
    val recordTypeTree: RootNode,
)
