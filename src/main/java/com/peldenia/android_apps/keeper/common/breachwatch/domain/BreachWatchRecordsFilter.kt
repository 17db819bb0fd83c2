/*
 * Decides, for one record, which stored BreachWatch passwords to keep, which to mark weak and
 * which still need scanning, and writes updated BreachWatch data back onto the record when
 * anything changed. The constructor reads the record's password and its existing BWPassword list
 * once. processRecordsFilter walks that list, asks BreachWatchKeepPasswordCheck about each entry,
 * and sets the recordModified and removedGoodPassword flags that updateRecord and the final
 * outcome read. The flags are never reset, so a second call on the same instance starts with the
 * first call's flags.
 */
package com.peldenia.android_apps.keeper.common.breachwatch.domain

import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchKeepPasswordCheck.KeepPasswordCheckOutcome
import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter
import com.peldenia.android_apps.keeper.common.password.Score.Rating
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.veltalix.proto.Client.BWPassword
import com.veltalix.proto.Client.BWStatus
import com.veltalix.proto.Client.BreachWatchData

/**
 * Filters the BreachWatch passwords of a record, updates the record's BreachWatch data
 * when it changed, and returns the passwords that still need to be scanned.
 */
class BreachWatchRecordsFilter(
    private val breachWatchDataManagerUtil: BreachWatchDataManagerUtil,
    recordTypeFieldUtils: RecordTypeFieldUtils,
    private val record: Record
) {

    /**
     * Each value pairs two facts: whether the record's BreachWatch data was rewritten, and whether
     * any password is returned for scanning.
     */
    enum class RecordsFilterOutcome {
        RecordUpdatedPasswordIncluded,
        RecordUpdatedPasswordNotIncluded,
        RecordNotUpdatedPasswordIncluded,
        RecordNotUpdatedPasswordNotIncluded,
    }

    data class RecordsFilterResults(
        val passwords: List<String>,
        val outcome: RecordsFilterOutcome
    )

    /**
     * Set by the loop, by addToBWPasswordsToKeep or by a missing match; once true,
     * processRecordsFilter calls updateRecord.
     */
    private var recordModified = false
    /**
     * Set only when the keep check returns RemoveBWPassword, then passed to setLocalProperties.
     */
    private var removedGoodPassword = false
    private val breachWatchData: BreachWatchData? = record.breachWatchData
    /**
     * Typed records take the password from their typed fields, so isTyped must imply a non-null
     * typedRecord or the !! throws.
     */
    private val recordPassword: String = if (record.isTyped)
        recordTypeFieldUtils.getTypedRecordPassword(record.typedRecord!!)
    else
        record.password

    private val bwPasswordsList: List<BWPassword>? = breachWatchData?.passwordsList
    /**
     * False both for a missing list and for an empty one.
     */
    private val hasBWPasswords: Boolean = bwPasswordsList?.isNotEmpty() ?: false

    val psm = PasswordStrengthMeter()

    fun processRecordsFilter(): RecordsFilterResults {
        // A strong password on a record with no stored BreachWatch passwords is returned for
        // scanning without touching the record; a weak one still takes the full path so a WEAK
        // entry can be created.
        if (!isWeakPassword(recordPassword) && (breachWatchData == null || bwPasswordsList == null || !hasBWPasswords)) {
            return RecordsFilterResults(
                listOf(recordPassword),
                RecordsFilterOutcome.RecordNotUpdatedPasswordIncluded
            )
        }

        var filteredPasswordValues: MutableList<String> = mutableListOf()
        var bwPasswordsToKeep: MutableList<BWPassword> = mutableListOf()

        // A record with a password but no list at all gets new BreachWatch data.
        if (recordPassword.isNotBlank() && bwPasswordsList == null) {
            recordModified = true
        }

        var hasMatchingBWPasswordToKeep = false

        if (bwPasswordsList != null) {
            for (bwPassword in bwPasswordsList) {
                val currPassword = bwPassword.value
                // Same threshold as isWeakPassword: any rating at or below WEAK counts as weak.
                val passwordStrength = psm.ratePassword(currPassword)
                val strongPasswordThreshold = Rating.WEAK
                val weakPassword = passwordStrength <= strongPasswordThreshold

                // The check is told whether a matching entry was already kept, so that
                // KeepFirstMatchingBWPassword can apply to just one entry.
                val result = BreachWatchKeepPasswordCheck(hasMatchingBWPasswordToKeep, recordPassword, bwPassword).checkShouldKeepBWPassword()
                // Kept entries are collected for updateRecord; any outcome other than the three
                // listed drops the entry without setting a flag.
                when (result.outcome) {
                    KeepPasswordCheckOutcome.KeepFirstMatchingBWPassword -> {
                        bwPasswordsToKeep = addToBWPasswordsToKeep(bwPasswordsToKeep, bwPassword, weakPassword)
                        hasMatchingBWPasswordToKeep = true
                    }
                    KeepPasswordCheckOutcome.KeepBWPassword -> {
                        bwPasswordsToKeep = addToBWPasswordsToKeep(bwPasswordsToKeep, bwPassword, weakPassword)
                    }
                    KeepPasswordCheckOutcome.RemoveBWPassword -> {
                        recordModified = true
                        removedGoodPassword = true
                    }
                    else -> {
                    }
                }

                // Only strong entries that are not skipped are candidates, and
                // getPasswordsNeedingScanned narrows them to entries without an euid.
                if (!weakPassword && !shouldSkip(bwPassword)) {
                    filteredPasswordValues = getPasswordsNeedingScanned(filteredPasswordValues, bwPassword)
                }
            }
        }

        // No stored entry matched the record password, so the record must change; a strong
        // password is queued for scanning, while a weak one gets a WEAK entry in updateRecord.
        if (!hasMatchingBWPasswordToKeep) {
            recordModified = true
            if (!isWeakPassword(recordPassword))
                filteredPasswordValues.add(recordPassword)
        }

        // Example: one entry is removed and the weak record password matches nothing, so
        // recordModified is true and the list stays empty, giving
        // RecordUpdatedPasswordNotIncluded.
        if (recordModified) {
            updateRecord(breachWatchData, bwPasswordsToKeep, hasMatchingBWPasswordToKeep)

            return if(filteredPasswordValues.isNotEmpty()) {
                RecordsFilterResults(filteredPasswordValues, RecordsFilterOutcome.RecordUpdatedPasswordIncluded)
            } else {
                RecordsFilterResults(filteredPasswordValues, RecordsFilterOutcome.RecordUpdatedPasswordNotIncluded)
            }
        } else {
            return if(filteredPasswordValues.isNotEmpty()) {
                RecordsFilterResults(filteredPasswordValues, RecordsFilterOutcome.RecordNotUpdatedPasswordIncluded)
            } else {
                RecordsFilterResults(emptyList(), RecordsFilterOutcome.RecordNotUpdatedPasswordNotIncluded)
            }
        }
    }

    private fun addToBWPasswordsToKeep(
        bwPasswordsToKeep: MutableList<BWPassword>,
        bwPassword: BWPassword,
        isWeakPassword: Boolean
    ): MutableList<BWPassword> {
        var updatedBwPassword: BWPassword = bwPassword
        // Weak entries not already skipped are rebuilt as copies with WEAK status and count as a
        // record change; skipped entries are kept unchanged.
        if (isWeakPassword && !shouldSkip(bwPassword)) {
            updatedBwPassword = bwPassword.toBuilder().setStatus(BWStatus.WEAK).build()
            recordModified = true
        }
        bwPasswordsToKeep.add(updatedBwPassword)
        return bwPasswordsToKeep
    }

    private fun getPasswordsNeedingScanned(
        filteredPasswordValues: MutableList<String>,
        bwPassword: BWPassword
    ): MutableList<String> {
        val value = bwPassword.value
        // Entries with a null or empty euid are added; entries that have an euid are left out.
        if (value != null && (bwPassword.euid == null || bwPassword.euid.isEmpty()))
            filteredPasswordValues.add(value)
        return filteredPasswordValues
    }

    private fun isWeakPassword(value: String): Boolean {
        val passwordStrength = psm.ratePassword(value)
        val strongPasswordThreshold = Rating.WEAK
        // The Rating order decides: WEAK and every lower rating count as weak.
        return (passwordStrength <= strongPasswordThreshold)
    }

    private fun updateRecord(
        breachWatchData: BreachWatchData?,
        bwPasswordsToKeep: MutableList<BWPassword>,
        hasMatchingBWPasswordToKeep: Boolean
    ) {
        var bwData: BreachWatchData
        var bwPasswordToCreate: BWPassword? = null

        // A weak record password with no matching stored entry gets a new WEAK entry appended to
        // the kept list.
        if (!hasMatchingBWPasswordToKeep && isWeakPassword(recordPassword)) {
            bwPasswordToCreate = breachWatchDataManagerUtil.buildBreachWatchPassword(
                recordPassword,
                status = BWStatus.WEAK
            )
            bwPasswordsToKeep.add(bwPasswordToCreate)
        }

        // Without existing data, new data is built from that new entry alone, which is null when
        // the record password is strong; otherwise the stored list is replaced wholesale by the
        // kept entries.
        if (breachWatchData == null) {
            bwData = breachWatchDataManagerUtil.createBreachWatchData(
                breachWatchPassword = bwPasswordToCreate
            )
        } else {
            val bwDataBuilder = breachWatchData.toBuilder()
            bwDataBuilder.clearPasswords().addAllPasswords(bwPasswordsToKeep)
            bwData = bwDataBuilder.build()
        }

        // The only write to the record: its BreachWatch data is replaced with the result of
        // setLocalProperties.
        record.breachWatchData = breachWatchDataManagerUtil.setLocalProperties(
            bwData,
            true,
            removedGoodPassword = removedGoodPassword
        )
    }

    private fun shouldSkip(bwPassword: BWPassword): Boolean {
        // An entry is skipped when it is already weak, when it is ignored, or when it is resolved
        // under a value other than the current record password.
        return breachWatchDataManagerUtil.isWeak(bwPassword) ||
                breachWatchDataManagerUtil.isIgnored(bwPassword) ||
                (breachWatchDataManagerUtil.isResolved(bwPassword) && recordPassword != bwPassword.value)
    }
}
