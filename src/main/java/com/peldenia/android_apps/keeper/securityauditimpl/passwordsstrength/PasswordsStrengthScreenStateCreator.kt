package com.peldenia.android_apps.keeper.securityauditimpl.passwordsstrength

import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter
import com.peldenia.android_apps.keeper.common.password.Score
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.securityauditimpl.domain.PasswordStrengthAudit
import com.peldenia.android_apps.keeper.securityauditimpl.domain.SecurityAuditStateHelper

import javax.inject.Inject

class PasswordsStrengthScreenStateCreator @Inject constructor(
    private val passwordStrengthMeter: PasswordStrengthMeter,
    private val recordProxy: RecordProxy,
    private val securityAuditStateHelper: SecurityAuditStateHelper
) {

    /**
     * A zero score and zero required updates render the empty screen shown before any audit result
     * arrives.
     */
    fun createInitialState(): PasswordsStrengthScreenState {
        return PasswordsStrengthScreenState(
                records = emptyList(),
                arcState = securityAuditStateHelper.createProgressBarArcState(0),
                requiredUpdatesText = securityAuditStateHelper.createRequiredUpdatesText(0)
        )
    }

    fun createState(audit: PasswordStrengthAudit): PasswordsStrengthScreenState {
        return PasswordsStrengthScreenState(
                records = createRowsFromRecords(audit.recordsWithPasswords),
                arcState = securityAuditStateHelper.createProgressBarArcState(audit.overallStrengthScore),
                requiredUpdatesText = securityAuditStateHelper.createRequiredUpdatesText(audit.strengthUpdatesRequired)
        )
    }

    /**
     * Each password is rated once, and that one rating feeds both the row's label and its color,
     * so they always match. sorted() orders rows by the row type's own compareTo.
     */
    private fun createRowsFromRecords(records: List<Record>) = records.map { record ->
        createPasswordStrengthRow(
            record = record,
            passwordScoreRating = passwordStrengthMeter.ratePassword(recordProxy.getPassword(record))
        )
    }.sorted()

    /**
     * A record with a null uid throws here, which aborts building the whole list.
     */
    private fun createPasswordStrengthRow(record: Record, passwordScoreRating: Score.Rating) =
        PasswordStrengthRow(
            uid = record.uid!!,
            title = record.title,
            login = recordProxy.getLogin(record),
            passwordStrengthRating = passwordScoreRating,
            m3ThemeColorAttr = passwordStrengthMeter.getM3ThemeColorAttr(passwordScoreRating)
        )
}
