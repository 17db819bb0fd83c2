/*
 * Declares the writes a sync step needs on top of SubfolderRepository: saving and removing user
 * folders, shared-folder folders and their record links, plus lookups of every link to a given
 * record uid. The factory serves this interface from the same implementation class as
 * SubfolderRepository.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data.source

import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo

interface SubfolderSyncRepository {

    fun getUserFolderRecordsByRecordUid(recordUid: String): List<UserFolderRecordVo>

    fun saveUserFolder(userFolderVo: UserFolderVo): Boolean

    fun removeUserFolder(userFolderUid: String): Boolean

    fun removeUserFolderRecordsByRecordUid(recordUid: String): Boolean

    fun removeUserFolderRecord(folderUid: String?, recordUid: String): Boolean

    fun removeUserFolderSharedFolder(sharedFolderUid: String): Boolean

    fun saveSharedFolderFolder(sharedFolderFolderVo: SharedFolderFolderVo): Boolean

    /**
     * parentUid may be null, as it may be on SharedFolderFolderDbRecord.
     */
    fun removeSharedFolderFolder(sharedFolderUid: String, folderUid: String, parentUid: String?): Boolean

    fun getSharedFolderFolderRecordsByRecordUid(recordUid: String): List<SharedFolderFolderRecordVo>

    fun removeSharedFolderFolderRecord(sharedFolderUid: String, folderUid: String?, recordUid: String): Boolean
}
