/*
 * Turns the JSON parts of a server sync response into Record objects and saves them to the local
 * database. Every handler resolves its record through getRecordFor, changes it, and puts it back
 * in syncRecordMap, so metadata, linked keys, record data, non-shared data, sharing flags and
 * BreachWatch data for one uid all build up on the same object. The constructor first fills the
 * map from the shared folder records. setFullSync should be called before any handler, because the
 * ignore checks and the choice between the local and the server copy read isFullSync. saveRecords
 * writes the collected records at the end, and clearState empties the per-sync state.
 */
package com.peldenia.android_apps.keeper.common.record

import android.util.Base64
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchDataManagerUtil
import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.recordtype.sync.FileRecordSyncHandler
import com.peldenia.android_apps.keeper.common.recordtype.sync.TypedRecordSyncHandler
import com.peldenia.android_apps.keeper.common.sync.SyncHandler
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtilFacade
import com.peldenia.android_apps.keeper.common.util.encryption.RecordEncryptionHelper
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.encryption.ErrorLogger
import com.peldenia.android_apps.keeper.encryption.KeyType
import com.google.protobuf.InvalidProtocolBufferException
import com.veltalix.proto.Client
import org.json.JSONObject
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.Objects
import java.util.stream.Collectors

/**
 * Holds the record state for one sync pass; the map and downloadedUids persist across handler
 * calls until clearState.
 */
