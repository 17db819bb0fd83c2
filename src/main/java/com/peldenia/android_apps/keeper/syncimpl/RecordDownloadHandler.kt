/*
 * Decrypts records that arrive during a sync, stages them by uid in a shared SyncRecordMap, and
 * later writes finished ones to the database. Key methods (processRecordMetadata,
 * processSubFolderRecord, processLinkedRecord, processLinkedSettings) decrypt a record key and
 * stage a Record holding it. The content methods (processSharedRecord, processFolderKeys,
 * applyFolderRecords) then load that staged record by uid and version, choose between the synced
 * data and the stored copy, and mark the uid completed. saveRecords persists completed,
 * non-pending, non-file records and drops them from the map. isFullSync and downloadedRecordUids
 * hold state across one sync until clearData resets them.
 */
package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordTypeStatus
import com.peldenia.android_apps.keeper.common.recordtype.sync.FileRecordSyncHandler
import com.peldenia.android_apps.keeper.common.recordtype.sync.TypedRecordSyncHandler
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtilFacade
import com.peldenia.android_apps.keeper.common.util.encryption.RecordEncryptionHelper
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.encryption.ErrorLogger
import com.peldenia.android_apps.keeper.encryption.KeyType
import com.peldenia.android_apps.keeper.recordapi.RecordVersion
import com.peldenia.android_apps.keeper.syncapi.SyncDriveFolderKeyHandler
import com.peldenia.android_apps.keeper.syncapi.SyncHandlerObject
import com.peldenia.android_apps.keeper.utils.extensions.encodeToString
import com.peldenia.android_apps.keeper.utils.extensions.toEncodedString
import com.veltalix.proto.Folder
import com.veltalix.proto.Records
import com.veltalix.proto.Vault
import com.veltalix.proto.api.record.v3.sharing.RecordSharingState
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

