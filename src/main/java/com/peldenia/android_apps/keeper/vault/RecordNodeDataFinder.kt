/*
 * Looks up a record node's VaultRecordData by uid in the list given at construction, ignoring
 * context and filter.
 */
package com.peldenia.android_apps.keeper.vault

import android.content.Context
import com.peldenia.android_apps.keeper.common.vault.ViewOption
import com.peldenia.android_apps.keeper.common.vault.node.RecordNode

internal class RecordNodeDataFinder(private val recordData:List<VaultRecordData>):Function3<Context, RecordNode, ViewOption.Filter, VaultRecordData> {
    override fun invoke(context:Context, node:RecordNode, filter:ViewOption.Filter):VaultRecordData {
        // Throws NoSuchElementException when no uid matches; with duplicate uids the earliest
        // entry wins.
        return recordData.first { it.uid == node.uid }
    }
}
