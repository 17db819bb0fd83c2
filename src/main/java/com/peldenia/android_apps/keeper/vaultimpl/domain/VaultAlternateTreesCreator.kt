/*
 * Builds both alternate views of one vault tree in a single call. It bundles the filter trees and
 * the record-type tree into VaultAlternateTrees. Neither creator uses the other's output.
 */
package com.peldenia.android_apps.keeper.vaultimpl.domain

import com.peldenia.android_apps.keeper.common.vault.node.RootNode
import com.peldenia.android_apps.keeper.vaultimpl.data.VaultAlternateTrees

class VaultAlternateTreesCreator(
    private val filterTreesCreator: VaultFilterTreesCreator,
    private val recordTypeTreeCreator: RecordTypeTreeCreator
) {

    fun createAlternateTrees(vaultTree: RootNode): VaultAlternateTrees {
        return VaultAlternateTrees(
            filterTreesCreator.createFilterTrees(vaultTree),
            recordTypeTreeCreator.createRecordTypeTree(vaultTree)
        )
    }
}
