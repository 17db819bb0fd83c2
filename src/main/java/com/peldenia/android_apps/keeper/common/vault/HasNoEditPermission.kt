/*
 * Reports whether any selected record is missing edit permission; nodes that are not records are
 * skipped.
 */
package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode

internal suspend fun VaultViewModel.hasNoEditPermission(selectedNodes: Set<VaultNode>): Boolean {
    return selectedNodes
        .asSequence()
        .filter { it.isRecord() }
        .any { node ->
            val record = node.data as Record
            val teamUid = record.teamUid
            // A record with no team uid counts as not editable and never reaches canEdit. An empty
            // set returns false.
            teamUid == null || !permissionChecker.canEdit(teamUid, getFolderUidFor())
        }
}
