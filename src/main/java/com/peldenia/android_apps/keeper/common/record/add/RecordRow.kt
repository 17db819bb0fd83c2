/*
 * Adapts RecordNode to the record row delegate by taking the node's data as the record and using
 * the default record row view type.
 */
package com.peldenia.android_apps.keeper.common.record.add

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.vault.VaultNodeRowViewType
import com.peldenia.android_apps.keeper.common.vault.node.RecordNode

class RecordRow : RecordRowDelegate<RecordNode>() {
    override fun getRecord(node: RecordNode): Record = node.data

    override fun getItemViewType(): Int = VaultNodeRowViewType.DEFAULT_RECORD_ROW.value
}
