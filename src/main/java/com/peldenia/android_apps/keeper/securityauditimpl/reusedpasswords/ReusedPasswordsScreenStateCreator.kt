/*
 * Turns a ReusedPasswordAudit into the state for the reused-passwords screen. The progress arc and
 * required-updates text come from SecurityAuditStateHelper, fed with the audit's overall score and
 * update count. Each row comes from one record: its password and login are read through
 * RecordProxy, and the password is rated by PasswordStrengthMeter. createInitialState needs no
 * audit and uses zero for both helper inputs, with no rows.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.reusedpasswords

import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter
import com.peldenia.android_apps.keeper.common.password.Score
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.securityauditimpl.domain.ReusedPasswordAudit
import com.peldenia.android_apps.keeper.securityauditimpl.domain.SecurityAuditStateHelper
import javax.inject.Inject

class ReusedPasswordsScreenStateCreator @Inject constructor(
    private val passwordStrengthMeter: PasswordStrengthMeter,
    private val recordProxy: RecordProxy,
    private val securityAuditStateHelper: SecurityAuditStateHelper,
) {

    fun createInitialState(): ReusedPasswordsScreenState {
        return ReusedPasswordsScreenState(
            rows = listOf(),
            progressBarArcState = securityAuditStateHelper.createProgressBarArcState(0),
            requiredUpdatesText = securityAuditStateHelper.createRequiredUpdatesText(0),
        )
    }

    fun createState(audit: ReusedPasswordAudit): ReusedPasswordsScreenState {
        return ReusedPasswordsScreenState(
            progressBarArcState = securityAuditStateHelper.createProgressBarArcState(audit.overallReusedScore),
            requiredUpdatesText = securityAuditStateHelper.createRequiredUpdatesText(audit.reusedUpdatesRequired),
            rows = createRowsFromRecords(
                records = audit.recordsWithReusedPasswords,
                passwordUse = audit.passwordUse
            ),
        )
    }

    private fun createRowsFromRecords(
        records: List<Record>,
        passwordUse: Map<String, Int>
    ): List<ReusedPasswordRow> {
        // mapNotNull drops every record whose password has no entry in passwordUse, so the row
        // count can be below the record count. The result is sorted by ReusedPasswordRow's own
        // ordering, which that type must define.
        return records.mapNotNull { record ->
            val password = recordProxy.getPassword(record)
            // A null password is rated as an empty string. The lookup below still uses the null,
            // which finds no count, so such a record gets no row.
            val passwordScoreRating = passwordStrengthMeter.ratePassword(password.orEmpty())
            val numOfPasswordReuse = passwordUse[password]
            numOfPasswordReuse?.let {
                createReusedPasswordRow(record, passwordScoreRating, it)
            }
        }.sorted()
    }

    private fun createReusedPasswordRow(
        record: Record,
        passwordScoreRating: Score.Rating,
        numOfPasswordReuse: Int
    ) =
        ReusedPasswordRow(
            recordUid = record.uid!!,
            title = record.title,
            username = recordProxy.getLogin(record).orEmpty(),
            passwordScoreRating = passwordScoreRating,
            passwordScoreRatingColor = passwordStrengthMeter.getM3ThemeColorAttr(passwordScoreRating),
            numOfPasswordReuse = numOfPasswordReuse
        )
}
