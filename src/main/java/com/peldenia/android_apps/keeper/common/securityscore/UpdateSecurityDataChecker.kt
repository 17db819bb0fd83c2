/*
 * Decides whether a record's security data must be rebuilt. It compares the record's current
 * password and passkey state, and the breach watch security JSON stored on it, against the
 * password and revision held in its security score data. Any one mismatch is enough.
 */
package com.peldenia.android_apps.keeper.common.securityscore

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.localaccountapi.AccountType
import com.peldenia.android_apps.keeper.localaccountapi.isSupported

class UpdateSecurityDataChecker(private val recordProxy: RecordProxy) {

    /**
     * True only when the two differ and at least one is non-blank: null versus "" gives false, and
     * "abc" versus null gives true.
     */
    fun isPasswordChanged(
        recordPassword: String?,
        securityScoreDataPassword: String?
    ): Boolean {
        return (!recordPassword.isNullOrBlank() || !securityScoreDataPassword.isNullOrBlank()) &&
            recordPassword != securityScoreDataPassword
    }

    /**
     * Determines whether security data should be updated for this record.
     */
    fun shouldUpdateSecurityData(
        record: Record,
        securityScoreDataPassword: String?,
        securityScoreDataRevision: Long?,
        forceRequest: Boolean = false,
    ): Boolean {
        // Checked first, so an unsupported account type returns false even for a forced request.
        if (!AccountType.current.isSupported())
            return false

        val password = recordProxy.getPassword(record).orEmpty()
        val hasNoPassword = password.isBlank()
        val hasPasskeys = recordProxy.hasPasskeys(record)
        val recordHasSecurityScoreData = record.getBreachWatchSecurityData()
        val recordRevision = record.revision

        val recordHasSecurityData = recordHasSecurityScoreData != null && recordHasSecurityScoreData.length() > 0
        // True whenever local properties carry a revision, whatever its value.
        val hasLocalProperties = record.breachWatchData?.localProperties?.revision?.let { true } ?: false
        // A null score revision counts as 0; e.g. record revision 5 against score revision 7, with
        // stored data and local properties, gives true.
        val hasRecordRevisionSyncedWithServer = recordHasSecurityData && hasLocalProperties && recordRevision < (securityScoreDataRevision ?: 0L)
        val securityScoreDataStrength = recordHasSecurityScoreData?.optInt("strength", 0) ?: 0
        // Stored strength does not fit the record's password and passkey state
        val hasScoreDiscrepancy = (!(hasNoPassword && !hasPasskeys) && recordHasSecurityData && securityScoreDataStrength == 0) || 
                                  (hasNoPassword && !hasPasskeys && securityScoreDataStrength != 0)
        val passwordChanged = isPasswordChanged(password, securityScoreDataPassword)

        // forceRequest only counts when security data is already stored, and a record with a
        // password but no local properties is always updated.
        if (forceRequest && recordHasSecurityData ||
            !hasNoPassword && !recordHasSecurityData ||
            hasPasskeys && !recordHasSecurityData ||
            hasNoPassword && !hasPasskeys && recordHasSecurityData ||
            !hasNoPassword && !hasLocalProperties ||
            hasRecordRevisionSyncedWithServer ||
            hasScoreDiscrepancy ||
            passwordChanged
        ) {
            return true
        }
        return false
    }
}
