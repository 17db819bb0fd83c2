/*
 * An error fallback that replaces any Throwable with an empty list of shared-folder folder
 * records, so a failed load looks like no records.
 */
package com.peldenia.android_apps.keeper

import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo

object EmptySharedFolderFolderRecordsOnError : (Throwable) -> List<SharedFolderFolderRecordVo> {
    override fun invoke(it: Throwable): List<SharedFolderFolderRecordVo> {
        return mutableListOf()
    }
}
