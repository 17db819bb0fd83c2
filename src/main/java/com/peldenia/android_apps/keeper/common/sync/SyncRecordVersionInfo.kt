/*
 * Looks up a record's parsed version details by uid; unknown uids return null.
 */
package com.peldenia.android_apps.keeper.common.sync

class SyncRecordVersionInfo(private val syncRecordVersionItemMap: Map<String, SyncRecordVersionItem>) {

    fun getSyncRecordVersionItem(recordUid: String) = syncRecordVersionItemMap[recordUid]

}
