/*
 * Audits password health across a user's records and scores the master password. runRecordAudit
 * stores the list and resets every counter. For each record it then extracts the password by
 * record version, skips null or blank ones, counts and strength-rates the rest, and scans later
 * records for the same text to flag reuse. The getters derive ratios from those counters, so they
 * reflect only the latest runRecordAudit. runMasterPasswordAudit works on its own, writing the
 * master password's scaled score into the local user's audit data.
 */
package com.peldenia.android_apps.keeper.common.util

import com.peldenia.android_apps.keeper.common.database.room.processors.AuditDataProcessor
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordVersion
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import javax.inject.Inject

class SecurityAudit @Inject constructor() {
    private val recordTypeLinkUtil: RecordTypeLinkUtil = RecordTypeLinkUtil.newInstance()
    private val recordTypeFieldUtils: RecordTypeFieldUtils = RecordTypeFieldUtils(recordTypeLinkUtil)
    private val strengthMeter = PasswordStrengthMeter()

    private var ownedRecords = listOf<Record>()

    /**
     * Holds indexes already found to repeat an earlier record's password. Such an index skips its
     * own forward scan, so each shared password is scanned once, from its first holder.
     */
    private val recordNotUnique = mutableSetOf<Int>()
    /**
     * Receives both the first holder of a shared password and each later match.
     */
    val nonUniqueRecords = mutableSetOf<Record>()
    private val passwordUse = hashMapOf<String, Int>()
    var uniquePasswords = 0
        private set

    var totalRecordsWithPasswords = 0
        private set

    private var weakPasswords = 0
    var strongPasswords = 0
        private set

    fun runMasterPasswordAudit(masterPassword: String?) {
        if (!masterPassword.isNullOrBlank()) {
            // The meter's passwordScore is divided by 100, so a score of 80 is stored as 0.8.
            val masterPasswordStrength = calculatePasswordStrength(masterPassword).passwordScore.toDouble() / 100
            saveMasterPasswordAuditData(masterPasswordStrength)
        }
    }

    fun runRecordAudit(ownedRecords: List<Record>): SecurityAudit {
        this.ownedRecords = ownedRecords
        runCalculations()
        return this
    }

    private fun saveMasterPasswordAuditData(strength: Double) {
        // Nothing is saved without a local user, or when that user's id is not positive.
        val user = LoginStatus.INSTANCE.getLocalUser() ?: return

        if (user.id > 0) {
            val auditDataProcessor = AuditDataProcessor()
            val auditData = auditDataProcessor.getAuditData(user.id)

            // Existing audit data keeps its other values and only its strength changes; otherwise
            // a new entry is saved with just the strength set.
            if (auditData != null) {
                auditData.auditStrength = strength
                auditDataProcessor.saveAuditData(auditData)
            } else {
                auditDataProcessor.saveAuditData(user.id, null, null, null, strength)
            }
        }
    }

    private fun runCalculations() {
        uniquePasswords = 0
        totalRecordsWithPasswords = 0
        weakPasswords = 0
        strongPasswords = 0
        recordNotUnique.clear()
        nonUniqueRecords.clear()
        passwordUse.clear()

        if (ownedRecords.isEmpty()) {
            return
        }

        val total = ownedRecords.size

        for (i in ownedRecords.indices) {
            getRecordPassword(ownedRecords[i])?.let { outerPassword ->
                if (outerPassword.isBlank()) {
                    // Blank passwords are skipped entirely and never count toward
                    // totalRecordsWithPasswords.
                    return@let
                }

                calculateRecordWithPassword(i, total, outerPassword)
            }
        }
    }

    private fun calculateRecordWithPassword(i: Int, total: Int, outerPassword: String) {
        totalRecordsWithPasswords++
        addUse(outerPassword)
        tallyPasswordStrength(outerPassword)

        // A record flagged as a duplicate still counts toward the totals and the strength tally,
        // but it neither rescans nor adds to uniquePasswords. For example, with passwords p, p, q:
        // index 0 flags 1 and counts, index 1 returns here, and index 2 counts, giving
        // uniquePasswords 2.
        if (!recordIsUnique(i)) {
            return
        }

        // Mark every later record sharing this password as a duplicate
        for (x in (i + 1) until total) {
            if (outerPassword == getRecordPassword(ownedRecords[x])) {
                recordNotUnique.add(x)
                nonUniqueRecords.add(ownedRecords[x])
                nonUniqueRecords.add(ownedRecords[i])
            }
        }

        if (recordIsUnique(i)) {
            uniquePasswords++
        }
    }

    private fun getRecordPassword(record: Record): String? {
        return when (record.version) {
            RecordVersion.TYPED_RECORD -> record.typedRecord?.let {
                recordTypeFieldUtils.getTypedRecordPassword(it)
            }
            // File records carry no password and are left out of the audit.
            RecordVersion.FILE_RECORD -> null
            else -> record.password
        }
    }

    private fun addUse(password: String) {
        when (val use = passwordUse[password]) {
            null -> passwordUse[password] = 1
            else -> passwordUse[password] = use + 1
        }
    }

    private fun tallyPasswordStrength(password: String) {
        val score = calculatePasswordStrength(password)

        when {
            // A score that is neither weak nor strong only counts toward the total, so
            // getTotalStrengthUpdatesRequired includes those as well as the weak ones.
            score.isWeak -> weakPasswords++
            score.isStrong -> strongPasswords++
        }
    }

    private fun recordIsUnique(index: Int) = !recordNotUnique.contains(index)

    private fun calculatePasswordStrength(password: String) = strengthMeter.scorePassword(password)

    fun getStrengthScore(): Double = if (totalRecordsWithPasswords > 0) {
            // Share of password-bearing records rated strong: 3 strong out of 4 gives 0.75.
            1.0 * strongPasswords / totalRecordsWithPasswords
        } else {
            0.0
        }

    fun getReusedScore(): Double = if (totalRecordsWithPasswords > 0) {
            // Share of records not involved in reuse: with 5 passwords and one shared pair, (5 -
            // 2) / 5 = 0.6.
            1.0 * (totalRecordsWithPasswords - nonUniqueRecords.size) / totalRecordsWithPasswords
        } else {
            0.0
        }

    fun getReusedUpdatesRequired() = nonUniqueRecords.size

    fun getTotalStrengthUpdatesRequired() = totalRecordsWithPasswords - strongPasswords

    /**
     * Returns null for a password not seen in the latest audit.
     */
    fun getUseForPassword(password: String): Int? = passwordUse[password]
}
