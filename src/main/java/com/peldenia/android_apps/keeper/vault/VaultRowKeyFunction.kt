package com.peldenia.android_apps.keeper.vault

import com.peldenia.android_apps.keeper.common.vault.node.VaultRow

// Key for a list row: template id for headers, node uid for nodes, 0 otherwise.
internal object VaultRowKeyFunction:Function2<Int, VaultRow, Any?> {
    override fun invoke(index:Int, vaultRow:VaultRow):Any? {
        return if (vaultRow is VaultRow.HeaderRow) {
            vaultRow.headerNode.templateId
        } else if (vaultRow is VaultRow.NodeRow) {
            vaultRow.vaultNode.uid
        } else {
            // Every row that is neither a header nor a node shares this same key, 0.
            0
        }
    }
}
