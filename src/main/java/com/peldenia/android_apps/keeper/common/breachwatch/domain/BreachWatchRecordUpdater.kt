/*
 * Turns the BreachWatch hash-status results from a server response into BreachWatchData for one
 * record, or for one standalone password. Both public methods first look up the HashStatus whose
 * hash1 equals the hashed password, and they stop when none matches. During construction the
 * record's stored password values are hashed with MacGenerator into a value-to-HashCheck map.
 * Entries are then located by comparing that map with the HashCheck of the hashed password. The
 * record update either appends a new BWPassword entry, replaces an existing one at its index, or
 * reports that nothing needs to change.
 */
package com.peldenia.android_apps.keeper.common.breachwatch.domain

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.google.protobuf.ByteString
import com.veltalix.proto.BreachWatch.HashCheck
import com.veltalix.proto.BreachWatch.HashStatus
import com.veltalix.proto.Client.BWPassword
import com.veltalix.proto.Client.BWStatus
import com.veltalix.proto.Client.BreachWatchData

class BreachWatchRecordUpdater(
    private val breachWatchDataManagerUtil: BreachWatchDataManagerUtil,
    private val hashStatusList: List<HashStatus>,
    private val record: Record? = null,
    private val hashedPassword: ByteString?,
) {
    private val macGenerator: MacGenerator = MacGenerator()
    /**
     * Snapshot of the record's data taken at construction; it is null when there is no record or
     * the record has no BreachWatch data.
     */
    private val recordBreachWatchData: BreachWatchData? = record?.breachWatchData
    private val recordTypeLinkUtil = RecordTypeLinkUtil.newInstance()
    private val recordTypeFieldUtil = RecordTypeFieldUtils(recordTypeLinkUtil)
    /**
     * Kotlin runs property initializers in declaration order, so macGenerator and
     * recordBreachWatchData must stay declared above this line, because the builder reads both. If
     * two entries share the same password value they collapse into one key.
     */
    private val mapOfPasswordsToHashChecks: Map<String, HashCheck?> = hashChecksOfBreachWatchPasswordData(breachWatchData = record?.breachWatchData)

    data class RecordBreachWatchDataUpdateResult(
        val outcome: BreachWatchDataUpdateOutcome,
        val newBreachWatchData: BreachWatchData? = null
    )

    enum class BreachWatchDataUpdateOutcome {
        BreachWatchDataNotUpdated,
        NewBreachWatchDataProvided
    }

    /**
     * Example path: a matching status with a stored GOOD entry, the same euid and resolved greater
     * than 0 returns BreachWatchDataNotUpdated. An unknown password is appended as a new entry,
     * and any other change replaces the matched entry in place.
     */
    fun updateRecordBreachWatchDataFromStatusResponse(): RecordBreachWatchDataUpdateResult {
        logInput("updateRecordBreachWatchDataFromStatusResponse")
        val hashStatusOfHashedPassword = statusOfHashedPassword()
        if (hashStatusOfHashedPassword == INVALID_HASH_STATUS) {
            return RecordBreachWatchDataUpdateResult(outcome = BreachWatchDataUpdateOutcome.BreachWatchDataNotUpdated)
        }
        val indexOfHashedPasswordInBreachWatchPasswordList = indexOfPasswordInBreachWatchPasswordList()
        val bwPasswordFromPasswordList = passwordFromBreachWatchPasswordList()
        val statusOfBreachWatchPassword = statusOfBreachedPassword(hashStatusOfHashedPassword, bwPasswordFromPasswordList)
        logBreachWatchPasswordAndStatus("updateRecordBreachWatchDataFromStatusResponse", bwPasswordFromPasswordList, statusOfBreachWatchPassword)
        val isPasswordInPasswordList = recordBreachWatchData != null && bwPasswordFromPasswordList != null
        if (!isPasswordInPasswordList) {
            // Typed records take the password from their typed fields, other records use
            // record.password, and with no record the new entry gets a null value.
            val passwordTextForExistingRecord =
                when {
                    // for typed records
                    record?.isTyped == true -> recordTypeFieldUtil.getTypedRecordPassword(record.typedRecord!!)
                    // for PRs
                    record != null -> record.password
                    else -> null
                }

            val newBreachWatchPassword = breachWatchDataManagerUtil.buildBreachWatchPassword(
                value = passwordTextForExistingRecord,
                status = statusOfBreachWatchPassword,
                euid = hashStatusOfHashedPassword.euid
            )
            // An existing BreachWatchData keeps its other entries and gets the new one appended;
            // otherwise a fresh BreachWatchData holding only this entry is created.
            val newRecordBreachWatchData =
                if (recordBreachWatchData != null) {
                    recordBreachWatchData.toBuilder()
                        .addPasswords(newBreachWatchPassword)
                        .build()
                } else {
                    breachWatchDataManagerUtil.createBreachWatchData(
                        breachWatchPassword = newBreachWatchPassword
                    )
                }
            return RecordBreachWatchDataUpdateResult(
                outcome = BreachWatchDataUpdateOutcome.NewBreachWatchDataProvided,
                newBreachWatchData = newRecordBreachWatchData
            )
        }

        // Execution reaches this point only with a matched entry, because the branch above returns
        // when bwPasswordFromPasswordList or recordBreachWatchData is null.
        if (bwPasswordGoodStatusUnchanged(bwPasswordFromPasswordList!!, hashStatusOfHashedPassword)) {
            return RecordBreachWatchDataUpdateResult(outcome = BreachWatchDataUpdateOutcome.BreachWatchDataNotUpdated)
        }

        if (bwPasswordBreachedtatusUnchanged(bwPasswordFromPasswordList, hashStatusOfHashedPassword)) {
            return RecordBreachWatchDataUpdateResult(outcome = BreachWatchDataUpdateOutcome.BreachWatchDataNotUpdated)
        }

        // A breach clears resolved, while a GOOD result keeps the entry's previous resolved value.
        val resolvedTimeOfHashedPassword = resolvedTimeForExistingBreachWatchPassword(hashStatusOfHashedPassword, bwPasswordFromPasswordList)
        val builtBreachWatchPassword = breachWatchDataManagerUtil.buildBreachWatchPassword(
            resolved = resolvedTimeOfHashedPassword,
            status = statusOfBreachWatchPassword,
            euid = hashStatusOfHashedPassword.euid,
            breachWatchPasswordObject = bwPasswordFromPasswordList
        )

        // The index is found with the same predicate over the same list as
        // bwPasswordFromPasswordList, so it points at that same entry.
        val newRecordBreachWatchData =
            recordBreachWatchData!!.toBuilder()
                .setPasswords(indexOfHashedPasswordInBreachWatchPasswordList, builtBreachWatchPassword)
                .build()

        return RecordBreachWatchDataUpdateResult(
            outcome = BreachWatchDataUpdateOutcome.NewBreachWatchDataProvided,
            newBreachWatchData = newRecordBreachWatchData
        )
    }

    /**
     * Builds data for a password that has no record entry. Because the existing entry is passed as
     * null, the status is BREACHED when a breach is detected and GOOD otherwise, and never null.
     */
    fun getPasswordBreachWatchDataFromStatusResponse(password: String): BreachWatchData? {
        val hashStatusOfHashedPassword = statusOfHashedPassword()
        if (hashStatusOfHashedPassword == INVALID_HASH_STATUS) {
            return null
        }

        val statusOfBreachWatchPassword = statusOfBreachedPassword(hashStatusOfHashedPassword, null)
        val builtBreachWatchPassword = breachWatchDataManagerUtil.buildBreachWatchPassword(
                value = password,
                status = statusOfBreachWatchPassword,
                euid = hashStatusOfHashedPassword.euid
        )
        val newRecordBreachWatchData =
                breachWatchDataManagerUtil.createBreachWatchData(
                        breachWatchPassword = builtBreachWatchPassword
                )
        return newRecordBreachWatchData
    }

    private fun resolvedTimeForExistingBreachWatchPassword(
        hashStatusOfHashedPassword: HashStatus,
        bwPasswordFromPasswordList: BWPassword
    ): Long? {
        // A detected breach clears the resolved time; otherwise the existing one is kept
        return when {
            (hashStatusOfHashedPassword.breachDetected) -> null
            else -> bwPasswordFromPasswordList.resolved
        }
    }

    /**
     * The argument is only null-checked; the entries are read from recordBreachWatchData, which
     * comes from the same record.
     */
    private fun hashChecksOfBreachWatchPasswordData(breachWatchData: BreachWatchData?): Map<String, HashCheck?> {
        if (breachWatchData == null) {
            return emptyMap()
        }
        return recordBreachWatchData
            ?.passwordsList
            ?.associate { bwPassword -> bwPassword.value to hashCheckOfPassword(bwPassword.value) }
            .orEmpty()
    }

    /**
     * Returns null when MacGenerator produces no hash for the value.
     */
    private fun hashCheckOfPassword(password: String): HashCheck? = macGenerator.generateHash(password)?.asHashCheck()

    /**
     * A value missing from the map also yields null. So when hashedPassword is null, the first
     * entry whose hash check is null or missing is the one returned.
     */
    private fun passwordFromBreachWatchPasswordList(): BWPassword? {
        val hashedPasswordHashCheck = hashedPassword?.asHashCheck()
        return recordPasswordList().firstOrNull { password ->
            mapOfPasswordsToHashChecks[password.value] == hashedPasswordHashCheck
        }
    }

    private fun indexOfPasswordInBreachWatchPasswordList(): Int {
        val hashedPasswordHashCheck: HashCheck? = hashedPassword?.asHashCheck()
        return recordPasswordList().indexOfFirst { password ->
            mapOfPasswordsToHashChecks[password.value] == hashedPasswordHashCheck
        }
    }

    private fun recordPasswordList(): List<BWPassword> = recordBreachWatchData?.passwordsList.orEmpty()

    /**
     * hash1 is compared to hashedPassword by ByteString content, and the first match wins.
     */
    private fun statusOfHashedPassword(): HashStatus =
        hashStatusList.find { it.hash1 == hashedPassword }
            ?: INVALID_HASH_STATUS

    /**
     * An entry counts as good and unchanged only when its euid equals the server's euid, its
     * status is GOOD and a resolved time was recorded.
     */
    private fun bwPasswordGoodStatusUnchanged(bwPassword: BWPassword, hashStatus: HashStatus): Boolean =
        bwPassword.euid == hashStatus.euid && bwPassword.status == BWStatus.GOOD && bwPassword.resolved > 0

    /**
     * An entry counts as breached and unchanged when neither the stored entry nor the server
     * result carries an euid and the entry is already BREACHED.
     */
    private fun bwPasswordBreachedtatusUnchanged(bwPassword: BWPassword, hashStatus: HashStatus): Boolean =
        (bwPassword.euid == null || bwPassword.euid.isEmpty()) &&
            (hashStatus.euid == null || hashStatus.euid.isEmpty()) &&
            bwPassword.status == BWStatus.BREACHED

    /**
     * Example: with no breach detected, an entry marked WEAK or IGNORE gives null, and a GOOD
     * entry or no entry at all gives GOOD.
     */
    private fun statusOfBreachedPassword(hashStatus: HashStatus, bwPassword: BWPassword?): BWStatus? =
        when {
            hashStatus.breachDetected -> BWStatus.BREACHED
            (bwPassword?.status != BWStatus.IGNORE && bwPassword?.status != BWStatus.WEAK) -> BWStatus.GOOD
            else -> null
        }

    private fun logInput(location: String) {
    }

    private fun logBreachWatchPasswordAndStatus(
        location: String,
        bwPasswordFromPasswordList: BWPassword?,
        statusOfBreachWatchPassword: BWStatus?
    ) {
    }

    companion object {
        /**
         * Sentinel meaning "no status for this hash". Callers test for it with protobuf value
         * equality, so it must not match a real server entry.
         */
        private val INVALID_HASH_STATUS = HashStatus.newBuilder()
            .setEuid(ByteString.copyFromUtf8("<invalid>"))
            .setHash1(ByteString.copyFromUtf8("<invalid>"))
            .build()

        private const val TAG = "BreachWatchRecordUpdater"
    }
}
