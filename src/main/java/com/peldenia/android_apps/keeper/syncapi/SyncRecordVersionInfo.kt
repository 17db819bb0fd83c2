/*
 * Looks up version items by record uid in a read-only map; an unknown uid gives null.
 */
package com.peldenia.android_apps.keeper.syncapi

class SyncRecordVersionInfo(val syncRecordVersionItemMap: Map<String, SyncRecordVersionItem>) {
    fun getItem(recordUid: String): SyncRecordVersionItem? {
        return syncRecordVersionItemMap[recordUid]
    }
}
