/*
 * Declares row-level database access for folder data, with a counterpart for each method of
 * SubfolderRepository and SubfolderSyncRepository but using DbRecord types instead of value
 * objects. Unlike the repository methods, every folder uid parameter here except parentUid is
 * non-null, so callers must settle optional folder uids first. Saves and removals return a
 * Boolean.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data.source.database

interface SubfolderDao {

    /*
    User Folders
    */
    fun getAllUserFolderUids(): List<String>

    /**
     * UserFolderDbRecord.EMPTY when no row has this folder uid.
     */
    fun getUserFolderByFolderUid(folderUid: String): UserFolderDbRecord

    fun getAllUserFolders(): List<UserFolderDbRecord>

    fun saveUserFolderSharedFolder(userFolderSharedFolderDbRecord: UserFolderSharedFolderDbRecord): Boolean

    fun getAllUserFolderSharedFolders(): List<UserFolderSharedFolderDbRecord>

    fun getUserFolderRecords(folderUid: String): List<UserFolderRecordDbRecord>

    fun getAllUserFolderRecords() : List<UserFolderRecordDbRecord>

    /**
     * The return type is non-null, so a lookup with no matching row cannot report the miss as
     * null.
     */
    fun getUserFolderRecord(folderUid: String, recordUid: String): UserFolderRecordDbRecord

    /*
    Shared Folder Folders
    */
    fun getSharedFolderFolderRecord(
        sharedFolderUid: String,
        folderUid: String,
        recordUid: String
    ): SharedFolderFolderRecordDbRecord

    fun getSharedFolderFolderByFolderUid(folderUid: String): SharedFolderFolderDbRecord

    fun getAllSharedFolderFolders(): List<SharedFolderFolderDbRecord>

    fun getAllSharedFolderFolderRecords(): List<SharedFolderFolderRecordDbRecord>

    fun saveSharedFolderFolderRecord(sharedFolderFolderRecordDbRecord: SharedFolderFolderRecordDbRecord): Boolean

    /**
     * Takes no SyncOption; that parameter exists only on SubfolderRepository.saveUserFolderRecord.
     */
    fun saveUserFolderRecord(userFolderDbRecord: UserFolderRecordDbRecord): Boolean

    fun saveUserFolder(userFolderDbRecord: UserFolderDbRecord): Boolean

    fun removeUserFolder(folderUid: String): Boolean

    fun removeUserFolderSharedFolder(sharedFolderUid: String): Boolean

    fun removeUserFolderRecord(folderUid: String, recordUid: String): Boolean

    fun removeUserFolderRecordsByRecordUid(recordUid: String): Boolean

    fun saveSharedFolderFolder(sharedFolderFolder: SharedFolderFolderDbRecord): Boolean

    /**
     * parentUid is the only nullable uid in this interface, matching
     * SharedFolderFolderDbRecord.parentUid.
     */
    fun removeSharedFolderFolder(sharedFolderUid: String, folderUid: String, parentUid: String?): Boolean

    fun removeSharedFolderFolderRecord(sharedFolderUid: String, folderUid: String, recordUid: String): Boolean

    /**
     * Takes only a record uid, so it finds that record's links in every shared folder at once;
     * this is the row-level basis for the SubfolderSyncRepository lookup of the same name.
     */
    fun getSharedFolderFolderRecordsByRecordUid(recordUid: String): List<SharedFolderFolderRecordDbRecord>

    fun getUserFolderRecordsByRecordUid(recordUid: String): List<UserFolderRecordDbRecord>

}
