/*
 * Holds the ten lists of one loaded vault: records, drive folders, user folders, shared folders,
 * shared-folder subfolders and the records tied to each. Part1 and Part2 each carry five of these
 * lists, so they can be built separately and then merged into one VaultData.
 */
package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo

class VaultData(val records: List<Record>,
                val driveFolders: List<VaultDriveFolderData>,
                val driveFolderRecords: List<Record>,
                val userFolders: List<KeeperFolder>,
                val userFolderRecords: List<Record>,
                val sharedFolders: List<SharedFolderVo>,
                val sharedFolderRecords: List<Record>,
                val sharedFolderFolders: List<Folder>,
                val sharedFolderFolderRecords: List<Record>,
                val userFolderSharedFolders: List<KeeperFolder>) {

    /**
     * Matches the first five VaultData fields in the same order: records plus the drive-folder and
     * user-folder lists.
     */
    class Part1(val records: List<Record>,
                val driveFolders: List<VaultDriveFolderData>,
                val driveFolderRecords: List<Record>,
                val userFolders: List<KeeperFolder>,
                val userFolderRecords: List<Record>)

    /**
     * Matches the last five VaultData fields in the same order: the shared-folder lists and the
     * user-folder shared folders.
     */
    class Part2(val sharedFolders: List<SharedFolderVo>,
                val sharedFolderRecords: List<Record>,
                val sharedFolderFolders: List<Folder>,
                val sharedFolderFolderRecords: List<Record>,
                val userFolderSharedFolders: List<KeeperFolder>)
}
