/*
 * Holds a vault snapshot as plain lists: records, user folders, shared folders, and the link lists
 * that join records and folders. Part1 and Part2 carry the same eight lists under the same names,
 * split three and five, so a loader can fill them separately. Nothing shown here joins the two
 * parts into a VaultData.
 */
package com.peldenia.android_apps.keeper.vault.data

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderSharedFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo

class VaultData(
        val records: List<Record>,
        val userFolders: List<UserFolderVo>,
        val userFolderRecords: List<UserFolderRecordVo>,
        val sharedFolders: List<SharedFolderVo>,
        val sharedFolderRecords: List<SharedFolderRecordVo>,
        val sharedFolderFolders: List<SharedFolderFolderVo>,
        val sharedFolderFolderRecords: List<SharedFolderFolderRecordVo>,
        val userFolderSharedFolders: List<UserFolderSharedFolderVo>
) {
    /**
     * The user-side group: records, user folders and the links from user folders to records.
     */
    class Part1(
            val records: List<Record>,
            val userFolders: List<UserFolderVo>,
            val userFolderRecords: List<UserFolderRecordVo>
    )

    /**
     * The shared-folder group: shared folders, their records, their subfolders with those folders'
     * records, and the links from user folders to shared folders.
     */
    class Part2(
            val sharedFolders: List<SharedFolderVo>,
            val sharedFolderRecords: List<SharedFolderRecordVo>,
            val sharedFolderFolders: List<SharedFolderFolderVo>,
            val sharedFolderFolderRecords: List<SharedFolderFolderRecordVo>,
            val userFolderSharedFolders: List<UserFolderSharedFolderVo>
    )
}
