/*
 * Builds both alternate views of one vault tree, the filter trees and the record type tree, by
 * passing the same root to each builder and returning the two results together in
 * VaultAlternateTrees.
 */
package com.peldenia.android_apps.keeper.vault.domain

import com.peldenia.android_apps.keeper.common.vault.node.RootNode
import com.peldenia.android_apps.keeper.vault.data.VaultAlternateTrees

class VaultAlternateTreesCreator(
    private val vaultFilterTreesCreator: VaultFilterTreesCreator,
    private val recordTypeTreeCreator: RecordTypeTreeCreator
) {

    fun createAlternateTrees(vaultTree: RootNode): VaultAlternateTrees {
        val vaultFilterTrees = vaultFilterTreesCreator.createFilterTrees(vaultTree)
        val recordTypeTree = recordTypeTreeCreator.createRecordTypeTree(vaultTree)
        return VaultAlternateTrees(vaultFilterTrees, recordTypeTree)
    }
}
