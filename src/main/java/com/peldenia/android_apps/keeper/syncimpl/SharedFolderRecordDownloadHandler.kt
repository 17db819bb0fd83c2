/*
 * Turns shared-folder record entries into SharedFolderRecordVo objects by unwrapping each record
 * key with the key of its folder. Each result is also registered in the shared SyncRecordMap.
 * Folder keys come from the map that SharedFolderDownloadHandler.loadSharedFolder fills, so a
 * record whose folder was not loaded gets a null folder key and NO_KEY. A record whose key can't
 * be unwrapped is dropped without error.
 */
package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.util.encryption.RecordEncryptionHelper
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo
import com.peldenia.android_apps.keeper.encryption.KeyType
import com.peldenia.android_apps.keeper.recordapi.RecordVersion
import com.peldenia.android_apps.keeper.syncapi.SyncRecordVersionInfo
import com.peldenia.android_apps.keeper.utils.extensions.toBase64Url
import com.veltalix.proto.Records
import com.veltalix.proto.Vault
import java.util.concurrent.atomic.AtomicBoolean

class SharedFolderRecordDownloadHandler(
    private val encryptionHelper: RecordEncryptionHelper,
    private val syncRecordMap: SyncRecordMap
) {
    fun buildRecords(
        sharedFolderRecords: MutableList<Vault.SharedFolderRecord>,
        sharedFolderKeys: MutableMap<String, Pair<ByteArray, Records.RecordKeyType>>,
        syncRecordVersionInfo: SyncRecordVersionInfo,
        canceled: AtomicBoolean
    ): List<SharedFolderRecordVo> {
        val newSFRecords: MutableList<SharedFolderRecordVo> = ArrayList()
        if (sharedFolderRecords.isEmpty()) return emptyList()
        for (record in sharedFolderRecords) {
            // Once canceled is set, the remaining entries are skipped rather than aborting, and
            // the records built so far are returned.
            if (canceled.get()) continue
            val folderUid = record.sharedFolderUid.toBase64Url()
            val (folderKey, folderKeyType) =
                sharedFolderKeys[folderUid] ?: Pair(null, Records.RecordKeyType.NO_KEY)
            addRecord(record, syncRecordVersionInfo, folderKeyType, folderKey, folderUid, newSFRecords)
        }
        return newSFRecords
    }

    private fun addRecord(
        sfRecord: Vault.SharedFolderRecord,
        syncRecordVersionInfo: SyncRecordVersionInfo,
        sharedFolderKeyType: Records.RecordKeyType,
        sharedFolderKey: ByteArray?,
        folderUid: String,
        newRecords: MutableList<SharedFolderRecordVo>
    ) {
        val uid = sfRecord.recordUid.toBase64Url()
        val canShare = sfRecord.canShare
        val canEdit = sfRecord.canEdit
        val owner = sfRecord.owner
        val info = syncRecordVersionInfo.getItem(uid)
        val encrypted = sfRecord.recordKey.toBase64Url()
        // The key type starts from the version info, or else from the folder's key type. Any
        // record with no version info, or a typed or PAM config record, is forced to
        // GCM_OWNER_DATA_KEY, so only other versions with info keep the first choice.
        var keyType = info?.recordKeyType ?: KeyType.fromValue(sharedFolderKeyType.number)
        if (info == null || info.recordVersion == RecordVersion.TYPED_RECORD || info.recordVersion == RecordVersion.PAM_CONFIG) {
            keyType = KeyType.GCM_OWNER_DATA_KEY
        }
        val recordKey =
            encryptionHelper.getRecordKey(encrypted, keyType, sharedFolderKey) ?: return
        val sfVo = SharedFolderRecordVo(folderUid, uid, recordKey, canEdit, canShare)
        newRecords.add(sfVo)
        // The value object is appended to recordList outside the lock. Only the load-modify-put of
        // the record itself runs under the per-UID lock, so two updates to the same record can't
        // interleave.
        syncRecordMap.recordList.add(sfVo)
        syncRecordMap.runLocked(uid) {
            syncRecordMap.upsertRecord(uid, recordKey, owner)
        }
    }

    /**
     * An existing record keeps its stored key, but its key type becomes OWNER_DATA_KEY and its
     * owner flag is overwritten. A new record starts not shared and not editable.
     */
    private fun SyncRecordMap.upsertRecord(uid: String, key: ByteArray, owner: Boolean) {
        val record = loadRecord(uid)
            ?: Record(uid, recordKey = key, isShared = false, canEdit = false)
        record.recordKeyType = KeyType.OWNER_DATA_KEY
        record.setIsOwner(owner)
        putRecord(record)
    }
}
