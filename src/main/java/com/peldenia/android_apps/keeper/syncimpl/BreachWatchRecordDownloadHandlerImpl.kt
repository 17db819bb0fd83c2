/*
 * Applies breach watch data from sync to records held in SyncRecordMap. handleRecord dispatches on
 * the proto's type. RECORD entries are decrypted with the record's key and merged with the stored
 * copy and the current password, and other types change nothing. Each write loads the record
 * inside syncRecordMap.runLocked for its uid, changes it and puts it back within that block.
 */
package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchDataManagerUtil
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.syncapi.BreachWatchRecordDownloadHandler
import com.peldenia.android_apps.keeper.utils.extensions.toEncodedString
import com.google.protobuf.InvalidProtocolBufferException
import com.veltalix.proto.BreachWatch
import com.veltalix.proto.Client
import com.veltalix.proto.Vault
import java.security.GeneralSecurityException
import java.util.concurrent.atomic.AtomicBoolean

class BreachWatchRecordDownloadHandlerImpl(
    val recordDaoFacade: RecordDaoFacade,
    val breachWatchEncrypterCreator: EncrypterCreator,
    val breachWatchDataManagerUtil: BreachWatchDataManagerUtil,
    val syncRecordMap: SyncRecordMap
) : BreachWatchRecordDownloadHandler {

    override fun handleRecord(breachWatchRecord: Vault.BreachWatchRecord, canceled: AtomicBoolean) {
        val recordUid = breachWatchRecord.recordUid.toEncodedString()
        val revision = breachWatchRecord.revision

        // forNumber yields null for a number the enum lacks. That null lands in else with the
        // other unhandled types and is skipped.
        when (BreachWatch.BreachWatchInfoType.forNumber(breachWatchRecord.type)) {
            BreachWatch.BreachWatchInfoType.RECORD -> handleRecordUpdate(recordUid, breachWatchRecord, revision, canceled)

            BreachWatch.BreachWatchInfoType.ALTERNATE_PASSWORD -> handleAlternatePassword(breachWatchRecord)

            else -> {}
        }
    }

    /**
     * Marks the breach watch data modified when getCurrentBWPasswordData returns null for the
     * record. Ignored records, records without breach watch data, and uids the map cannot load are
     * neither changed nor put back.
     */
    override fun refreshBreachWatchData(recordUid: String) {
        syncRecordMap.runLocked(recordUid) {
            syncRecordMap.loadRecord(recordUid)?.let {
                if (breachWatchDataManagerUtil.isIgnored(it)) {
                    return@let
                }

                val breachWatchInfo = it.breachWatchData ?: return@let

                val score = breachWatchDataManagerUtil.getCurrentBWPasswordData(it)
                if (score == null) {
                    it.breachWatchData = breachWatchDataManagerUtil.setLocalProperties(
                        breachWatchInfo,
                        isModified = true
                    )
                    syncRecordMap.putRecord(it)
                }
            }
        }
    }

    /**
     * Stores the proto's toJson form on the record and puts it back; a uid the map cannot load is
     * skipped.
     */
    override fun handleSecurityData(breachWatchRecord: Vault.BreachWatchSecurityData) {
        val recordUid = breachWatchRecord.recordUid.toEncodedString()
        syncRecordMap.runLocked(recordUid) {
            syncRecordMap.loadRecord(recordUid)?.let { record ->
                record.setBreachWatchSecurityData(breachWatchRecord.toJson())
                syncRecordMap.putRecord(record)
            }
        }
    }

    fun handleRecordUpdate(
        recordUid: String,
        breachWatchRecord: Vault.BreachWatchRecord,
        revision: Long,
        canceled: AtomicBoolean
    ) {
        syncRecordMap.runLocked(recordUid) {
            syncRecordMap.loadRecord(recordUid)?.applyBreachWatchRecord(recordUid, breachWatchRecord, canceled, revision)
        }
    }

    // Alternate passwords are not processed.
    fun handleAlternatePassword(breachWatchRecord: Vault.BreachWatchRecord) {
    }

    /**
     * Returns without a write when the record has no key, decryption gives null, or the stored
     * local revision equals the server's. Example: local 7 with server 7 is skipped, while server
     * 8 is merged.
     */
    private fun Record.applyBreachWatchRecord(recordUid: String, breachWatchRecord: Vault.BreachWatchRecord, canceled: AtomicBoolean, revision: Long) {
        val key = recordKey ?: return

        val serverBreachWatchData = decryptBreachWatchData(breachWatchRecord, key) ?: return
        // Read from the DAO, not from this loaded record, and only its local properties survive
        // the merge. A null result merges without stored local properties.
        val existingLocalBreachWatchData = recordDaoFacade.getRecordCancellable(recordUid, canceled)?.breachWatchData

        // Skip when the local revision already matches the server revision
        if (breachWatchData?.localProperties?.revision == breachWatchRecord.revision) {
            return
        }

        // Also reached when the record has no breach watch data, since a null revision never
        // equals the server's.
        breachWatchData = mergeBreachWatchData(
                serverBreachWatchData,
                existingLocalBreachWatchData,
                breachWatchDataManagerUtil.getCurrentBWPasswordData(this),
                revision)
        syncRecordMap.putRecord(this)
    }

    /**
     * The server's passwords, with the stored copy's local properties, plus the record's current
     * password entry when the server does not list it; stamped with the server revision.
     */
    private fun mergeBreachWatchData(
        server: Client.BreachWatchData,
        local: Client.BreachWatchData?,
        currentPassword: Client.BWPassword?,
        revision: Long
    ): Client.BreachWatchData {
        val merged = server.toBuilder()
        // Stored local properties replace any that the server copy carried; without them, the
        // server's are kept.
        if (local != null && local.hasLocalProperties()) merged.setLocalProperties(local.localProperties)
        // Matching is by value only. Example: server passwords A and B with current C give A, B,
        // C, while current B adds nothing.
        if (currentPassword != null && server.passwordsList.none { it.value == currentPassword.value }) {
            merged.addPasswords(currentPassword)
        }
        return breachWatchDataManagerUtil.setLocalProperties(merged.build(), revision = revision)
    }

    /**
     * Builds an encrypter from the record key, decrypts the data bytes and parses them. Returns
     * null when decrypt returns null, the bytes are not a valid proto, or a RuntimeException wraps
     * a GeneralSecurityException.
     */
    fun decryptBreachWatchData(breachWatchRecord: Vault.BreachWatchRecord, recordKey: ByteArray): Client.BreachWatchData? {
        return try {
            val breachWatchDataBytes = breachWatchRecord.data.toByteArray()
            val decryptedBreachWatchDataBytes = breachWatchEncrypterCreator.createEncrypter(recordKey).decrypt(breachWatchDataBytes)
            decryptedBreachWatchDataBytes?.let {
                Client.BreachWatchData.parseFrom(it)
            }
        } catch (e: InvalidProtocolBufferException) {
            null
        } catch (e: RuntimeException) {
            // A GeneralSecurityException arrives wrapped in a RuntimeException
            if (e.cause is GeneralSecurityException) {
                null

            } else {
                // Any other runtime failure propagates unchanged instead of being reported as
                // missing data.
                throw e
            }
        }
    }
}
