package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.utils.extensions.toUrlSafeBase64
import com.veltalix.proto.Vault
import org.json.JSONObject

/**
 * Handles security score data returned via [Vault.SecurityScoreData] during sync.
 */
class SecurityScoreRecordDownloadHandler(private val recordMap: SyncRecordMap) {

    /**
     * Hands the security score update to the record map for the record's UID.
     * The data is decrypted with the record key and stored on the record.
     */
    fun queueSecurityScoreUpdate(securityScoreData: Vault.SecurityScoreData) {
        // The same UID string is used as the lock key and the record key, so the whole load,
        // change and save happens under runLocked.
        val recordUid = securityScoreData.recordUid.toUrlSafeBase64()
        recordMap.runLocked(recordUid) {
            applySecurityScoreData(recordUid, securityScoreData)
        }
    }

    private fun applySecurityScoreData(recordUid: String, securityScoreData: Vault.SecurityScoreData) {
        // A missing record or record key drops the update without error.
        val record = recordMap.loadRecord(recordUid) ?: return
        val recordKey = record.recordKey ?: return
        val encrypter = EncrypterFactory.getGCMEncrypter(recordKey)
        val scoreData = encrypter.decryptString(securityScoreData.data.toByteArray())

        // Empty decrypted data clears the stored score.
        if (scoreData.isEmpty()) {
            record.securityScoreDataJson = null
            recordMap.putRecord(record)
            return
        }

        // Unparseable JSON returns before putRecord, so nothing is saved.
        val scoreDataJson = try {
            JSONObject(scoreData)
        } catch (e: Exception) {
            // Security score JSON could not be parsed; the record stays unchanged
            return
        }
        record.securityScoreDataJson = scoreDataJson
        // Score data is always replaced. The revision is written only when it is newer than the
        // record's.
        if (securityScoreData.revision > getRevision(record)) {
            val revision = JSONObject()
            revision.put("record_uid", recordUid)
            revision.put("revision", securityScoreData.revision)
            record.securityScoreRevision = revision
        }
        recordMap.putRecord(record)
    }
}

/** The security score revision stored on the record, 0 when there is none. */
private fun getRevision(record: Record): Long = record.securityScoreRevision?.optLong("revision") ?: 0L
