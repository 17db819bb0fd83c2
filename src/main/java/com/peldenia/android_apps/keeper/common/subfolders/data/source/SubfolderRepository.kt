/*
 * Declares the read and save contract for folder data: user folders, their links to shared
 * folders, records placed in user folders, and the folders and records held inside shared folders.
 * Lookups return value objects, and each save reports its outcome as a Boolean.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data.source

import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderSharedFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo

interface SubfolderRepository {

    /**
     * Passed to saveUserFolderRecord; a caller that leaves it out gets NotForSync.
     */
    enum class SyncOption {
        ForSync,
        NotForSync
    }

    fun getAllUserFolderUids(): List<String>

    /**
     * UserFolderVo.EMPTY when no stored user folder has this uid, so callers must handle a miss.
     */
    fun getUserFolderByFolderUid(folderUid: String): UserFolderVo

    fun getAllUserFolders(): List<UserFolderVo>

    fun saveUserFolderSharedFolder(userFolderSharedFolderVo: UserFolderSharedFolderVo): Boolean

    fun getAllUserFolderSharedFolders(): List<UserFolderSharedFolderVo>

    fun getAllUserFolderRecords(): List<UserFolderRecordVo>

    fun getUserFolderRecords(folderUid: String): List<UserFolderRecordVo>

    /**
     * folderUid is nullable here and in getSharedFolderFolderRecord, but the matching SubfolderDao
     * methods take a non-null String, so an implementation has to resolve a null before it can
     * call the DAO.
     */
    fun getUserFolderRecord(folderUid: String?, recordUid: String): UserFolderRecordVo

    fun getSharedFolderFolderRecord(sharedFolderUid: String, folderUid: String?, recordUid: String): SharedFolderFolderRecordVo

    fun getSharedFolderFolderByFolderUid(folderUid: String): SharedFolderFolderVo

    fun getAllSharedFolderFolders(): List<SharedFolderFolderVo>

    fun saveSharedFolderFolderRecord(sharedFolderFolderRecord: SharedFolderFolderRecordVo): Boolean

    fun getAllSharedFolderFolderRecords(): List<SharedFolderFolderRecordVo>

    fun saveUserFolderRecord(userFolderRecordVo: UserFolderRecordVo, syncOption: SyncOption = SyncOption.NotForSync): Boolean
}
