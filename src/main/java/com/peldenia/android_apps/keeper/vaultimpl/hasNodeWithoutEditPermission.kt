/*
 * Returns true when any record node in the set cannot be edited. Non-record nodes are never cast
 * or checked, and an empty set gives false.
 */
package com.peldenia.android_apps.keeper.vaultimpl

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode

suspend fun hasNodeWithoutEditPermission(nodes: Set<VaultNode>): Boolean {
    return nodes.any { it.isRecordNode && !(it.data as Record).canEdit() }
}
