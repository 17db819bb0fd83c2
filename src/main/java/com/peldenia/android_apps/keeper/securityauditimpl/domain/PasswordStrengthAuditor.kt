/*
 * Scores the passwords of a list of records. Records with missing or blank passwords are dropped,
 * and the strength meter rates each remaining password. The share rated strong becomes a
 * percentage. The result bundles the kept records, that percentage and the number of passwords
 * that were not strong.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.domain

import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.utils.extensions.toPercentInt

import javax.inject.Inject

class PasswordStrengthAuditor @Inject constructor(
    private val recordProxy: RecordProxy,
    private val passwordStrengthMeter: PasswordStrengthMeter
) {

    fun audit(recordsToAudit: List<Record>): PasswordStrengthAudit {
        val recordsWithPasswords = recordsToAudit.filter { !recordProxy.getPassword(it).isNullOrBlank() }
        // mapNotNull follows the filter above, so this list lines up one-to-one with
        // recordsWithPasswords.
        val passwords = recordsWithPasswords.mapNotNull { recordProxy.getPassword(it) }
        val strongPasswords = passwords.count { passwordStrengthMeter.scorePassword(it).isStrong }
        // Every password not rated strong counts as an update; for example, 10 passwords with 7
        // strong gives 3.
        val unstrongPasswords = passwords.size - strongPasswords
        val overallStrengthScore = calculateOverallStrengthScore(passwords.size, strongPasswords)
        return PasswordStrengthAudit(
            recordsWithPasswords,
            overallStrengthScore,
            unstrongPasswords
        )
    }

    private fun calculateOverallStrengthScore(totalPasswords: Int, strongPasswords: Int) =
        if (totalPasswords <= 0) {
            0
        } else {
            (strongPasswords.toDouble() / totalPasswords).toPercentInt()
        }
}
