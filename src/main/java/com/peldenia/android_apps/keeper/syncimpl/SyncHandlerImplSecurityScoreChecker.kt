/*
 * For each downloaded record, decrypts its security-score payload with the record key and reads
 * the stored password and revision. It then asks UpdateSecurityDataChecker whether the record
 * needs new security data. If any record does and the sync was not canceled,
 * sendUpdateSecurityData is called once. The collected set is only tested for emptiness.
 */
package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.breachwatch.domain.UpdateSecurityDataProcessor
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.securityscore.UpdateSecurityDataChecker
import com.veltalix.proto.Vault
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

class SyncHandlerImplSecurityScoreChecker(
    private val securityScoreChecker: UpdateSecurityDataChecker,
    private val securityDataProcessor: UpdateSecurityDataProcessor
) {
    fun checkSecurityScores(
        securityScoreMap: Map<String, Vault.SecurityScoreData>,
        syncDownRecords: List<Record>,
        canceled: AtomicBoolean
    ) {
        val recordsWithPasswordsToUpdate = mutableSetOf<Record>()
        for (record in syncDownRecords) {
            // Records without a uid are skipped before the cancel flag is read.
            val recordUid = record.uid ?: continue
            // Breaking here leaves the set partial, and the check after the loop then sends
            // nothing.
            if (canceled.get()) break

            val encrypter = EncrypterFactory.getGCMEncrypter(record.recordKey)
            val securityScoreData = securityScoreMap[recordUid]
            // A missing map entry, absent data or blank decrypted text all yield null; for
            // example, decrypted "  " becomes null.
            val data = securityScoreData
                ?.data
                ?.let { encrypter.decryptString(it.toByteArray()) }
                ?.ifBlank { null }
            // optString gives "" for a missing key, so password is null only when data is null.
            val password = data
                ?.let(::JSONObject)
                ?.optString("password")
            // Null when the record has no entry in securityScoreMap.
            val revision = securityScoreData?.revision

            if (securityScoreChecker.shouldUpdateSecurityData(record, password, revision)) {
                recordsWithPasswordsToUpdate.add(record)
            }
        }

        // A single call covers every flagged record; three flagged records still cause one send.
        if (!canceled.get() && recordsWithPasswordsToUpdate.isNotEmpty()) {
            securityDataProcessor.sendUpdateSecurityData()
        }
    }
}
