/*
 * Contract for finding the folder information of a record by its uid, or null.
 */
package com.peldenia.android_apps.keeper.common.record

import com.peldenia.android_apps.keeper.common.subfolders.sync.recordadd.RecordAddFolderInfo

interface FolderInfoHelper {
    fun getFolderInfoForRecord(recordUid: String): RecordAddFolderInfo?
}