class RecordDownloadHandler(
    private val recordDao: RecordDaoFacade,
    private val encryptionUtil: EncryptionUtilFacade,
    private val fileRecordSyncHandler: FileRecordSyncHandler,
    private val typedRecordSyncHandler: TypedRecordSyncHandler,
    private val recordEncryptionHelper: RecordEncryptionHelper,
    private val sharedFolderDao: SharedFolderDAO,
    private val syncRecordMap: SyncRecordMap,
    private val syncDriveFolderKeyHandler: SyncDriveFolderKeyHandler,
    private val encrypterCreator: EncrypterCreator
) {
    /**
     * Pairs a downloaded uid with its version so that saveRecords can skip file records on a full
     * sync. It has no equals or hashCode, so two instances with the same uid and version are
     * separate members of a HashSet.
     */
    class DownloadedRecordUid(val uid: String, val version: RecordVersion) {
        override fun toString(): String {
            return "DownloadedRecordUid{" +
                    "uid='" + uid + '\''.toString() +
                    ", version=" + version +
                    '}'.toString()
        }
    }

    /**
     * When true, saveRecords writes only uids downloaded in this sync, and processExistingRecord
     * replaces stored records unless they hold local changes not yet sent.
     */
    var isFullSync: Boolean = false
    /**
     * Filled by processExistingRecord, read by saveRecords on a full sync, and emptied by
     * clearData.
     */
    private val downloadedRecordUids = HashSet<DownloadedRecordUid>()

    fun applyFolderKeySharingChange(sharingChange: Vault.SharingChange) {
        updateRecordSharedStatus(sharingChange.recordUid.toEncodedString(), sharingChange.shared)
    }

    fun updateRecordSharedStatus(uid: String, isShared: Boolean) {
        // The load, change and put for this uid all run inside runLocked. If no record is staged
        // under the uid, nothing changes.
        syncRecordMap.runLocked(uid) {
            val record = syncRecordMap.loadRecord(uid)
            record?.let {
                // The flag is only set when it actually flips. The record is put back
                // either way.
                if (it.isShared != isShared) {
                    it.isShared = isShared
                }
                syncRecordMap.putRecord(it)
            }
        }
    }

    /**
     * The record key and version decrypt the payload. An empty payload counts as an empty JSON
     * object, so every text field is set to "" and extra is left as it was. A failed decryption
     * returns early and leaves the record unchanged.
     */
    fun decryptAndApplyRecordData(
        record: Record,
        encryptedRecordData: ByteArray,
        encryptedRecordExtra: ByteArray?,
        userData: String?
    ) {
        val data = if (encryptedRecordData.isNotEmpty()) {
            val decrypted = encryptionUtil.decryptRecordData(encryptedRecordData, record.recordKey, record.recordVersion())
            if (decrypted != null) {
                if (encryptedRecordExtra == null || encryptedRecordExtra.isEmpty()) {
                    record.extra = null
                } else {
                    // userData is parsed as JSON here, and a null or empty string becomes {}. A
                    // malformed string throws JSONException from org.json.
                    val userDataJson = if (userData.isNullOrEmpty()) JSONObject() else JSONObject(userData)
                    record.setExtraAndRemoveDeletedFiles(
                        encryptionUtil.decryptRecordData(encryptedRecordExtra, record.recordKey, record.recordVersion()),
                        userDataJson
                    )
                }
            }
            decrypted
        } else JSONObject()

        // A null result means decryption failed, so the record keeps its earlier fields.
        if (data == null) return
        applyDecryptedFields(record, data)
    }

    /**
     * This proto variant builds the extra context from the record's file ids instead of a userData
     * string. Example: two file ids give {"file_ids":[id1,id2]}, and no ids give {}.
     */
    fun decryptAndApplyRecordData(record: Record, recordData: Records.RecordData) {
        val data = if (recordData.encryptedRecordData.isNotEmpty()) {
            val decrypted = encryptionUtil.decryptRecordData(
                recordData.encryptedRecordData.toByteArray(),
                record.recordKey,
                record.recordVersion()
            )
            if (decrypted != null) {
                val fileIdList = recordData.fileIdList
                val fileIds = JSONArray()
                for (fileId in fileIdList) fileIds.put(fileId.toEncodedString())
                val extra = JSONObject()
                if (fileIdList.isNotEmpty()) extra.put("file_ids", fileIds)
                if (!recordData.encryptedExtraDataBytes.isEmpty) {
                    record.setExtraAndRemoveDeletedFiles(
                        encryptionUtil.decryptRecordData(
                            recordData.encryptedExtraDataBytes.toByteArray(),
                            record.recordKey,
                            record.recordVersion()
                        ),
                        extra
                    )
                } else {
                    record.extra = null
                }
            }
            decrypted
        } else JSONObject()

        if (data == null) return
        applyDecryptedFields(record, data)
    }

    /**
     * optString returns "" for a missing key, so any field absent from the data clears the
     * record's earlier value. optJSONArray returns null when "custom" is absent.
     */
    fun applyDecryptedFields(record: Record, data: JSONObject) {
        record.title = data.optString("title")
        record.login = data.optString("secret1")
        record.setPassword(data.optString("secret2"))
        record.setNotes(data.optString("notes"))
        record.link = data.optString("link")
        record.setCustomFields(data.optJSONArray("custom"))
    }

    /**
     * Selection runs in stages. Null entries are removed first. Unless includeAllRecords is set,
     * only completed uids stay. Nulls, file records, pending uids and SECRETS_MANAGER_APP records
     * are then dropped. On a full sync, only non-file uids downloaded in this sync are kept.
     * Example: full sync, downloaded {A, F(file)}, completed {A, B} leaves only A.
     */
    fun saveRecords(
        isCancelled: AtomicBoolean,
        includeAllRecords: Boolean,
        onRecordsSaved: (List<Record>) -> Unit
    ) {
        // Null values are removed from the map itself first, so later stages and removeCompleted
        // see a map without them.
        syncRecordMap.removeNullRecords()
        val completedUids = syncRecordMap.completedUids
        val allRecords = if (!includeAllRecords) {
            val map = syncRecordMap.recordMap
            val filtered = map.filterKeys { completedUids.contains(it) }
            filtered
        } else {
            syncRecordMap.recordMap
        }
        val pendingUids = syncRecordMap.getPendingUids()
        val recordValues = allRecords.values.filterNotNull()
        val nonFileRecords = recordValues.filter { it.recordVersion() != RecordVersion.FILE_RECORD }
        val completedRecords = nonFileRecords.filter { !pendingUids.contains(it.uid) }

        val recordsToSave = if (isFullSync) {
            // A full sync that downloaded nothing writes nothing and leaves the map untouched.
            if (downloadedRecordUids.isEmpty()) return
            val nonFileRecordUids = downloadedRecordUids.filter { it.version != RecordVersion.FILE_RECORD }.map { it.uid }.toSet()
            completedRecords.filter { it.recordVersion() != RecordVersion.SECRETS_MANAGER_APP }
                .filter { nonFileRecordUids.contains(it.uid) }
        } else {
            completedRecords.filter { it.recordVersion() != RecordVersion.SECRETS_MANAGER_APP }
        }

        // A cancelled or empty batch returns before any write, and the staged records stay in the
        // map.
        if (isCancelled.get() || recordsToSave.isEmpty()) return
        recordDao.saveRecords(recordsToSave)
        // On a full sync, if none of the saved uids are found in the database after the write, the
        // message is stored as lastSyncToken and the callback is skipped.
        if (isFullSync && !recordDao.hasAnyRecord(recordsToSave.mapNotNull { it.uid }.toSet())) {
            // When this check fails, the records stay staged and the callback is not run.
            SyncHandlerObject.lastSyncToken = "Failed saving records to the database"
            return
        }
        // The callback runs before the saved uids leave the map. Only uids actually written are
        // removed, so records filtered out above stay staged.
        onRecordsSaved(recordsToSave)
        syncRecordMap.removeCompleted(recordsToSave.mapNotNull { it.uid }.toSet())
    }

    /**
     * Stages the decrypted key on the record for uid, creating a bare Record if none is staged. It
     * returns false without staging for a blank uid, or for an owner-public-key key while record
     * types are disabled. processRecordMetadata relies on this flag before setting permissions.
     */
    fun applyRecordKeyData(uid: String, recordKey: ByteArray, encryptedKeyType: KeyType): Boolean {
        if (uid.isBlank()) return false
        if (encryptedKeyType == KeyType.ECIES_OWNER_PUBLIC_KEY && !RecordTypeStatus.getInstance().isRecordTypesEnabled) return false

        var record = syncRecordMap.loadRecord(uid)
        if (record == null) {
            record = Record()
            record.uid = uid
        }

        // A shared folder record without a key yet gets stored with the decrypted record key
        val vObject = syncRecordMap.recordList.firstOrNull { it.recordUid == uid }
        if (vObject != null && vObject.recordKey == null) {
            val sharedFolder = vObject.javaCopy(recordKey)
            sharedFolderDao.saveRecord(sharedFolder, false)
        }

        record.recordKey = recordKey
        record.recordKeyType = encryptedKeyType
        syncRecordMap.putRecord(record)
        return true
    }

    /**
     * One record's sync metadata, shared by every content path. A null isShared leaves the
     * record's shared flag as it is. fileSize and thumbnailSize only matter for file records.
     */
    data class HandleRecordData(
        val recordUid: String,
        val syncRevision: Long,
        val versionType: Int,
        val isShared: Boolean?,
        val clientModifiedTime: Double,
        val fileSize: Long,
        val thumbnailSize: Long,
        val isDriveRecord: Boolean
    )

    /**
     * Requires a record already staged under the uid and version, normally by a key handler.
     * Otherwise it returns without recording the download. The three callbacks carry the
     * payload-specific work: typed data, applying plain fields, and decrypting for file records.
     */
    fun processExistingRecord(
        isCancelled: AtomicBoolean,
        handleData: HandleRecordData,
        syncTypedData: (record: Record?, handledData: Record, version: RecordVersion) -> Unit,
        updateRecord: (Record) -> Unit,
        decryptData: (recordKey: ByteArray?, version: RecordVersion) -> JSONObject?
    ) {
        val handledRecord = syncRecordMap.loadRecord(handleData.recordUid, handleData.versionType) ?: return
        if (isCancelled.get()) return

        val serverSaved = recordDao.getRecord(handleData.recordUid)
        val recordVersion = RecordVersion.fromValue(handleData.versionType)
        /**
         * The uid is recorded before the replace-or-keep decision, so a full sync still saves
         * records whose stored content was kept.
         */
        downloadedRecordUids.add(DownloadedRecordUid(handleData.recordUid, recordVersion))

        handleData.isShared?.let { handledRecord.isShared = it }
        handledRecord.clientModifiedTime = handleData.clientModifiedTime
        handledRecord.revision = handleData.syncRevision
        handledRecord.setRecordVersion(recordVersion)

        // The stored record is kept unless the synced one is newer in both revision and modified time
        val hasValidRevision = handledRecord.revision > (serverSaved?.revision ?: 0L) &&
            handledRecord.clientModifiedTime > (serverSaved?.clientModifiedTime ?: 0.0)

        /**
         * Synced data replaces the record when this is a full sync (unless the stored record holds
         * changes not yet sent: this sync's first run on a device is a full one, and its download
         * runs before the changes go up), when nothing is stored for the uid, or when the synced
         * copy is newer in both revision and client modified time.
         * Example: stored revision 5 at time 100.0 and synced revision 6 at 100.0 fails the check,
         * so the stored content is kept.
         */
        if ((isFullSync && serverSaved?.modified != true) || serverSaved == null || hasValidRevision) {
            // Example: nothing stored for the uid, so serverSaved is null and the synced copy is
            // used even though hasValidRevision compares against 0 and 0.0.
            syncTypedData(serverSaved, handledRecord, recordVersion)
            // File records skip applyDecryptedFields. Their decrypted data, which is null if
            // decryption fails, goes to the file handler with the sizes instead.
            if (handledRecord.recordVersion() == RecordVersion.FILE_RECORD) {
                val recordDecrypted = decryptData(handledRecord.recordKey, handledRecord.recordVersion())
                fileRecordSyncHandler.handleFileRecord(
                    handledRecord,
                    recordDecrypted,
                    handleData.fileSize,
                    handleData.thumbnailSize,
                    handleData.isDriveRecord
                )
            } else {
                updateRecord(handledRecord)
            }
        } else {
            // The stored record keeps its content but takes the synced permissions, revision and
            // key. The shared flag is copied only when the payload carried it. The stored copy
            // replaces the staged one. Its clientModifiedTime is not copied over.
            syncTypedData(serverSaved, handledRecord, recordVersion)
            serverSaved.setIsOwner(handledRecord.isOwner())
            serverSaved.setCanEdit(handledRecord.canEdit())
            serverSaved.setCanShare(handledRecord.canShare())
            if (handleData.isShared != null) serverSaved.isShared = handledRecord.isShared
            serverSaved.revision = handledRecord.revision
            serverSaved.recordKey = handledRecord.recordKey
            serverSaved.recordKeyType = handledRecord.recordKeyType
            syncRecordMap.putRecord(serverSaved)
        }

        /**
         * Both branches mark the uid completed, which makes it eligible in saveRecords when
         * includeAllRecords is false.
         */
        syncRecordMap.markCompleted(handleData.recordUid)
    }

    /**
     * Only versions in RecordVersion.supportedVersions get typed data. The stored typed record, if
     * any, is passed along with the encoded payload. isDriveRecord is set only when the handler
     * leaves a typed record on handledRecord.
     */
    fun syncTypedRecordData(
        encryptedRecordData: ByteArray,
        serverSaved: Record?,
        handledRecord: Record,
        recordVersionType: RecordVersion,
        isDriveRecord: Boolean
    ) {
        if (recordVersionType in RecordVersion.supportedVersions) {
            val typedRecord = serverSaved?.typedRecord
            // The typed handler decrypts a "data" field with the record key and version.
            typedRecordSyncHandler.loadTypedRecordData(
                handledRecord,
                JSONObject().put("data", encryptedRecordData.encodeToString()),
                typedRecord
            )
            handledRecord.typedRecord?.isDriveRecord = isDriveRecord
        }
    }

    /**
     * Returns null when no key is known for the folder, or when decryption throws a
     * RuntimeException.
     */
    fun decryptFolderRecordKey(folderUid: String, encryptedKey: ByteArray): ByteArray? {
        val folderKey = syncDriveFolderKeyHandler.getFolderKey(folderUid) ?: return null
        return try {
            encrypterCreator.createEncrypter(folderKey).decrypt(encryptedKey)
        } catch (_: RuntimeException) {
            null
        }
    }

    /**
     * The key type selects how encryptionUtil decrypts the key. A RuntimeException is logged with
     * the encoded key and its type, and null is returned.
     */
    fun decryptDriveRecordKey(encryptedKey: ByteArray, keyType: KeyType): ByteArray? {
        return try {
            encryptionUtil.decryptKeyFor(keyType, encryptedKey)
        } catch (e: RuntimeException) {
            ErrorLogger.logError(
                "drive record key: ${encryptedKey.encodeToString()}",
                "key type: $keyType",
                e
            )
            null
        }
    }

    /**
     * The parent must already be staged. A null parent key is passed through as it is, and any
     * RuntimeException from decryption is logged and turned into null.
     */
    fun decryptLinkedRecordKey(
        childUid: String,
        parentUid: String,
        encryptedKey: ByteArray
    ): ByteArray? {
        val parentRecord = syncRecordMap.loadRecord(parentUid) ?: return null
        val parentKey = parentRecord.recordKey
        return try {
            encryptionUtil.decryptKeyForLinkedRecord(encryptedKey, parentKey)
        } catch (e: RuntimeException) {
            ErrorLogger.logError(
                "decryptLinkedRecordKey: $childUid",
                "keyType: linked record ",
                e
            )
            null
        }
    }

    /**
     * When the key is flagged as folder-encrypted, the folder key is tried first. A null result
     * from that attempt falls back to key-type decryption. Example: the flag is set but no folder
     * key is held, so decryptDriveRecordKey decides.
     */
    fun decryptRecordKey(
        folderUid: String,
        isFolderKeyEncrypted: Boolean,
        encryptedKey: ByteArray,
        keyType: KeyType
    ): ByteArray? {
        if (isFolderKeyEncrypted) {
            val decryptedKey = decryptFolderRecordKey(folderUid, encryptedKey)
            if (decryptedKey != null) return decryptedKey
        }
        return decryptDriveRecordKey(encryptedKey, keyType)
    }

    /**
     * Binds one raw payload to all three callbacks of processExistingRecord. The extra bytes and
     * userData are used only on the non-file path.
     */
    fun processEncryptedRecord(
        isCancelled: AtomicBoolean,
        handleData: HandleRecordData,
        encryptedRecordData: ByteArray,
        encryptedRecordExtra: ByteArray?,
        userData: String?
    ) {
        processExistingRecord(
            isCancelled = isCancelled,
            handleData = handleData,
            syncTypedData = { serverSaved, handledRecord, version ->
                syncTypedRecordData(
                    encryptedRecordData = encryptedRecordData,
                    serverSaved = serverSaved,
                    handledRecord = handledRecord,
                    recordVersionType = version,
                    isDriveRecord = handleData.isDriveRecord
                )
            },
            updateRecord = {
                decryptAndApplyRecordData(it, encryptedRecordData, encryptedRecordExtra, userData)
            },
            decryptData = { recordKey, version ->
                decryptEncryptedRecordData(recordKey, encryptedRecordData, version)
            }
        )
    }

    /**
     * An empty payload yields {} instead of null, so file handling sees an empty but successful
     * result.
     */
    private fun decryptEncryptedRecordData(recordKey: ByteArray?, encryptedRecordData: ByteArray, version: RecordVersion): JSONObject? {
        return if (encryptedRecordData.isNotEmpty()) {
            encryptionUtil.decryptRecordData(encryptedRecordData, recordKey, version)
        } else {
            JSONObject()
        }
    }

    /**
     * User permissions are applied first. The HandleRecordData then reuses the staged record's own
     * revision, version and modified time, together with any file sizes stored by
     * updateFileSizeData. The revision check therefore compares those staged values with the
     * stored copy.
     */
    fun applyFolderRecords(
        isCancelled: AtomicBoolean,
        recordData: Records.RecordData,
        currentUser: String
    ) {
        val rdUid = recordData.recordUid.toEncodedString()
        // If nothing is staged for rdUid, this does nothing, and the loadRecord below also
        // returns.
        addUserInfoToRecord(rdUid, recordData.user, currentUser)

        val record = syncRecordMap.loadRecord(rdUid) ?: return
        val fileSizeData = syncRecordMap.getFileSizeData(rdUid)
        val rdData = HandleRecordData(
            recordUid = recordData.recordUid.toEncodedString(),
            syncRevision = record.revision,
            versionType = record.getVersionAsInt(),
            isShared = null,
            clientModifiedTime = record.clientModifiedTime,
            fileSize = fileSizeData?.fileSize ?: 0L,
            thumbnailSize = fileSizeData?.thumbnailSize ?: 0L,
            isDriveRecord = true
        )

        val encryptedRecordData = recordData.data.toByteArray()
        // The extra bytes are null, so a successful decryption clears the record's extra.
        processEncryptedRecord(isCancelled, rdData, encryptedRecordData, null, null)
    }

    /**
     * Skips children that are already staged with a key, so a key staged by another handler is not
     * replaced. Otherwise the key is decrypted with the staged parent's key and stored as
     * LINKED_RECORD_KEY.
     */
    fun processLinkedRecord(
        isCancelled: AtomicBoolean,
        data: Vault.RecordLink
    ) {
        val childUid = data.childRecordUid.toEncodedString()
        val parentUid = data.parentRecordUid.toEncodedString()
        val encryptedKey = data.recordKey.toByteArray()

        val existingRecord = syncRecordMap.loadRecord(childUid)
        if (existingRecord != null && existingRecord.recordKey != null) return

        if (isCancelled.get()) return

        val decryptedKey = decryptLinkedRecordKey(childUid, parentUid, encryptedKey) ?: return
        // The child is loaded again after decryption and created fresh only if it is still
        // missing.
        var record = syncRecordMap.loadRecord(childUid)
        if (record == null) record = Record(childUid)
        record.recordKey = decryptedKey
        record.recordKeyType = KeyType.LINKED_RECORD_KEY
        syncRecordMap.putRecord(record)
    }

    /**
     * Stamps modified time, revision and version onto a staged record. File sizes are kept only
     * for file records, and applyFolderRecords later reads back both the sizes and these fields.
     * Without a staged record for the uid and version, nothing changes.
     */
    fun updateFileSizeData(data: Vault.DriveRecord) {
        val recordUid = data.recordUid.toEncodedString()
        val versionType = data.version
        val record = syncRecordMap.loadRecord(recordUid, versionType) ?: return
        record.clientModifiedTime = data.clientModifiedTime.toDouble()
        record.revision = data.revision
        record.setRecordVersion(RecordVersion.fromValue(versionType))
        if (record.recordVersion() == RecordVersion.FILE_RECORD) {
            syncRecordMap.putFileSizeData(recordUid, data.fileSize, data.thumbnailSize)
        }
        syncRecordMap.putRecord(record)
    }

    /**
     * A blank record uid is skipped. A folder key encrypted by its parent key routes decryption
     * through the subfolder's key, with key-type decryption as the fallback. The boolean from
     * applyRecordKeyData is not used here.
     */
    fun processSubFolderRecord(
        isCancelled: AtomicBoolean,
        data: Folder.FolderRecord
    ) {
        val subRecordUid = data.recordMetadata.recordUid.toEncodedString()
        val subFolderUid = data.folderUid.toEncodedString()
        if (subRecordUid.isBlank()) return

        val subRecordKeyType = KeyType.fromValue(data.recordMetadata.encryptedRecordKeyTypeValue)
        val decryptWithSubFolderKey = data.folderKeyEncryptionType == Folder.FolderKeyEncryptionType.ENCRYPTED_BY_PARENT_KEY
        val encryptedRecordKey = data.recordMetadata.encryptedRecordKey.toByteArray()

        if (isCancelled.get()) return

        val decryptedRecordKey = decryptRecordKey(
            subFolderUid,
            decryptWithSubFolderKey,
            encryptedRecordKey,
            subRecordKeyType
        ) ?: return

        applyRecordKeyData(subRecordUid, decryptedRecordKey, subRecordKeyType)
    }

    /**
     * Resets the per-sync state. Both the download list and the staging map are emptied.
     */
    fun clearData() {
        downloadedRecordUids.clear()
        syncRecordMap.clear()
    }

    fun updateSharedStatus(data: RecordSharingState) {
        updateRecordSharedStatus(data.recordUid.toEncodedString(), data.isShared)
    }

    /**
     * The caller supplies the decrypted key. The check and the update run inside runLocked for the
     * uid, and a record that is not staged is skipped.
     */
    fun applyNonSharedDataFields(
        isCancelled: AtomicBoolean,
        data: Vault.NonSharedData,
        decryptedKey: ByteArray
    ) {
        val uid = data.recordUid.toEncodedString()
        syncRecordMap.runLocked(uid) {
            val record = syncRecordMap.loadRecord(uid) ?: return@runLocked
            // A full sync keeps the non-shared data of a record whose changes are not yet sent, as its record data
            if (isCancelled.get() || (isFullSync && record.modified)) return@runLocked
            val encryptedRecData = data.data.toEncodedString()
            record.setNonSharedData(recordEncryptionHelper.decryptNonSharedData(encryptedRecData, decryptedKey, record.getVersion()))
            syncRecordMap.putRecord(record)
        }
    }

    /**
     * Maps a Vault.Record onto the shared path. It always carries the shared flag and is never a
     * drive record.
     */
    fun processSharedRecord(
        isCancelled: AtomicBoolean,
        data: Vault.Record
    ) {
        processEncryptedRecord(
            isCancelled = isCancelled,
            handleData = HandleRecordData(
                recordUid = data.recordUid.toEncodedString(),
                syncRevision = data.revision,
                versionType = data.version,
                isShared = data.shared,
                clientModifiedTime = data.clientModifiedTime.toDouble(),
                fileSize = data.fileSize,
                thumbnailSize = data.thumbnailSize,
                isDriveRecord = false
            ),
            encryptedRecordData = data.data.toByteArray(),
            encryptedRecordExtra = data.extra?.toByteArray(),
            userData = data.udata
        )
    }

    /**
     * When the record key cannot be obtained, nothing is staged. Permissions and hasMeta are set
     * only after applyRecordKeyData returns true, so an owner-public-key record with record types
     * disabled gets neither key nor permissions.
     */
    fun processRecordMetadata(
        isCancelled: AtomicBoolean,
        data: Vault.RecordMetaData
    ) {
        val uid = data.recordUid.toEncodedString()
        if (uid.isBlank()) return
        val dataKeyType = KeyType.fromValue(data.recordKeyType.number)
        val encodedRecordKey = data.recordKey.toEncodedString()

        if (isCancelled.get()) return

        val dataKey = recordEncryptionHelper.getRecordKey(encodedRecordKey, dataKeyType) ?: return
        if (applyRecordKeyData(uid, dataKey, dataKeyType)) {
            val record = syncRecordMap.loadRecord(uid)
            record?.let {
                it.setIsOwner(data.owner)
                it.setCanEdit(data.canEdit)
                it.setCanShare(data.canShare)
                it.setHasMeta(true)
                syncRecordMap.putRecord(it)
            }
        }
    }

    /**
     * The uid comes from encoding the raw bytes. Content is applied through the proto variant of
     * decryptAndApplyRecordData, so file ids shape the extra data.
     */
    fun processFolderKeys(
        isCancelled: AtomicBoolean,
        recordData: Records.RecordData,
        isDriveRecord: Boolean
    ) {
        val rdUid = recordData.recordUid.toByteArray().encodeToString()
        processExistingRecord(
            isCancelled = isCancelled,
            handleData = HandleRecordData(
                recordUid = rdUid,
                syncRevision = recordData.revision,
                versionType = recordData.version,
                isShared = recordData.shared,
                clientModifiedTime = recordData.clientModifiedTime.toDouble(),
                fileSize = recordData.fileSize,
                thumbnailSize = recordData.thumbnailSize,
                isDriveRecord = isDriveRecord
            ),
            syncTypedData = { serverSaved, handledRecord, version ->
                syncTypedRecordData(
                    encryptedRecordData = recordData.encryptedRecordData.toByteArray(),
                    serverSaved = serverSaved,
                    handledRecord = handledRecord,
                    recordVersionType = version,
                    isDriveRecord = isDriveRecord
                )
            },
            updateRecord = {
                decryptAndApplyRecordData(it, recordData)
            },
            decryptData = { recordKey, version ->
                decryptEncryptedRecordData(recordKey, recordData.encryptedRecordData.toByteArray(), version)
            }
        )
    }

    /**
     * Unlike processLinkedRecord, this runs even when a key is already staged and only stops for a
     * staged owned child. It overwrites the key and clears owner, edit, share and meta flags.
     */
    fun processLinkedSettings(
        isCancelled: AtomicBoolean,
        data: Vault.RecordLink
    ) {
        val childUid = data.childRecordUid.toEncodedString()
        val parentUid = data.parentRecordUid.toEncodedString()
        val encryptedKey = data.recordKey.toByteArray()
        val existingRecord = syncRecordMap.loadRecord(childUid)
        if (existingRecord != null && existingRecord.isOwner()) return

        if (isCancelled.get()) return

        val decryptedKey = decryptLinkedRecordKey(childUid, parentUid, encryptedKey) ?: return
        var record = syncRecordMap.loadRecord(childUid)
        if (record == null) record = Record(childUid)
        record.recordKey = decryptedKey
        record.recordKeyType = KeyType.LINKED_RECORD_KEY
        record.setIsOwner(false)
        record.setCanEdit(false)
        record.setCanShare(false)
        record.setHasMeta(false)
        syncRecordMap.putRecord(record)
    }

    /**
     * Ownership uses a case-insensitive username match, so "User" and "user" both count as owner.
     * hasMeta is set either way.
     */
    fun addUserInfoToRecord(uid: String, data: Records.UserPermission, currentUser: String) {
        val record = syncRecordMap.loadRecord(uid) ?: return
        val isOwner = data.username.equals(currentUser, ignoreCase = true)
        record.setIsOwner(isOwner)
        record.setHasMeta(true)
        syncRecordMap.putRecord(record)
    }
}

/** The record's version in the sync's enum; Record keeps the older enum with the same values. */
private fun Record.recordVersion(): RecordVersion = RecordVersion.fromValue(getVersionAsInt())

/**
 * Converts by numeric value into the enum that Record stores, mirroring recordVersion above.
 */
private fun Record.setRecordVersion(version: RecordVersion) =
    setVersion(com.peldenia.android_apps.keeper.common.record.RecordVersion.fromInt(version.value))
