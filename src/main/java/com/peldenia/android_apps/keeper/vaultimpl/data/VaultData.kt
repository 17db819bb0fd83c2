/*
 * Holds one vault's lists of records, user folders and shared folders, plus the lists that link
 * records and folders to one another.
 */
package com.peldenia.android_apps.keeper.vaultimpl.data

class VaultData (
    val records: List<mRecordVaultData>,
    val userFolders: List<mFolderVaultData>,
    val userFolderRecords: List<mFolderRecordVaultData>,
    val sharedFolders: List<mSharedFolderVaultData>,
    val sharedFolderRecords: List<mSharedFolderRecordVaultData>,
    val sharedFolderFolders: List<mSharedFolderFolderVaultData>,
    val sharedFolderFolderRecords: List<mSharedFolderFolderRecordVaultData>,
    val userFolderSharedFolders: List<mFolderSharedFolderVaultData>,
){
    /**
     * Part1 holds the records, user folders and their record links under the same field names.
     */
    class Part1 (
        val records: List<mRecordVaultData>,
        val userFolders: List<mFolderVaultData>,
        val userFolderRecords: List<mFolderRecordVaultData>
    )
    /**
     * Part2 holds the shared-folder lists and the links between user folders and shared folders.
     */
    class Part2 (
        val sharedFolders: List<mSharedFolderVaultData>,
        val sharedFolderRecords: List<mSharedFolderRecordVaultData>,
        val sharedFolderFolders: List<mSharedFolderFolderVaultData>,
        val sharedFolderFolderRecords: List<mSharedFolderFolderRecordVaultData>,
        val userFolderSharedFolders: List<mFolderSharedFolderVaultData>
    )
}
