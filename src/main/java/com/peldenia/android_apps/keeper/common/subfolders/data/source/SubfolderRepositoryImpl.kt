/*
 * Keeps the folder tree in the local database: user folders, folders inside shared folders, and
 * the links from folders to records and to shared folders. Each call converts value objects to
 * database rows with the mapper and passes them to the DAO, or reads rows back and converts them
 * the other way. Most writes that change folders or remove links first require networkStatus to
 * report online and return false when it does not; reads never check the network. The DAO signals
 * a missing row with an EMPTY sentinel: single getters turn it into the matching Vo EMPTY, and
 * list getters drop it.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data.source

import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderSharedFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.database.SharedFolderFolderDbRecord
import com.peldenia.android_apps.keeper.common.subfolders.data.source.database.SharedFolderFolderRecordDbRecord
import com.peldenia.android_apps.keeper.common.subfolders.data.source.database.SubfolderDao
import com.peldenia.android_apps.keeper.common.subfolders.data.source.database.SubfolderDbMapper
import com.peldenia.android_apps.keeper.common.subfolders.data.source.database.UserFolderDbRecord
import com.peldenia.android_apps.keeper.common.subfolders.data.source.database.UserFolderRecordDbRecord
import com.peldenia.android_apps.keeper.common.subfolders.data.source.database.UserFolderSharedFolderDbRecord
import com.peldenia.android_apps.keeper.common.util.NetworkStatus

/**
 * Implements both the repository and the sync repository, so one instance serves either caller
 * over the same DAO, mapper, record DAO and network status.
 */
