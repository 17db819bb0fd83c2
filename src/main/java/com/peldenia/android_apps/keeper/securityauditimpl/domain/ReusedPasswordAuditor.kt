/*
 * Keeps only records with non-blank passwords and hands them to RecordPasswordUtil, which supplies
 * the reused-password records and a password-use map. The share of records whose password is not
 * reused becomes a percentage score.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.domain

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.util.RecordPasswordUtil
import com.peldenia.android_apps.keeper.utils.extensions.toPercentInt

import javax.inject.Inject

/**
 * Auditor that takes a set of records and gives the detected usage of passwords, and some statistics and scores
 * about password reuse.
 */
class ReusedPasswordAuditor @Inject constructor(private val recordProxy: RecordProxy) {

    fun audit(recordsToAudit: List<Record>): ReusedPasswordAudit {
        // A new utility instance is created on each call and used for both lookups below.
        val passwordRecordUtil = RecordPasswordUtil()

        val recordsWithPasswords = recordsToAudit.filter { !recordProxy.getPassword(it).isNullOrBlank() }

        val recordsWithReusedPasswords = passwordRecordUtil.getRecordsWithReusedPasswords(recordProxy, recordsWithPasswords)

        // Each record whose password is reused needs one update.
        val reusedUpdatesRequired = recordsWithReusedPasswords.size

        // Counts records whose password is not reused; for example, 10 records with passwords and
        // 4 reused gives 6.
        val uniquePasswordCount = recordsWithPasswords.size - recordsWithReusedPasswords.size

        val overallReusedScore = calculateOverallReusedScore(recordsWithPasswords.size, uniquePasswordCount)

        return ReusedPasswordAudit(recordsWithReusedPasswords,
            overallReusedScore,
            reusedUpdatesRequired,
            passwordRecordUtil.getPasswordUseMap(recordProxy, recordsWithPasswords)
        )
    }

    private fun calculateOverallReusedScore(totalPasswords: Int, uniquePasswords: Int) =
        if (totalPasswords <= 0) {
            0
        } else {
            (uniquePasswords.toDouble() / totalPasswords).toPercentInt()
        }
}
