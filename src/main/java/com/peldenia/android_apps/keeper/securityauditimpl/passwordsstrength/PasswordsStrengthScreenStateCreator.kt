/*
 * Turns a password strength audit into the screen's state. The overall score drives the progress
 * arc, the update count drives the required-updates text, and each record with a password becomes
 * a row that the strength meter rates and colours. createInitialState gives the empty state shown
 * before any audit exists.
 */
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
     * Passes 0 for both the score and the update count, so the arc and text still come from the
     * same helper that a real audit uses.
     */
    fun createInitialState(): PasswordsStrengthScreenState {
        return PasswordsStrengthScreenState(
                rows = emptyList(),
                progressBarArcState = securityAuditStateHelper.createProgressBarArcState(0),
                requiredUpdatesText = securityAuditStateHelper.createRequiredUpdatesText(0)
        )
    }

    fun createState(audit: PasswordStrengthAudit): PasswordsStrengthScreenState {
        return PasswordsStrengthScreenState(
                rows = createRowsFromRecords(audit.recordsWithPasswords),
                progressBarArcState = securityAuditStateHelper.createProgressBarArcState(audit.overallStrengthScore),
                requiredUpdatesText = securityAuditStateHelper.createRequiredUpdatesText(audit.strengthUpdatesRequired)
        )
    }

    /**
     * A missing password is rated as an empty string. Rows are then ordered by
     * PasswordStrengthRow's own comparison, because sorted() needs the rows to be Comparable.
     */
    private fun createRowsFromRecords(records: List<Record>) = records.map { record ->
        createPasswordStrengthRow(
            record = record,
            passwordScoreRating = passwordStrengthMeter.ratePassword(recordProxy.getPassword(record).orEmpty())
        )
    }.sorted()

    /**
     * The uid is forced non-null, so a record without one throws here. A missing login shows as
     * empty, and the colour attribute is looked up from the same rating.
     */
    private fun createPasswordStrengthRow(record: Record, passwordScoreRating: Score.Rating) =
        PasswordStrengthRow(
            recordUid = record.uid!!,
            title = record.title,
            username = recordProxy.getLogin(record).orEmpty(),
            passwordScoreRating = passwordScoreRating,
            passwordScoreRatingColor = passwordStrengthMeter.getM3ThemeColorAttr(passwordScoreRating)
        )
}
