/*
 * Binds shared-folder record nodes to the common record row. It exposes the node's data as the
 * displayed Record and reports the shared-folder record row view type.
 */
package com.peldenia.android_apps.keeper.common.record.add

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.vault.VaultNodeRowViewType
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderRecordNode

class SharedFolderRecordRow : RecordRowDelegate<SharedFolderRecordNode>() {
    override fun getRecord(node: SharedFolderRecordNode): Record {
        return node.data
    }

    override fun getItemViewType(): Int {
        return VaultNodeRowViewType.DEFAULT_SHARED_FOLDER_RECORD_ROW.value
    }
}
