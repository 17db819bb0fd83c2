/*
 * Scores a master password and stores the result as the local user's audit strength. audit returns
 * early on null or blank input and scales the meter's passwordScore down by 100. saveAuditData
 * then updates the existing audit record, or creates one holding only the strength.
 */
package com.peldenia.android_apps.keeper.common.util

import com.peldenia.android_apps.keeper.common.database.room.processors.AuditDataProcessor
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter
import com.peldenia.android_apps.keeper.common.password.Score

import javax.inject.Inject

class MasterPasswordAuditor @Inject constructor(
    private val auditDataProcessor: AuditDataProcessor,
    private val passwordStrengthMeter: PasswordStrengthMeter,
    private val loginStatus: LoginStatus
) {
    fun audit(masterPassword: String?) {
        if(masterPassword.isNullOrBlank()){
            return
        }

        // The division is done in Double, so a passwordScore of 75 becomes 0.75 instead of
        // truncating to 0.
        val strength = calculatePasswordStrength(masterPassword).passwordScore.toDouble() / 100

        saveAuditData(strength)
    }

    private fun saveAuditData(strength: Double) {
        val localUser = loginStatus.localUser

        // Nothing is saved when there is no local user or its id is not positive.
        if (localUser == null || localUser.id <= 0) {
            return
        }

        val auditData = auditDataProcessor.getAuditData(localUser.id)

        if (auditData != null) {
            auditData.auditStrength = strength
            auditDataProcessor.saveAuditData(auditData)
        } else {
            // A new record gets null for the three other fields and the strength as the last
            // argument.
            auditDataProcessor.saveAuditData(localUser.id, null, null, null, strength)
        }
    }

    private fun calculatePasswordStrength(password: String): Score {
        return passwordStrengthMeter.scorePassword(password)
    }
}
