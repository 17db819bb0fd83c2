/*
 * Looks up a shared-folder record node's VaultRecordData by matching uid in the construction-time
 * list; context and filter are not used.
 */
package com.peldenia.android_apps.keeper.vault

import android.content.Context
import com.peldenia.android_apps.keeper.common.vault.ViewOption
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderRecordNode

internal class SharedFolderNodeDataFinder(private val recordData:List<VaultRecordData>):Function3<Context, SharedFolderRecordNode, ViewOption.Filter, VaultRecordData> {
    override fun invoke(context:Context, node:SharedFolderRecordNode, filter:ViewOption.Filter):VaultRecordData {
        // Scans in list order, so duplicate uids yield the first entry, and a missing uid throws
        // NoSuchElementException.
        return recordData.first { it.uid == node.uid }
    }
}