class SubfolderRepositoryImpl(
    private val subfolderDao: SubfolderDao,
    private val mapper: SubfolderDbMapper,
    private val recordDao: RecordDaoFacade,
    private val networkStatus: NetworkStatus
) : SubfolderRepository,
    SubfolderSyncRepository {
    private val TAG = "SubfolderRepositoryImpl"

    override fun saveUserFolderRecord(userFolderRecordVo: UserFolderRecordVo, syncOption: SubfolderRepository.SyncOption): Boolean {
        debug("saveUserFolderRecord: userFolderRecordVo = [${userFolderRecordVo}], syncOption = [${syncOption}]")
        // Only NotForSync validates references before writing; any other option writes the row
        // without checking that the folder or the record exists locally.
        if (syncOption == SubfolderRepository.SyncOption.NotForSync) {
            // A record outside the root must name a folder, so folderUid is dereferenced with !!
            // and a null value throws here instead of returning false.
            if (!userFolderRecordVo.isInRoot) {
                if (subfolderDao.getUserFolderByFolderUid(userFolderRecordVo.folderUid!!) == UserFolderDbRecord.EMPTY) {
                    return false
                }
            }
            // The record itself must already be stored; a null lookup rejects the link.
            if (recordDao.getRecordByUid(userFolderRecordVo.recordUid) == null) {
                return false
            }
        }

        val record = mapper.userFolderRecordVoToUserFolderRecordDbRecord(userFolderRecordVo)

        // Returns the DAO's result unchanged, and there is no online check on this path.
        return subfolderDao.saveUserFolderRecord(record)
    }

    /**
     * Refuses the write while offline, so an offline caller gets false and nothing is stored.
     */
    override fun saveUserFolder(userFolderVo: UserFolderVo): Boolean {
        if (!isOnline())
            return false

        val record = mapper.userFolderVoToUserFolderDbRecord(userFolderVo)

        return subfolderDao.saveUserFolder(record)
    }

    /**
     * Like the other folder writes, removal is blocked offline and reports false.
     */
    override fun removeUserFolder(userFolderUid: String): Boolean {
        if (!isOnline())
            return false

        return subfolderDao.removeUserFolder(userFolderUid)

    }

    override fun saveSharedFolderFolder(sharedFolderFolderVo: SharedFolderFolderVo): Boolean {
        if (!isOnline())
            return false

        val record = mapper.sharedFolderFolderVoToSharedFolderFolderDbRecord(sharedFolderFolderVo)

        return subfolderDao.saveSharedFolderFolder(record)
    }

    override fun removeSharedFolderFolder(sharedFolderUid: String, folderUid: String, parentUid: String?): Boolean {
        if (!isOnline())
            return false

        return subfolderDao.removeSharedFolderFolder(sharedFolderUid, folderUid, parentUid)
    }

    override fun getUserFolderByFolderUid(folderUid: String): UserFolderVo {
        val result = subfolderDao.getUserFolderByFolderUid(folderUid)

        // A sentinel match returns UserFolderVo.EMPTY instead of throwing, so callers must compare
        // against EMPTY themselves.
        return if (result == UserFolderDbRecord.EMPTY) {
            error("renameUserFolder: no user-folder found for folderUid $folderUid")
            UserFolderVo.EMPTY
        } else {
            return mapper.userFolderDbRecordToUserFolderVo(result)
        }

    }

    override fun getUserFolderRecord(folderUid: String?, recordUid: String): UserFolderRecordVo {
        // A null or blank folder uid is looked up as "root", so root-level links are stored under
        // that key.
        val actualFolderUid = getQueryableFolderUid(folderUid)

        val result = subfolderDao.getUserFolderRecord(actualFolderUid, recordUid)

        return if (result == UserFolderRecordDbRecord.EMPTY)
            UserFolderRecordVo.EMPTY
        else
            mapper.userFolderRecordDbRecordToUserFolderRecordVo(result)
    }

    override fun getUserFolderRecords(folderUid: String): List<UserFolderRecordVo> {
        val result = subfolderDao.getUserFolderRecords(folderUid)

        // EMPTY rows are filtered before mapping so the mapper never sees a sentinel; an empty DAO
        // result gives an empty list.
        return result.asSequence()
            .filter { it != UserFolderRecordDbRecord.EMPTY }
            .map { mapper.userFolderRecordDbRecordToUserFolderRecordVo(it) }
            .toList()
    }

    override fun getUserFolderRecordsByRecordUid(recordUid: String): List<UserFolderRecordVo> {
        val result = subfolderDao.getUserFolderRecordsByRecordUid(recordUid)

        return result.asSequence()
            .filter { it != UserFolderRecordDbRecord.EMPTY }
            .map { mapper.userFolderRecordDbRecordToUserFolderRecordVo(it) }
            .toList()
    }

    override fun getSharedFolderFolderRecordsByRecordUid(recordUid: String): List<SharedFolderFolderRecordVo> {
        val result = subfolderDao.getSharedFolderFolderRecordsByRecordUid(recordUid)

        return result.asSequence()
            .filter { it != SharedFolderFolderRecordDbRecord.EMPTY }
            .map { mapper.toSharedFolderFolderRecord(it) }
            .toList()
    }

    /**
     * Passes the DAO's uid list straight through, with no filtering or mapping.
     */
    override fun getAllUserFolderUids(): List<String> {
        return subfolderDao.getAllUserFolderUids()
    }

    override fun removeUserFolderRecord(folderUid: String?, recordUid: String): Boolean {
        // The offline check comes before the root rewrite, so nothing is queried while offline.
        if (!isOnline()) {
            error("removeUserFolderRecord: must be online to perform this operation")
            return false
        }

        // Uses the same "root" substitution as getUserFolderRecord, so a null folderUid removes
        // the link that was saved at root.
        val actualFolderUid = getQueryableFolderUid(folderUid)
        return subfolderDao.removeUserFolderRecord(actualFolderUid, recordUid)
    }

    override fun getAllUserFolderRecords(): List<UserFolderRecordVo> {
        val result = subfolderDao.getAllUserFolderRecords()

        return result.asSequence()
            .filter { it != UserFolderRecordDbRecord.EMPTY }
            .map { mapper.userFolderRecordDbRecordToUserFolderRecordVo(it) }
            .toList()
    }

    override fun getAllSharedFolderFolders(): List<SharedFolderFolderVo> {
        val result = subfolderDao.getAllSharedFolderFolders()

        // Same sentinel filter as the other list getters, here for shared-folder subfolders.
        return result.asSequence()
            .filter { it != SharedFolderFolderDbRecord.EMPTY }
            .map(mapper::toSharedFolderFolderVo)
            .toList()
    }

    override fun saveUserFolderSharedFolder(userFolderSharedFolderVo: UserFolderSharedFolderVo): Boolean {
        // Linking a shared folder into a user folder needs the device to be online; otherwise
        // false.
        if (!isOnline()) {
            error("saveUserFolderSharedFolder: must be online to perform this operation")
            return false
        }

        val record =
            mapper.userFolderSharedFolderVoToUserFolderSharedFolderDbRecord(userFolderSharedFolderVo)

        return subfolderDao.saveUserFolderSharedFolder(record)
    }

    override fun getAllUserFolderSharedFolders(): List<UserFolderSharedFolderVo> {
        val result = subfolderDao.getAllUserFolderSharedFolders()

        return result.asSequence()
            .filter { it != UserFolderSharedFolderDbRecord.EMPTY }
            .map(mapper::toUserFolderSharedFolderVo)
            .toList()
    }

    /**
     * Unlike the other shared-folder writes, this save has no online check and writes directly.
     */
    override fun saveSharedFolderFolderRecord(sharedFolderFolderRecord: SharedFolderFolderRecordVo): Boolean {
        val record = mapper
                .sharedFolderFolderRecordVoToSharedFolderFolderRecordDbRecord(sharedFolderFolderRecord)

        return subfolderDao.saveSharedFolderFolderRecord(record)
    }

    override fun removeUserFolderSharedFolder(sharedFolderUid: String): Boolean {
        // Offline calls return false before the DAO is touched.
        if (!isOnline()) {
            error("removeUserFolderSharedFolder: must be online to perform this operation")
            return false
        }

        return subfolderDao.removeUserFolderSharedFolder(sharedFolderUid)
    }


    override fun getAllSharedFolderFolderRecords(): List<SharedFolderFolderRecordVo> {
        val result = subfolderDao.getAllSharedFolderFolderRecords()

        return result.asSequence()
            .filter { it != SharedFolderFolderRecordDbRecord.EMPTY }
            .map(mapper::toSharedFolderFolderRecord)
            .toList()
    }

    /**
     * Removes one record link inside a shared folder; the folder may be the shared folder itself.
     */
    override fun removeSharedFolderFolderRecord(
        sharedFolderUid: String,
        folderUid: String?,
        recordUid: String
    ): Boolean {
        if (!isOnline()) {
            error("removeSharedFolderFolderRecord: must be online to perform this operation")
            return false
        }

        // A null or blank folderUid means the shared folder's top level, so the shared folder uid
        // is used as the folder key; for example null with sharedFolderUid "S1" removes the row
        // keyed ("S1", "S1", recordUid).
        val actualFolderUid = if (folderUid.isNullOrBlank()) {
            sharedFolderUid
        } else {
            folderUid
        }

        return subfolderDao.removeSharedFolderFolderRecord(sharedFolderUid, actualFolderUid, recordUid)
    }

    override fun getAllUserFolders(): List<UserFolderVo> {
        val result = subfolderDao.getAllUserFolders()

        // Sentinel rows are dropped, then each row is converted to a UserFolderVo.
        return result.asSequence()
            .filter { it != UserFolderDbRecord.EMPTY }
            .map { mapper.userFolderDbRecordToUserFolderVo(it) }
            .toList()
    }

    override fun getSharedFolderFolderByFolderUid(folderUid: String): SharedFolderFolderVo {
        val result = subfolderDao.getSharedFolderFolderByFolderUid(folderUid)

        // A missing folder yields SharedFolderFolderVo.EMPTY; nothing is thrown.
        return if (result == SharedFolderFolderDbRecord.EMPTY) {
            error("getSharedFolderFolderByFolderUid: no shared-folder-folder found for folderUid $folderUid")
            SharedFolderFolderVo.EMPTY
        } else {
            mapper.toSharedFolderFolderVo(result)
        }
    }

    override fun getSharedFolderFolderRecord(
        sharedFolderUid: String,
        folderUid: String?,
        recordUid: String
    ): SharedFolderFolderRecordVo {
        // Same top-level rule as removeSharedFolderFolderRecord, so reads and removals address the
        // same row.
        val actualFolderUid = if (folderUid.isNullOrBlank()) {
            sharedFolderUid
        } else {
            folderUid
        }

        val result = subfolderDao.getSharedFolderFolderRecord(sharedFolderUid, actualFolderUid, recordUid)

        // The log text reports the caller's folderUid, which may be null, not the substituted key.
        return if (result == SharedFolderFolderRecordDbRecord.EMPTY) {
            error("getSharedFolderFolderRecord: no shared-folder-folder found for sharedFolderUid $sharedFolderUid," +
                    "folderUid $folderUid, recordUid $recordUid")
            SharedFolderFolderRecordVo.EMPTY
        } else {
            mapper.toSharedFolderFolderRecord(result)

        }
    }

    /**
     * Clears every user-folder link for the record; there is no online check here, unlike
     * removeUserFolderRecord.
     */
    override fun removeUserFolderRecordsByRecordUid(recordUid: String): Boolean {
        return subfolderDao.removeUserFolderRecordsByRecordUid(recordUid)
    }

    /**
     * Maps null, "" or "   " to "root" and returns any other value unchanged, e.g. "F7" stays
     * "F7".
     */
    private fun getQueryableFolderUid(folderUid: String?): String =
        if (folderUid == null || folderUid.isBlank())
            "root"
        else
            folderUid


    /**
     * Reads the flag on every call, so each write sees the current network state.
     */
    private fun isOnline(): Boolean = networkStatus.isOnline

    /**
     * The body is empty, so debug messages are discarded.
     */
    private fun debug(msg: Any?) {}

    /**
     * This member takes precedence over Kotlin's top-level error(), so the calls above do not
     * throw; with an empty body their messages are discarded.
     */
    private fun error(msg: Any?) {}
}