class RecordDownloadHandler(
    private val sharedFolderRecords: List<SharedFolderRecordVo>,
    private val recordDaoFacade: RecordDaoFacade,
    private val encryptionUtilFacade: EncryptionUtilFacade,
    private val breachWatchEncrypterCreator: EncrypterCreator,
    private val breachWatchDataManagerUtil: BreachWatchDataManagerUtil,
    private val fileRecordSyncHandler: FileRecordSyncHandler,
    private val typedRecordSyncHandler: TypedRecordSyncHandler,
    private val recordEncryptionHelper: RecordEncryptionHelper,
    private val loginStatus: LoginStatus,
    private val fileRecordRepository: FileRecordRepository
) {
    /**
     * Created only when there are shared folder records, so handleRecordMetaData can only reach it
     * when a matching shared folder record exists.
     */
    private var sfDao: SharedFolderDAO? = null

    private var isFullSync: Boolean = false
    /**
     * Each handleRecord call adds an entry; saveRecords uses these uids in a full sync to decide
     * which local records survive.
     */
    private var downloadedUids: MutableSet<DownloadedRecordUid> = HashSet()

    /**
     * Keeps the version beside the uid so saveRecords can leave file records out of the uid set.
     */
    private class DownloadedRecordUid(val uid: String, val version: RecordVersion) {
        init { Objects.requireNonNull<Any>(uid); Objects.requireNonNull<Any>(version) }

        override fun toString(): String = "DownloadedRecordUid{uid='$uid', version=$version}"

    }

    companion object {
        /**
         * Sentinel meaning the caller gave no version, which sends getRecordFor to the regular
         * database lookup.
         */
        private const val VERSION_TYPE_NOT_SPECIFIED = -1
    }

    // Records touched during this sync, filled lazily by getRecordFor
    private var syncRecordMap: MutableMap<String, Record?> = HashMap()

    /**
     * Seeding runs at construction, so shared folder records are already in the map before any
     * handler runs.
     */
    init {
        loadSharedFolderRecordData()
    }

    /**
     * Returns the live map, not a copy, so callers see and can change the handler's own state.
     */
    fun getSyncRecordMap(): MutableMap<String, Record?> {
        return syncRecordMap
    }

    fun setFullSync(fullSync: Boolean) {
        isFullSync = fullSync
    }

    private fun removeNullValuesFromSyncRecordsMap() {
        // Removes entries whose value is null, leaving only resolved records.
        syncRecordMap.values.removeAll(Collections.singleton(null))
    }

    fun saveRecords() {
        removeNullValuesFromSyncRecordsMap()

        val syncRecords: Collection<Record> = syncRecordMap.values.filterNotNull()
        // File records are left out because handleRecord already passes them to
        // fileRecordSyncHandler.
        var recordsToSync: List<Record> = syncRecords.filter { record: Record -> record.version !== RecordVersion.FILE_RECORD }

        if (isFullSync) {
            // A full sync that downloaded no records returns here, so it neither deletes nor saves
            // anything.
            if (downloadedUids.isEmpty()) return

            // Only non-file uids form the set of records the server still has.
            val uids: Set<String> = downloadedUids.stream()
                .filter { it.version != RecordVersion.FILE_RECORD }
                .map { it.uid }
                .collect(Collectors.toSet())

            // Delete the records that we have locally, but the server doesn't
            if (!recordDaoFacade.deleteExistingRecordsNotInUidList(uids)) {
                // On a failed delete nothing is saved for this sync.
                SyncHandler.setLastError("Failed saving records to the database")
                return
            }

            // In a full sync, only records that handleRecord actually received are saved; records
            // touched only by metadata or seeding are dropped.
            recordsToSync = recordsToSync.stream()
                .filter { record: Record -> uids.contains(record.uid) }
                .collect(Collectors.toList())
        }

        // Save the remaining records in one batch
        if (recordsToSync.isNotEmpty()) {
            recordDaoFacade.saveAfterSync(recordsToSync)
        }
    }

    /**
     * The lambda takes the second and third components of each SharedFolderRecordVo as the record
     * uid and key.
     */
    private fun loadSharedFolderRecordData() {
        if (sharedFolderRecords.isNotEmpty()) {
            sfDao = SharedFolderDAO()
            sharedFolderRecords.forEach { (_, recordUid, recordKey) ->
                var record = getRecordFor(recordUid)
                if (record == null) {
                    // A record known only through a shared folder starts as non-owner with no edit
                    // or share rights and no metadata, until handleRecordMetaData overrides these
                    // fields.
                    record = Record()
                    record.uid = recordUid
                    record.recordKey = recordKey
                    record.recordKeyType = KeyType.OWNER_DATA_KEY
                    record.isOwner = false

                    record.canShare = false
                    record.canEdit = false
                    record.setHasMeta(false)
                } else {
                    // An existing record keeps its key and permissions, but its key type is set to
                    // OWNER_DATA_KEY.
                    record.recordKeyType = KeyType.OWNER_DATA_KEY
                }
                addRecordToMap(record)
            }
        }
    }

    fun handleRecordMetaData(recordMetaData: JSONObject, recordUidsFromRecordsJson: MutableSet<String>) {
        logJson("handleRecordMetaData", recordMetaData)
        val recordUid = recordMetaData.optString("record_uid")
        if (recordUid.isBlank()) {
            return
        }

        // During a full sync, metadata for uids missing from the records list is skipped.
        if (shouldIgnoreMetaDataForRecordUid(recordUidsFromRecordsJson, recordUid)) {
            return
        }

        // A missing record_key_type falls back to KeyType.NONE.
        val recordKeyType = KeyType.fromInt(recordMetaData.optInt("record_key_type", KeyType.NONE.value))

        // ECIES-keyed records are only processed when record types are enabled.
        if (recordKeyType == KeyType.ECIES_OWNER_PUBLIC_KEY) {
            if (!RecordTypeStatus.getInstance().isRecordTypesEnabled) {
                return
            }
        }

        var record = getRecordFor(recordUid)
        if (record == null) {
            record = Record()
            record.uid = recordUid
        }

        val encodedKey: String = recordMetaData.optString("record_key")
        // If the key cannot be decrypted, a newly created Record is never added to the map, so the
        // uid stays unresolved.
        val recordKey = recordEncryptionHelper.getRecordKey(encodedKey, recordKeyType) ?: return //couldn't get decrypted key, stop this operation.

        val sharedFolderRecord: SharedFolderRecordVo? =
            sharedFolderRecords.firstOrNull { it -> it.recordUid == recordUid }
        // sfDao is non-null here, because a matching shared folder record means the list was not
        // empty. The record is only saved when it had no key yet.
        if ((sharedFolderRecord != null) && (sharedFolderRecord.recordKey == null)) {
            // The shared folder record has no key yet; save it now that the record key is known.
            sfDao?.saveRecord(sharedFolderRecord.javaCopy(recordKey), false)
        }

        record.recordKey = recordKey
        record.recordKeyType = recordKeyType
        // Missing permission flags default to false.
        record.isOwner = recordMetaData.optBoolean("owner", false)
        record.canEdit = recordMetaData.optBoolean("can_edit", false)
        record.canShare = recordMetaData.optBoolean("can_share", false)
        record.setHasMeta(true)

        this.addRecordToMap(record)
    }

    private fun shouldIgnoreMetaDataForRecordUid(
        recordUidsFromRecordsJson: MutableSet<String>,
        recordUid: String
    ): Boolean {
        return isFullSync && !recordUidsFromRecordsJson.contains(
            recordUid
        )
    }

    // Returns the record uid, or null if no record could be resolved for it
    fun handleRecord(jsonRecord: JSONObject): String? {
        logJson("handleRecord", jsonRecord)

        val recordUid = jsonRecord.optString("record_uid")
        // Missing fields default to revision 0 and version 0.
        val revision = jsonRecord.optLong("revision")
        val version = jsonRecord.optInt("version")

        val ownerUid = jsonRecord.optString("owner_uid")
        val linkedKey = jsonRecord.optString("link_key")
        // The linked key is resolved first so that getRecordFor below finds the record in the map
        // with its decrypted key.
        if (!ownerUid.isBlank() && !linkedKey.isBlank()) {
            handleLinkedRecord(jsonRecord, ownerUid, linkedKey)
        }

        // Passing the version lets file records resolve through the file record repository instead
        // of the regular database.
        val recordFromSync = getRecordFor(recordUid, version) ?: return null

        val recordFromDb = recordDaoFacade.getRecordByUid(recordUid)
        val recordVersion = RecordVersion.fromInt(version)
        // Noted before any later early exit, so saveRecords counts this uid as present on the
        // server.
        downloadedUids.add(DownloadedRecordUid(recordUid, recordVersion))
        recordFromSync.isShared = jsonRecord.optBoolean("shared")
        recordFromSync.clientModifiedTime = jsonRecord.optDouble("client_modified_time")
        recordFromSync.revision = revision
        recordFromSync.setVersion(RecordVersion.fromInt(version))

        // True unless the server copy has both a higher revision and a later client modified time.
        // Example: server rev 6 with time 100.0, local rev 5 with time 100.0, gives true; server
        // time 120.0 gives false.
        val recordIsFromLocalDb =
            recordFromSync.revision <= (recordFromDb?.revision ?: 0) || !(recordFromSync.clientModifiedTime > (recordFromDb?.clientModifiedTime ?: 0.0))
        // The server copy replaces content on a full sync, for a record not stored locally, or
        // when the server copy is newer by both measures.
        if (isFullSync || recordFromDb == null || !recordIsFromLocalDb) {
            setTypedRecordData(jsonRecord, recordFromDb, recordFromSync)
            if (recordFromSync.version === RecordVersion.FILE_RECORD) {
                fileRecordSyncHandler.saveFileRecord(recordFromSync, jsonRecord)
            } else {
                loadDataInto(recordFromSync, jsonRecord)
            }
        } else {
            // Just update the properties that may have been changed remotely
            setTypedRecordData(jsonRecord, recordFromDb, recordFromSync)
            recordFromDb.isOwner = recordFromSync.isOwner
            recordFromDb.canEdit = recordFromSync.canEditMeta()
            recordFromDb.canShare = recordFromSync.canShareMeta()

            recordFromDb.isShared = recordFromSync.isShared

            recordFromDb.revision = recordFromSync.revision

            recordFromDb.recordKey = recordFromSync.recordKey
            recordFromDb.recordKeyType = recordFromSync.recordKeyType
            this.addRecordToMap(recordFromDb)
        }

        // Returns the uid even when loadDataInto stopped early because decryption failed.
        return recordUid
    }

    fun handleLinkedRecord(jsonRecord: JSONObject, ownerUid: String, linkedKey: String?) {
        logJson("handleLinkedRecord", jsonRecord)

        val recordUid = jsonRecord.optString("record_uid")
        if (recordUid.isBlank()) {
            return
        }

        val record = getRecordFor(recordUid)
        // A record the user owns keeps its own key and is not rekeyed through the link.
        if (record != null && record.isOwner) {
            return
        }

        // The owner record must already be resolvable, because its key decrypts the link key.
        val ownerRecord = getRecordFor(ownerUid) ?: return
        val ownerRecordKey = ownerRecord.recordKey

        // The link key is unpadded URL-safe Base64 with no line wraps.
        val decodedKey = Base64.decode(linkedKey, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        var newRecord = getRecordFor(recordUid)
        if (newRecord == null) {
            newRecord = Record()
            newRecord.uid = recordUid
        }
        val recordKey: ByteArray

        try {
            // A RuntimeException from decryption is logged and the record is left unchanged.
            recordKey = encryptionUtilFacade.decryptKeyForLinkedRecord(decodedKey, ownerRecordKey)
        } catch (e: RuntimeException) {
            ErrorLogger.decryptionLog("recordKey: $recordUid", "keyType: linked record ", e)
            return
        }

        newRecord.recordKey = recordKey
        // Linked records always end up read-only and non-owner with no metadata.
        newRecord.recordKeyType = KeyType.LINKED_RECORD_KEY
        newRecord.isOwner = false
        newRecord.canEdit = false
        newRecord.canShare = false
        newRecord.setHasMeta(false)

        this.addRecordToMap(newRecord)
    }

    private fun setTypedRecordData(jsonRecord: JSONObject, recordFromDb: Record?, recordFromSync: Record) {
        // Typed record data loads only for TYPED_RECORD versions while record types are enabled;
        // the stored typed record, if any, is passed along.
        if (recordFromSync.version == RecordVersion.TYPED_RECORD && RecordTypeStatus.getInstance().isRecordTypesEnabled) {
            val dbTypedRecord: TypedRecord? = if (recordFromDb == null) null else recordFromDb.typedRecord
            typedRecordSyncHandler.loadTypedRecordData(recordFromSync, jsonRecord, dbTypedRecord)
        }
    }

    fun handleNonSharedData(nonSharedData: JSONObject, key: ByteArray?, recordUidsFromRecordsJson: MutableSet<String>) {
        val recordUid = nonSharedData.optString("record_uid")
        val revision = nonSharedData.optLong("revision")

        // During a full sync, non-shared data for uids missing from the records list is skipped.
        if (shouldIgnoreNonSharedDataForRecordUid(recordUidsFromRecordsJson, recordUid)) {
            return
        }

        val record = getRecordFor(recordUid) ?: return

        // Decrypts only when the server revision is newer than the one held locally; the record is
        // re-added to the map either way.
        if (record.getNsdRevision() < revision) {
            val data = nonSharedData.optString("data")
            record.nonSharedData = recordEncryptionHelper.decryptNonSharedData(data, key, record.version)
        }
        this.addRecordToMap(record)
    }

    private fun shouldIgnoreNonSharedDataForRecordUid(
        recordUidsFromRecordsJson: MutableSet<String>,
        recordUid: String
    ): Boolean {
        return isFullSync && !recordUidsFromRecordsJson.contains(
            recordUid
        )
    }

    fun handleSharingChange(sharingChanges: JSONObject) {
        val recordUid = sharingChanges.optString("record_uid")
        val record = getRecordFor(recordUid)
        if (record != null) {
            val isShared = sharingChanges.optBoolean("shared")

            // The client modified time changes only when the sharing flag actually flips.
            if (record.isShared != isShared) {
                record.isShared = isShared
                record.updateClientModifiedTime()
            }
            this.addRecordToMap(record)
        }
    }

    fun handleBreachWatchRecord(breachWatchRecord: JSONObject) {
        val recordUid = breachWatchRecord.optString("record_uid")
        val revision = breachWatchRecord.optLong("revision")
        val type = breachWatchRecord.optString("type")

        // Types other than RECORD and ALTERNATE_PASSWORD are ignored.
        if (type == "RECORD") {
            handleBreachWatchRecordRecord(recordUid, breachWatchRecord, revision)
        } else if (type == "ALTERNATE_PASSWORD") {
            handleBreachWatchRecordPassword(breachWatchRecord)
        }
    }

    private fun handleBreachWatchRecordPassword(breachWatchRecord: JSONObject) {
    }

    private fun handleBreachWatchRecordRecord(recordUid: String, breachWatchRecord: JSONObject, revision: Long) {
        val record = getRecordFor(recordUid) ?: return

        // Throws if the resolved record has no key.
        val recordKey = record.recordKey!!

        val breachWatchData = getServerBreachWatchData(breachWatchRecord, recordKey) ?: return

        // The decoded server data is turned into local BreachWatch data, with the server revision
        // passed along.
        val localBreachWatchData = breachWatchDataManagerUtil.setLocalProperties(breachWatchData, false, revision)

        record.breachWatchData = localBreachWatchData
        this.addRecordToMap(record)
    }

    fun handleBreachWatchSecurityData(breachWatchRecord: JSONObject) {
        val recordUid = breachWatchRecord.optString("record_uid")
        val record = getRecordFor(recordUid) ?: return
        // The raw JSON is stored as is, without decoding.
        record.breachWatchSecurityData = breachWatchRecord
        this.addRecordToMap(record)
    }

    fun checkForBreachWatchChanges(jsonRecord: JSONObject) {
        val recordUid = jsonRecord.optString("record_uid")
        val record = getRecordFor(recordUid)
        // Only non-owned records with existing BreachWatch data are checked.
        if (record == null || record.isOwner) {
            return
        }

        val breachWatchData = record.breachWatchData
        if (breachWatchData == null) {
            return
        }

        val alternatePassword = breachWatchDataManagerUtil.getCurrentBWPasswordData(record)
        // The record is already in the map, so changing its BreachWatch data is enough for it to
        // be saved.
        if (alternatePassword == null) {
            // No alternate password is stored locally, so reset the local BreachWatch properties.
            val newLocalBreachWatchData = breachWatchDataManagerUtil.setLocalProperties(breachWatchData, null, null, true, null)
            record.breachWatchData = newLocalBreachWatchData
        }
    }

    private fun getServerBreachWatchData(breachWatchRecord: JSONObject, recordKey: ByteArray): Client.BreachWatchData? {
        try {
            val data = breachWatchRecord.optString("data")
            // Data is unpadded URL-safe Base64, decrypted with an encrypter keyed by the record
            // key.
            val dataDecoded = Base64.decode(data, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            val breachWatchEncrypter = breachWatchEncrypterCreator.createEncrypter(recordKey)
            val breachWatchDataBytes = breachWatchEncrypter.decrypt(dataDecoded)
            return Client.BreachWatchData.parseFrom(breachWatchDataBytes)
        } catch (e: InvalidProtocolBufferException) {
            // Unparseable data is ignored
        } catch (e: RuntimeException) {
            // Only decryption failures are ignored
            if (e.cause !is GeneralSecurityException) {
                throw e
            }
        }

        // Null tells handleBreachWatchRecordRecord to leave the record unchanged.
        return null
    }

    private fun loadDataInto(record: Record, jsonRecord: JSONObject) {
        var json: JSONObject = jsonRecord
        // Without a "data" field, the fields below are read directly from the unencrypted record
        // JSON.
        if (jsonRecord.has("data")) {
            json = encryptionUtilFacade.decryptJSONObject(
                jsonRecord,
                "data",
                record.recordKey,
                record.version,
            ) ?: return

            if (jsonRecord.has("extra")) {
                // "extra" is decrypted with the same key and version and applied together with the
                // plain "udata" object.
                record.setExtraAndRemoveDeletedFiles(
                    encryptionUtilFacade.decryptJSONObject(jsonRecord, "extra", record.recordKey, record.version),
                    jsonRecord.optJSONObject("udata")
                )
            }
        }

        record.title = json.optString("title")
        // secret1 holds the login and secret2 the password.
        record.login = json.optString("secret1")
        record.setPassword(json.optString("secret2"))
        record.setNotes(json.optString("notes"))
        record.link = json.optString("link")
        record.customFields = json.optJSONArray("custom")
    }

    private fun getRecordFor(recordUid: String, versionType: Int = VERSION_TYPE_NOT_SPECIFIED): Record? {
        if (recordUid.isBlank()) {
            return null
        }

        var record: Record?
        if (syncRecordMap.containsKey(recordUid)) {
            record = syncRecordMap[recordUid]
        } else {
            when(versionType) {
                // For file records, a transient Record is built with the stored file record key,
                // or null if none exists.
                RecordVersion.FILE_RECORD.value -> {
                    // File records are stored apart from regular records; the stored file record key
                    // is reused for the transient Record built here.
                    val existingFileRecordKey = getExistingFileRecordKey(recordUid)
                    if (existingFileRecordKey != null) {
                        record = Record()
                        record.uid = recordUid
                        record.recordKey = existingFileRecordKey
                    } else {
                        record = null
                    }
                }
                else -> {
                    record = recordDaoFacade.getRecordByUid(recordUid, true, false)
                }
            }
        }

        // Only hits are cached, so a miss is looked up again on the next call.
        if (record != null) {
            syncRecordMap[recordUid] = record
        }

        return record
    }

    private fun getExistingFileRecordKey(recordUid: String): ByteArray? {
        // Returns null when no local user is logged in.
        return loginStatus.localUser?.let { user ->
            fileRecordRepository.getFileRecord(
                user.id,
                recordUid,
            )?.recordKey
        }
    }

    private fun addRecordToMap(record: Record?) {
        if (record === null) return

        // Throws if the record has no uid, since the uid is the map key.
        val recordUid: String = record.uid!!
        syncRecordMap[recordUid] = record
    }

    private fun logJson(location: String, json: JSONObject) {
    }

    /**
     * Leaves isFullSync and the shared folder seeding untouched, so the seeded records are not
     * restored after a clear.
     */
    fun clearState() {
        downloadedUids.clear()
        syncRecordMap.clear()
    }
}
